/*
 * Connects the alarm-list fragment's annotated view fields to the views in its layout. bind finds
 * each view by id under source, casts it and assigns it to the target's field; unbind sets those
 * same five fields back to null.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;

public class CommonFragment$$ViewBinder<T extends com.zenvivio.electric.fragment.CommonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from source, ButterKnife throws, and the message
   * names the field through the description string. Nothing after the failing lookup is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collector, "field 'tv_collector'");
    target.tv_collector = finder.castView(view, R.id.tv_collector, "field 'tv_collector'");
    view = finder.findRequiredView(source, R.id.ll_collector, "field 'll_collector'");
    target.ll_collector = finder.castView(view, R.id.ll_collector, "field 'll_collector'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.lv_device_list, "field 'lv_device_list'");
    target.lv_device_list = finder.castView(view, R.id.lv_device_list, "field 'lv_device_list'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment stops holding its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tv_collector = null;
    target.ll_collector = null;
    target.ll_time = null;
    target.tv_time = null;
    target.lv_device_list = null;
  }
}
