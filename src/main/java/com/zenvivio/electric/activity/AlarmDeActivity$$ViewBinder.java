/*
 * Connects an AlarmDeActivity's title text, back button and four alarm-detail text views to their
 * layout ids. bind looks up each id in source, casts it to the field's type and assigns it to the
 * target. unbind nulls the same six fields.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class AlarmDeActivity$$ViewBinder<T extends com.zenvivio.electric.activity.AlarmDeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all six ids, or binding fails with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.tv_alarm_name, "field 'tv_alarm_name'");
    target.tv_alarm_name = finder.castView(view, R.id.tv_alarm_name, "field 'tv_alarm_name'");
    view = finder.findRequiredView(source, R.id.tv_alarm_time, "field 'tv_alarm_time'");
    target.tv_alarm_time = finder.castView(view, R.id.tv_alarm_time, "field 'tv_alarm_time'");
    view = finder.findRequiredView(source, R.id.tv_alarm_content, "field 'tv_alarm_content'");
    target.tv_alarm_content = finder.castView(view, R.id.tv_alarm_content, "field 'tv_alarm_content'");
    view = finder.findRequiredView(source, R.id.tv_alarm_type, "field 'tv_alarm_type'");
    target.tv_alarm_type = finder.castView(view, R.id.tv_alarm_type, "field 'tv_alarm_type'");
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.tv_alarm_name = null;
    target.tv_alarm_time = null;
    target.tv_alarm_content = null;
    target.tv_alarm_type = null;
  }
}
