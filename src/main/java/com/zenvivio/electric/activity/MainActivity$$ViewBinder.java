/*
 * Binds the eighteen views that MainActivity declares with @Bind and releases them again.
 * ButterKnife calls bind when the activity's layout is bound, and unbind when it is torn down.
 * bind fills the target's fields from the layout, and unbind clears the same fields. The ids,
 * field names and casts here must match the @Bind annotations in MainActivity. If a field is
 * renamed, retyped or made private there, this class no longer matches it.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same two steps. findRequiredView looks up the id in source, which is the
   * activity or view being bound, and fails if the id is absent. castView then converts the result
   * to the field's declared type and fails on a mismatch. Only after both steps succeed is the
   * field on target assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted "field '...'" text is only the description ButterKnife puts into its error
    // message when the view is missing or has the wrong type. It must name the same field as the
    // assignment on the next line.
    view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_home, "field 'rbtnHome'");
    target.rbtnHome = (LinearLayout) finder.castView(view, R.id.rbtn_home, "field 'rbtnHome'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_home_par, "field 'rbtnHomePar'");
    target.rbtnHomePar = (LinearLayout) finder.castView(view, R.id.rbtn_home_par, "field 'rbtnHomePar'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_system, "field 'rbtnSystem'");
    target.rbtnSystem = (LinearLayout) finder.castView(view, R.id.rbtn_system, "field 'rbtnSystem'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_system_par, "field 'rbtnSystemPar'");
    target.rbtnSystemPar = (LinearLayout) finder.castView(view, R.id.rbtn_system_par, "field 'rbtnSystemPar'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_common, "field 'rbtnCommon'");
    target.rbtnCommon = (LinearLayout) finder.castView(view, R.id.rbtn_common, "field 'rbtnCommon'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_common_par, "field 'rbtnCommonPar'");
    target.rbtnCommonPar = (LinearLayout) finder.castView(view, R.id.rbtn_common_par, "field 'rbtnCommonPar'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_mine, "field 'rbtnMine'");
    target.rbtnMine = (LinearLayout) finder.castView(view, R.id.rbtn_mine, "field 'rbtnMine'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_mine_par, "field 'rbtnMinePar'");
    target.rbtnMinePar = (LinearLayout) finder.castView(view, R.id.rbtn_mine_par, "field 'rbtnMinePar'");
    view = (View) finder.findRequiredView(source, R.id.ib_home, "field 'ibHome'");
    target.ibHome = (ImageButton) finder.castView(view, R.id.ib_home, "field 'ibHome'");
    view = (View) finder.findRequiredView(source, R.id.ib_shebei, "field 'ibShebei'");
    target.ibShebei = (ImageButton) finder.castView(view, R.id.ib_shebei, "field 'ibShebei'");
    view = (View) finder.findRequiredView(source, R.id.ib_tongji, "field 'ibTongji'");
    target.ibTongji = (ImageButton) finder.castView(view, R.id.ib_tongji, "field 'ibTongji'");
    view = (View) finder.findRequiredView(source, R.id.ib_me, "field 'ibMe'");
    target.ibMe = (ImageButton) finder.castView(view, R.id.ib_me, "field 'ibMe'");
    view = (View) finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = (TextView) finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = (View) finder.findRequiredView(source, R.id.tv_shebei, "field 'tvShebei'");
    target.tvShebei = (TextView) finder.castView(view, R.id.tv_shebei, "field 'tvShebei'");
    view = (View) finder.findRequiredView(source, R.id.tv_tongji, "field 'tvTongji'");
    target.tvTongji = (TextView) finder.castView(view, R.id.tv_tongji, "field 'tvTongji'");
    view = (View) finder.findRequiredView(source, R.id.tv_me, "field 'tvMe'");
    target.tvMe = (TextView) finder.castView(view, R.id.tv_me, "field 'tvMe'");
    view = (View) finder.findRequiredView(source, R.id.ll_main_container, "field 'llMainContainer'");
    target.llMainContainer = (LinearLayout) finder.castView(view, R.id.ll_main_container, "field 'llMainContainer'");
  }

  /**
   * Sets the same eighteen fields that bind assigned back to null. The activity then holds no
   * references into the view hierarchy. Any code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.llContainer = null;
    target.rbtnHome = null;
    target.rbtnHomePar = null;
    target.rbtnSystem = null;
    target.rbtnSystemPar = null;
    target.rbtnCommon = null;
    target.rbtnCommonPar = null;
    target.rbtnMine = null;
    target.rbtnMinePar = null;
    target.ibHome = null;
    target.ibShebei = null;
    target.ibTongji = null;
    target.ibMe = null;
    target.tvHome = null;
    target.tvShebei = null;
    target.tvTongji = null;
    target.tvMe = null;
    target.llMainContainer = null;
  }
}
