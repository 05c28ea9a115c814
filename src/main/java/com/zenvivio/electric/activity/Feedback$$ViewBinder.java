/*
 * Wires the six view fields of a Feedback activity to views in a layout source, and later releases
 * them. bind finds each resource id with findRequiredView, which names the field in its error when
 * the view is missing, casts the view to the field's type with castView, and assigns it. unbind
 * nulls the same six fields.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class Feedback$$ViewBinder<T extends com.zenvivio.electric.activity.Feedback> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.btn_do, "field 'btn_do'");
    target.btn_do = finder.castView(view, R.id.btn_do, "field 'btn_do'");
  }

  @Override
  public void unbind(T target) {
    // Once cleared, the fields read null until bind runs again.
    target.title_title = null;
    target.title_back = null;
    target.title_setting = null;
    target.edit_phone = null;
    target.txt_content = null;
    target.btn_do = null;
  }
}
