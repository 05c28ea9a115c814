/*
 * Connects SendRecordActivity's annotated fields and its click handler to the inflated layout.
 * bind looks up each view by id, casts it into the matching field of the target, and wires four
 * clickable views to the same onViewClicked method. unbind clears the four view fields.
 */
package com.zenvivio.electric.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.LoadListView;

// Generated code from Butter Knife. Do not modify!
public class SendRecordActivity$$ViewBinder<T extends com.zenvivio.electric.activity.SendRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails binding, with
   * the quoted field or method text in the message. The listview id fills the lv_send field, so
   * field names need not match ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    view = finder.findRequiredView(source, R.id.listview, "field 'lv_send'");
    target.lv_send = finder.castView(view, R.id.listview, "field 'lv_send'");
    view = finder.findRequiredView(source, R.id.sr_manage, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.sr_manage, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses a rapid repeat click. Every clickable view goes to the
    // one onViewClicked, which tells them apart by view id.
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
   * Only the fields are cleared; the click listeners stay attached. The activity's network
   * callbacks check lv_send and mSwipeLayout for null to notice this.
   */
  @Override public void unbind(T target) {
    target.tv_time_start = null;
    target.tv_time_end = null;
    target.lv_send = null;
    target.mSwipeLayout = null;
  }
}
