/*
 * Connects an AlarmActivity's view fields to its layout. bind finds the title text, the back and
 * setting buttons, the rv_alarm list and the prs_parent pull-to-refresh scroll view by id, casts
 * each to its field's type and stores it. unbind clears all five fields.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class AlarmActivity$$ViewBinder<T extends com.zenvivio.electric.activity.AlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
    // Field names need not match ids: rv_alarm fills mRvAlarm and prs_parent fills mScrollView.
    view = finder.findRequiredView(source, R.id.rv_alarm, "field 'mRvAlarm'");
    target.mRvAlarm = finder.castView(view, R.id.rv_alarm, "field 'mRvAlarm'");
    view = finder.findRequiredView(source, R.id.prs_parent, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.prs_parent, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.title_setting = null;
    target.mRvAlarm = null;
    target.mScrollView = null;
  }
}
