/*
 * Wires the nine view fields of an EquipmentSearchActivity to views in a layout source, and later
 * releases them. bind looks up each resource id with findRequiredView, passing a field description
 * that is used in the error when the view is absent. It then casts the view to the field's
 * declared type with castView and assigns it. unbind sets the same nine fields back to null.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class EquipmentSearchActivity$$ViewBinder<T extends com.zenvivio.electric.activity.EquipmentSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the one local view: lookup first, then cast and assign. A missing or
    // wrongly typed view therefore makes binding fail at that field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.ll_collector, "field 'll_collector'");
    target.ll_collector = finder.castView(view, R.id.ll_collector, "field 'll_collector'");
    view = finder.findRequiredView(source, R.id.tv_collector, "field 'tv_collector'");
    target.tv_collector = finder.castView(view, R.id.tv_collector, "field 'tv_collector'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'll_area'");
    target.ll_area = finder.castView(view, R.id.ll_area, "field 'll_area'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.ll_row, "field 'll_row'");
    target.ll_row = finder.castView(view, R.id.ll_row, "field 'll_row'");
    view = finder.findRequiredView(source, R.id.tv_row, "field 'tv_row'");
    target.tv_row = finder.castView(view, R.id.tv_row, "field 'tv_row'");
    view = finder.findRequiredView(source, R.id.lv_device_list, "field 'lv_device_list'");
    target.lv_device_list = finder.castView(view, R.id.lv_device_list, "field 'lv_device_list'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no reference to the views through these fields, and they read
    // null until bind runs again.
    target.title_back = null;
    target.title_title = null;
    target.ll_collector = null;
    target.tv_collector = null;
    target.ll_area = null;
    target.tv_area = null;
    target.ll_row = null;
    target.tv_row = null;
    target.lv_device_list = null;
  }
}
