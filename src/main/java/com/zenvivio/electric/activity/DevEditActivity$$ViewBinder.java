/*
 * Connects DevEditActivity's layout to its fields and click handler. bind looks up each required
 * view by id in source and casts it into the matching field of target. It also gives the back,
 * select and submit views a debouncing listener that forwards to target.onViewClicked. unbind
 * clears the five view fields; the listeners stay on their views.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;

public class DevEditActivity$$ViewBinder<T extends DevEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.et_dev_address, "field 'etDevAddress'");
    target.etDevAddress = finder.castView(view, R.id.et_dev_address, "field 'etDevAddress'");
    view = finder.findRequiredView(source, R.id.img_dev, "field 'imgDev'");
    target.imgDev = finder.castView(view, R.id.img_dev, "field 'imgDev'");
    view = finder.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName'");
    target.tvDevName = finder.castView(view, R.id.tv_dev_name, "field 'tvDevName'");
    view = finder.findRequiredView(source, R.id.tv_dev_no, "field 'tvDevNo'");
    target.tvDevNo = finder.castView(view, R.id.tv_dev_no, "field 'tvDevNo'");
    view = finder.findRequiredView(source, R.id.tv_dev_op, "field 'tvDevOp'");
    target.tvDevOp = finder.castView(view, R.id.tv_dev_op, "field 'tvDevOp'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // DebouncingOnClickListener passes one click and drops further clicks until it re-arms, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_select, "method 'onViewClicked'");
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
    // Only the fields are nulled; the three click listeners set in bind still refer to target.
    target.etDevAddress = null;
    target.imgDev = null;
    target.tvDevName = null;
    target.tvDevNo = null;
    target.tvDevOp = null;
  }
}
