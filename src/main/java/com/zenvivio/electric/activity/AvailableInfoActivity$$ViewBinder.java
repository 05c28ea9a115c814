/*
 * Connects the activity's view fields and its click handler to views in the layout. bind looks up
 * each required view by resource id and casts it into the matching field of the target. It also
 * attaches a DebouncingOnClickListener to six clickable ids, and each listener forwards to
 * target.onViewClicked. unbind clears the six view fields so the target no longer holds those
 * views. bind needs the layout to already exist in source, and every id is looked up as required,
 * so a layout lacking any of them fails at bind time.
 */
package com.zenvivio.electric.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

public class AvailableInfoActivity$$ViewBinder<T extends AvailableInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the view in the error raised when the id is absent. castView
    // then converts the found View to the field's declared type, such as TextView, LoadListView or
    // SwipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.tv_op, "field 'tvOp'");
    target.tvOp = finder.castView(view, R.id.tv_op, "field 'tvOp'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    // The LoadListView field is bound to the generic listview id, so the layout's list must carry
    // that id, not one named after the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'lv_dev_able'");
    target.lv_dev_able = finder.castView(view, R.id.listview, "field 'lv_dev_able'");
    view = finder.findRequiredView(source, R.id.sr_manage, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.sr_manage, "field 'mSwipeLayout'");
    // All six click ids go to the same onViewClicked, which tells them apart by the clicked view's
    // id, passed in as p0.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_op, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_end, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared here. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvOp = null;
    target.tv_status = null;
    target.tv_time_start = null;
    target.tv_time_end = null;
    target.lv_dev_able = null;
    target.mSwipeLayout = null;
  }
}
