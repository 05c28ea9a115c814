/*
 * Copies seven views from a ProductionDataActivity's layout into its fields, and clears them
 * again. bind looks up each view by resource id through the ButterKnife Finder and casts it to the
 * type of the field that receives it. unbind sets the same seven fields back to null, so the
 * target no longer holds those views.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;

public class ProductionDataActivity$$ViewBinder<T extends ProductionDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each result is stored in its field
    // before the next lookup overwrites it.
    View view;
    // The quoted text names the field in the error ButterKnife reports when the id is missing from
    // the layout or the view cannot be cast.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.ll_collector, "field 'll_collector'");
    target.ll_collector = finder.castView(view, R.id.ll_collector, "field 'll_collector'");
    view = finder.findRequiredView(source, R.id.tv_collector, "field 'tv_collector'");
    target.tv_collector = finder.castView(view, R.id.tv_collector, "field 'tv_collector'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.lv_device_list, "field 'lv_device_list'");
    target.lv_device_list = finder.castView(view, R.id.lv_device_list, "field 'lv_device_list'");
  }

  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here; a field added to bind needs a matching line in this
    // method.
    target.title_title = null;
    target.title_back = null;
    target.ll_collector = null;
    target.tv_collector = null;
    target.ll_time = null;
    target.tv_time = null;
    target.lv_device_list = null;
  }
}
