/*
 * Connects an AddUserActivity's view fields to views in its layout. bind looks up each of the five
 * ids in source, casts the view to the field's type and stores it on the target. unbind sets the
 * same five fields back to null.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class AddUserActivity$$ViewBinder<T extends com.zenvivio.electric.activity.AddUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.edit_name = null;
    target.edit_username = null;
    target.btn_login = null;
  }
}
