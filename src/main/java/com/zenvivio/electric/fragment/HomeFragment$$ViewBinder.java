/*
 * Fills HomeFragment's three view fields from the layout source. Each id is looked up as a
 * required view and cast to the field's type, with the field name used in messages. unbind nulls
 * the same three fields.
 */
package com.zenvivio.electric.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used, so a missing id fails here instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.img_scan, "field 'imgScan'");
    target.imgScan = (ImageView) finder.castView(view, R.id.img_scan, "field 'imgScan'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'lv_home_dev'");
    target.lv_home_dev = (LoadListView) finder.castView(view, R.id.listview, "field 'lv_home_dev'");
    view = (View) finder.findRequiredView(source, R.id.sr_manage, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.sr_manage, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.imgScan = null;
    target.lv_home_dev = null;
    target.mSwipeLayout = null;
  }
}
