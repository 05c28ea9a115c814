/*
 * Connects ProduceInfoActivity to its inflated layout. bind looks up each required view by
 * resource id and casts it into the matching target field. It also wires six clickable views to
 * the single onViewClicked handler, which tells them apart by view id. unbind clears the six view
 * fields so the activity no longer holds them, while the click listeners stay on the views.
 */
package com.zenvivio.electric.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

public class ProduceInfoActivity$$ViewBinder<T extends ProduceInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the description string such
   * as field 'tvOp' names the member in that error. castView takes its cast type from the field,
   * so lv_dev_able becomes a LoadListView and mSwipeLayout a SwipeRefreshLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_op, "field 'tvOp'");
    target.tvOp = finder.castView(view, R.id.tv_op, "field 'tvOp'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    view = finder.findRequiredView(source, R.id.listview, "field 'lv_dev_able'");
    target.lv_dev_able = finder.castView(view, R.id.listview, "field 'lv_dev_able'");
    view = finder.findRequiredView(source, R.id.sr_manage, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.sr_manage, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a rapid
    // double tap on back, a selector or search does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_op, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_end, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled; the activity's other state and the click listeners set in
   * bind are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvOp = null;
    target.tvNo = null;
    target.tv_time_start = null;
    target.tv_time_end = null;
    target.lv_dev_able = null;
    target.mSwipeLayout = null;
  }
}
