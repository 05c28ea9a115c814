/*
 * Binds the four views that UserManagerActivity needs to its fields and clears them again. Every
 * lookup is required, so a layout without any of these ids fails binding rather than leaving a
 * field null.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class UserManagerActivity$$ViewBinder<T extends com.zenvivio.electric.activity.UserManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in the source and then cast to the target field's declared type.
   * The quoted description names the field in the error raised when the view is absent or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.lv_device_list, "field 'lv_device_list'");
    target.lv_device_list = finder.castView(view, R.id.lv_device_list, "field 'lv_device_list'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.lv_device_list = null;
    target.title_setting = null;
  }
}
