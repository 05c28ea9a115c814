/*
 * Connects SendSettingActivity's email field, phone field and status switch to the layout. Clicks
 * on the switch, the back image and the save button all go to the single onViewClicked.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;

// Generated code from Butter Knife. Do not modify!
public class SendSettingActivity$$ViewBinder<T extends com.zenvivio.electric.activity.SendSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    // The switch is both stored in a field and given a click listener, so one lookup serves both.
    // A missing id fails binding with this text in the message.
    view = finder.findRequiredView(source, R.id.toggle_status, "field 'toggle_status' and method 'onViewClicked'");
    target.toggle_status = finder.castView(view, R.id.toggle_status, "field 'toggle_status'");
    // DebouncingOnClickListener suppresses a rapid repeat click before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the three field references; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etTel = null;
    target.toggle_status = null;
  }
}
