/*
 * Connects StatusFragment's layout to its fields and its click handler. bind looks up each
 * required view by id in source and casts it into the matching target field. It then gives four
 * views (rl_status, rl_time, rl_stop, btn_submit) a debouncing click listener, and each listener
 * forwards to target.onViewClicked. unbind clears only the seven view fields; the click listeners
 * stay attached to their views.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;

public class StatusFragment$$ViewBinder<T extends StatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when the id
    // is missing from source, so a layout without any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName'");
    // castView converts the found View to the declared field type, here TextView, and fails at
    // bind time if the layout uses an incompatible widget.
    target.tvDevName = finder.castView(view, R.id.tv_dev_name, "field 'tvDevName'");
    view = finder.findRequiredView(source, R.id.tv_dev_no, "field 'tvDevNo'");
    target.tvDevNo = finder.castView(view, R.id.tv_dev_no, "field 'tvDevNo'");
    view = finder.findRequiredView(source, R.id.tv_dev_status, "field 'tvDevStatus'");
    target.tvDevStatus = finder.castView(view, R.id.tv_dev_status, "field 'tvDevStatus'");
    view = finder.findRequiredView(source, R.id.tv_dev_time, "field 'tvDevTime'");
    target.tvDevTime = finder.castView(view, R.id.tv_dev_time, "field 'tvDevTime'");
    view = finder.findRequiredView(source, R.id.tv_dev_stop, "field 'tvDevStop'");
    target.tvDevStop = finder.castView(view, R.id.tv_dev_stop, "field 'tvDevStop'");
    view = finder.findRequiredView(source, R.id.tv_status_time, "field 'tv_status_time'");
    target.tv_status_time = finder.castView(view, R.id.tv_status_time, "field 'tv_status_time'");
    view = finder.findRequiredView(source, R.id.ll_stop, "field 'll_stop'");
    target.ll_stop = finder.castView(view, R.id.ll_stop, "field 'll_stop'");
    view = finder.findRequiredView(source, R.id.rl_status, "method 'onViewClicked'");
    // ButterKnife's debouncing listener ignores repeat clicks delivered before it re-enables
    // itself. This keeps a fast double tap from opening two dialogs or sending two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_stop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding views after its view is destroyed. Any
    // later access to these fields sees null.
    target.tvDevName = null;
    target.tvDevNo = null;
    target.tvDevStatus = null;
    target.tvDevTime = null;
    target.tvDevStop = null;
    target.tv_status_time = null;
    target.ll_stop = null;
  }
}
