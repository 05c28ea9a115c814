/*
 * Copies the views of an inflated layout into the protected fields of a MainBaseActivity, and
 * later drops them. bind resolves each of the seventeen ids through the ButterKnife Finder on
 * source, casts the view to the field's declared type and assigns it. unbind sets the same
 * seventeen fields back to null, so the two lists must be kept in step or a view reference
 * outlives the binding.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

/**
 * The bound on T lets one binder serve MainBaseActivity and any subclass, because it only touches
 * fields declared on MainBaseActivity.
 */
public class MainBaseActivity$$ViewBinder<T extends com.zenvivio.electric.activity.MainBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved one at a time, so if a lookup fails, the fields before it are already set and
   * the ones after it stay null. The quoted text names the field in the error the Finder raises.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when source has no view with this id, so
    // every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_main_container, "field 'mainContainer'");
    // castView converts to the field's type, here LinearLayout, and reports a wrongly typed view
    // under this id as a binding error.
    target.mainContainer = finder.castView(view, R.id.ll_main_container, "field 'mainContainer'");
    view = finder.findRequiredView(source, R.id.rbtn_home, "field 'rbtn_home'");
    target.rbtn_home = finder.castView(view, R.id.rbtn_home, "field 'rbtn_home'");
    view = finder.findRequiredView(source, R.id.rbtn_system, "field 'rbtn_system'");
    target.rbtn_system = finder.castView(view, R.id.rbtn_system, "field 'rbtn_system'");
    view = finder.findRequiredView(source, R.id.rbtn_common, "field 'rbtn_common'");
    target.rbtn_common = finder.castView(view, R.id.rbtn_common, "field 'rbtn_common'");
    view = finder.findRequiredView(source, R.id.rbtn_mine, "field 'rbtn_mine'");
    target.rbtn_mine = finder.castView(view, R.id.rbtn_mine, "field 'rbtn_mine'");
    view = finder.findRequiredView(source, R.id.rbtn_home_par, "field 'rbtn_home_par'");
    target.rbtn_home_par = finder.castView(view, R.id.rbtn_home_par, "field 'rbtn_home_par'");
    view = finder.findRequiredView(source, R.id.rbtn_system_par, "field 'rbtn_system_par'");
    target.rbtn_system_par = finder.castView(view, R.id.rbtn_system_par, "field 'rbtn_system_par'");
    view = finder.findRequiredView(source, R.id.rbtn_common_par, "field 'rbtn_common_par'");
    target.rbtn_common_par = finder.castView(view, R.id.rbtn_common_par, "field 'rbtn_common_par'");
    view = finder.findRequiredView(source, R.id.rbtn_mine_par, "field 'rbtn_mine_par'");
    target.rbtn_mine_par = finder.castView(view, R.id.rbtn_mine_par, "field 'rbtn_mine_par'");
    view = finder.findRequiredView(source, R.id.ib_home, "field 'ib_home'");
    target.ib_home = finder.castView(view, R.id.ib_home, "field 'ib_home'");
    view = finder.findRequiredView(source, R.id.ib_shebei, "field 'ib_shebei'");
    target.ib_shebei = finder.castView(view, R.id.ib_shebei, "field 'ib_shebei'");
    view = finder.findRequiredView(source, R.id.ib_baojing, "field 'ib_baojing'");
    target.ib_baojing = finder.castView(view, R.id.ib_baojing, "field 'ib_baojing'");
    view = finder.findRequiredView(source, R.id.ib_me, "field 'ib_me'");
    target.ib_me = finder.castView(view, R.id.ib_me, "field 'ib_me'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
    target.tv_home = finder.castView(view, R.id.tv_home, "field 'tv_home'");
    view = finder.findRequiredView(source, R.id.tv_shebei, "field 'tv_shebei'");
    target.tv_shebei = finder.castView(view, R.id.tv_shebei, "field 'tv_shebei'");
    view = finder.findRequiredView(source, R.id.tv_baojing, "field 'tv_baojing'");
    target.tv_baojing = finder.castView(view, R.id.tv_baojing, "field 'tv_baojing'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'tv_me'");
    target.tv_me = finder.castView(view, R.id.tv_me, "field 'tv_me'");
  }

  /**
   * After this call, any use of these fields throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mainContainer = null;
    target.rbtn_home = null;
    target.rbtn_system = null;
    target.rbtn_common = null;
    target.rbtn_mine = null;
    target.rbtn_home_par = null;
    target.rbtn_system_par = null;
    target.rbtn_common_par = null;
    target.rbtn_mine_par = null;
    target.ib_home = null;
    target.ib_shebei = null;
    target.ib_baojing = null;
    target.ib_me = null;
    target.tv_home = null;
    target.tv_shebei = null;
    target.tv_baojing = null;
    target.tv_me = null;
  }
}
