/*
 * Binds the eight views that XunJianActivity needs: the title bar, the expandable result list, the
 * time and collector filter rows, and their text views. Each view is required, so a layout missing
 * any of these ids fails binding. unbind nulls the same eight fields.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class XunJianActivity$$ViewBinder<T extends com.zenvivio.electric.activity.XunJianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found in the source and then cast to the field's type. The field description
   * appears in the error raised if the view is missing or has the wrong type. The order of the
   * pairs does not matter, because each assignment is independent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.el_exListView, "field 'el_exListView'");
    target.el_exListView = finder.castView(view, R.id.el_exListView, "field 'el_exListView'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.ll_collector, "field 'll_collector'");
    target.ll_collector = finder.castView(view, R.id.ll_collector, "field 'll_collector'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_collector, "field 'tv_collector'");
    target.tv_collector = finder.castView(view, R.id.tv_collector, "field 'tv_collector'");
  }

  /**
   * Drops every view reference held by the activity, matching one-for-one the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_setting = null;
    target.title_back = null;
    target.el_exListView = null;
    target.ll_time = null;
    target.ll_collector = null;
    target.tv_time = null;
    target.tv_collector = null;
  }
}
