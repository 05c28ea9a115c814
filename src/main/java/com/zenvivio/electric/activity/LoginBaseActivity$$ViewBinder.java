/*
 * Binds eight views of the login screen to fields of a LoginBaseActivity, or a subclass, by
 * resource id, and clears the same fields again. bind looks up each view with findRequiredView and
 * then converts it with castView to the field's declared type. unbind sets those same eight fields
 * back to null.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class LoginBaseActivity$$ViewBinder<T extends LoginBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast, and each call is given the "field 'name'" text so a failure
   * names the field. With ButterKnife, a missing id or a wrong view type throws at bind time
   * rather than leaving the field null. The fields are assigned in the order they are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = (Button) finder.castView(view, R.id.title_back, "field 'title_back'");
    view = (View) finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = (Button) finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = (View) finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = (EditText) finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = (View) finder.findRequiredView(source, R.id.edit_userpassword, "field 'edit_userpassword'");
    target.edit_userpassword = (EditText) finder.castView(view, R.id.edit_userpassword, "field 'edit_userpassword'");
    view = (View) finder.findRequiredView(source, R.id.btn_password, "field 'btn_password'");
    target.btn_password = (TextView) finder.castView(view, R.id.btn_password, "field 'btn_password'");
    view = (View) finder.findRequiredView(source, R.id.tv_zhuce, "field 'tv_zhuce'");
    target.tv_zhuce = (TextView) finder.castView(view, R.id.tv_zhuce, "field 'tv_zhuce'");
  }

  /**
   * It nulls exactly the fields that bind assigned, so the activity holds no references to its
   * views afterwards.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.title_setting = null;
    target.btn_login = null;
    target.edit_username = null;
    target.edit_userpassword = null;
    target.btn_password = null;
    target.tv_zhuce = null;
  }
}
