/*
 * Binds ATActivity's seven annotated view fields to views found by id in the source. For each
 * field it looks up the required view and casts it to the field's type. ButterKnife throws,
 * quoting the given field description, if an id is absent. unbind sets the same seven fields to
 * null, so the activity stops holding the views.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class ATActivity$$ViewBinder<T extends ATActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted description string only matters in the
    // error raised for a missing view.
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_at, "field 'et_at'");
    target.et_at = finder.castView(view, R.id.et_at, "field 'et_at'");
    view = finder.findRequiredView(source, R.id.tv_waite, "field 'tv_waite'");
    target.tv_waite = finder.castView(view, R.id.tv_waite, "field 'tv_waite'");
    view = finder.findRequiredView(source, R.id.lv_result, "field 'lv_result'");
    target.lv_result = finder.castView(view, R.id.lv_result, "field 'lv_result'");
  }

  @Override
  public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.title_setting = null;
    target.et_address = null;
    target.et_at = null;
    target.tv_waite = null;
    target.lv_result = null;
  }
}
