/*
 * Binds AlarmInfoActivity's view fields and click handler at runtime. bind looks up six views by
 * resource id and casts them into the activity's fields, then sends clicks from six other views to
 * the single onViewClicked method. unbind clears those fields again.
 */
package com.zenvivio.electric.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

public class AlarmInfoActivity$$ViewBinder<T extends AlarmInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView is used for every id, so a layout missing any of these views fails here
   * during binding instead of leaving a null field. The string argument names the field or method
   * in that failure's message.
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
    // Each of the six clickable views gets its own DebouncingOnClickListener, which suppresses
    // rapid repeat clicks. All of them forward to target.onViewClicked, which tells the views
    // apart by id.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_op, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_start, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_end, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six view fields are nulled; the click listeners stay on the views. Because of this
   * reset, the activity checks lv_dev_able and mSwipeLayout against null in its network callbacks.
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
