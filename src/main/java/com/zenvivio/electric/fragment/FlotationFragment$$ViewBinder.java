/*
 * Connects the layout's views to FlotationFragment's package-visible view fields and clears them
 * again. bind looks up each of the ten views by resource id in source through the ButterKnife
 * Finder, casts it to the field's declared widget type and stores it on target. unbind sets the
 * same ten fields back to null. The fragment's code that reads these fields can only run between a
 * bind and the following unbind.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.SWExpandableListView.SExpandableListView;

public class FlotationFragment$$ViewBinder<T extends com.zenvivio.electric.fragment.FlotationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws, naming the quoted field, when source has no view with that id, so
    // binding stops at the first missing id and the fields after it stay unassigned; castView
    // reports a view whose class does not match the field's type in the same way.
    View view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.<TextView>castView(view, R.id.title_title, "field 'title_title'");
    View view1 = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = finder.<ImageView>castView(view1, R.id.iv_right, "field 'iv_right'");
    View view2 = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.<Button>castView(view2, R.id.title_back, "field 'title_back'");
    View view3 = finder.findRequiredView(source, R.id.ll_production, "field 'll_production'");
    target.ll_production = finder.<LinearLayout>castView(view3, R.id.ll_production, "field 'll_production'");
    View view4 = finder.findRequiredView(source, R.id.ll_alarms, "field 'll_alarms'");
    target.ll_alarms = finder.<LinearLayout>castView(view4, R.id.ll_alarms, "field 'll_alarms'");
    View view5 = finder.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all'");
    target.tv_select_all = finder.<TextView>castView(view5, R.id.tv_select_all, "field 'tv_select_all'");
    View view6 = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view6, R.id.scrollView, "field 'scrollView'");
    View view7 = finder.findRequiredView(source, R.id.ll_parameter, "field 'll_parameter'");
    target.ll_parameter = finder.<LinearLayout>castView(view7, R.id.ll_parameter, "field 'll_parameter'");
    View view8 = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = finder.<LinearLayout>castView(view8, R.id.ll_code, "field 'll_code'");
    // The cast target is the custom SExpandableListView, so the layout must place that class or a
    // subclass at this id.
    View view9 = finder.findRequiredView(source, R.id.el_exListView, "field 'el_exListView'");
    target.el_exListView = finder.<SExpandableListView>castView(view9, R.id.el_exListView, "field 'el_exListView'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared. The views and any click listeners set on them are left as
    // they are.
    target.title_title = null;
    target.iv_right = null;
    target.title_back = null;
    target.ll_production = null;
    target.ll_alarms = null;
    target.tv_select_all = null;
    target.scrollView = null;
    target.ll_parameter = null;
    target.ll_code = null;
    target.el_exListView = null;
  }
}
