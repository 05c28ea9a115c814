/*
 * Connects DeviceFragment's three view fields to views in its layout: bind looks up each id
 * through the Finder and casts the view to the field's type, and unbind clears the same fields so
 * the fragment no longer holds those views.
 */
package com.zenvivio.electric.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

public class DeviceFragment$$ViewBinder<T extends DeviceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.img_scan, "field 'imgScan'");
    target.imgScan = finder.castView(view, R.id.img_scan, "field 'imgScan'");
    view = finder.findRequiredView(source, R.id.listview, "field 'lv_dev_list'");
    target.lv_dev_list = finder.castView(view, R.id.listview, "field 'lv_dev_list'");
    view = finder.findRequiredView(source, R.id.sr_manage, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.sr_manage, "field 'mSwipeLayout'");
  }

  /**
   * Nulls exactly the fields bind set; DeviceFragment's async callbacks rely on these nulls to
   * detect that the view is gone.
   */
  @Override public void unbind(T target) {
    target.imgScan = null;
    target.lv_dev_list = null;
    target.mSwipeLayout = null;
  }
}
