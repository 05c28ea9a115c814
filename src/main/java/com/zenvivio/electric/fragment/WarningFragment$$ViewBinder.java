/*
 * Binds the fragment's two views, the alarm list at R.id.listview and the swipe container at
 * R.id.sr_manage, with an explicit cast for each, and nulls both on unbind. The fragment's network
 * callbacks test these fields for null to tell whether the view is still bound.
 */
package com.zenvivio.electric.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

public class WarningFragment$$ViewBinder<T extends WarningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'lv_dev_list'");
    target.lv_dev_list = (LoadListView) finder.castView(view, R.id.listview, "field 'lv_dev_list'");
    view = finder.findRequiredView(source, R.id.sr_manage, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.sr_manage, "field 'mSwipeLayout'");
  }

  @Override public void unbind(T target) {
    target.lv_dev_list = null;
    target.mSwipeLayout = null;
  }
}
