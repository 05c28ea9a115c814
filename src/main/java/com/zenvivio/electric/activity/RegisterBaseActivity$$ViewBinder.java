/*
 * Connects the nine view fields of RegisterBaseActivity, or of a subclass, to views looked up by
 * resource id in the given source. bind has to run before the activity touches those fields, and
 * unbind clears every one so the views are no longer referenced.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class RegisterBaseActivity$$ViewBinder<T extends RegisterBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is a findRequiredView and castView pair: a missing id stops binding with the quoted
   * field name in the failure message, and castView turns the found View into the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.edit_userpassword, "field 'edit_userpassword'");
    target.edit_userpassword = finder.castView(view, R.id.edit_userpassword, "field 'edit_userpassword'");
    view = finder.findRequiredView(source, R.id.edit_recommender, "field 'edit_recommender'");
    target.edit_recommender = finder.castView(view, R.id.edit_recommender, "field 'edit_recommender'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.txt_code, "field 'txt_code'");
    target.txt_code = finder.castView(view, R.id.txt_code, "field 'txt_code'");
  }

  /**
   * Sets all nine fields back to null; after this the activity must not use them until they are
   * bound again.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.title_setting = null;
    target.btn_login = null;
    target.edit_username = null;
    target.edit_userpassword = null;
    target.edit_recommender = null;
    target.edit_code = null;
    target.txt_code = null;
  }
}
