/*
 * Binds the change-password screen's views onto a ChangePasswordActivity: bind looks up each
 * required view by resource id in source and casts it into the matching target field, and unbind
 * nulls those same seven fields. bind must run before the activity reads any of them.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each view is cast and stored before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // fails the same way when the view's type does not match the field.
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = (Button) finder.castView(view, R.id.title_back, "field 'title_back'");
    view = (View) finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = (Button) finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = (View) finder.findRequiredView(source, R.id.et_new_password, "field 'et_new_password'");
    target.et_new_password = (EditText) finder.castView(view, R.id.et_new_password, "field 'et_new_password'");
    view = (View) finder.findRequiredView(source, R.id.et_new_password_re, "field 'et_new_password_re'");
    target.et_new_password_re = (EditText) finder.castView(view, R.id.et_new_password_re, "field 'et_new_password_re'");
    view = (View) finder.findRequiredView(source, R.id.btn_done, "field 'btn_done'");
    target.btn_done = (Button) finder.castView(view, R.id.btn_done, "field 'btn_done'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind.
    target.title_title = null;
    target.title_back = null;
    target.title_setting = null;
    target.et_password = null;
    target.et_new_password = null;
    target.et_new_password_re = null;
    target.btn_done = null;
  }
}
