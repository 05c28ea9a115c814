/*
 * Wires ChangePassActivity's layout to its fields and click handler. bind looks up three required
 * views by id and casts them into the target's etOld, etNew and etNewRe fields. It then gives the
 * back image and the save button debounced click listeners that both forward to onViewClicked.
 * unbind clears the three fields again, so bind must run before the target reads them.
 */
package com.zenvivio.electric.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvivio.electric.R;

public class ChangePassActivity$$ViewBinder<T extends ChangePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the source, so each
    // id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_old, "field 'etOld'");
    target.etOld = finder.castView(view, R.id.et_old, "field 'etOld'");
    view = finder.findRequiredView(source, R.id.et_new, "field 'etNew'");
    target.etNew = finder.castView(view, R.id.et_new, "field 'etNew'");
    view = finder.findRequiredView(source, R.id.et_new_re, "field 'etNewRe'");
    target.etNewRe = finder.castView(view, R.id.et_new_re, "field 'etNewRe'");
    // Method id: 2131755250
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Both listeners pass the tapped view along, so onViewClicked can tell the two buttons apart
    // by id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    // Method id: 2131755296
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.etOld = null;
    target.etNew = null;
    target.etNewRe = null;
  }
}
