/*
 * Looks up each of the nine views the system screen needs in the given source and stores it in the
 * fragment's field of the same name, cast to that field's type. On unbind it clears those fields
 * again. Each lookup uses findRequiredView, so a layout missing one of these ids fails at bind
 * time, and the quoted field name appears in the error, instead of leaving a null field behind.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class SystemFragment$$ViewBinder<T extends SystemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lines come in pairs: find the view by id in source, then cast it to the declared type of
   * the field it is assigned to. That type is TextView for title_title and LinearLayout for the
   * eight rows.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.ll_production, "field 'll_production'");
    target.ll_production = finder.castView(view, R.id.ll_production, "field 'll_production'");
    view = finder.findRequiredView(source, R.id.ll_introduce, "field 'll_introduce'");
    target.ll_introduce = finder.castView(view, R.id.ll_introduce, "field 'll_introduce'");
    view = finder.findRequiredView(source, R.id.ll_parameter, "field 'll_parameter'");
    target.ll_parameter = finder.castView(view, R.id.ll_parameter, "field 'll_parameter'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = finder.castView(view, R.id.ll_code, "field 'll_code'");
    view = finder.findRequiredView(source, R.id.ll_fracture, "field 'll_fracture'");
    target.ll_fracture = finder.castView(view, R.id.ll_fracture, "field 'll_fracture'");
    view = finder.findRequiredView(source, R.id.ll_ball_milling, "field 'll_ball_milling'");
    target.ll_ball_milling = finder.castView(view, R.id.ll_ball_milling, "field 'll_ball_milling'");
    view = finder.findRequiredView(source, R.id.ll_flotation, "field 'll_flotation'");
    target.ll_flotation = finder.castView(view, R.id.ll_flotation, "field 'll_flotation'");
    view = finder.findRequiredView(source, R.id.ll_dehydration, "field 'll_dehydration'");
    target.ll_dehydration = finder.castView(view, R.id.ll_dehydration, "field 'll_dehydration'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no references to views from a layout
   * that is gone. Any use of these fields before the next bind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.ll_production = null;
    target.ll_introduce = null;
    target.ll_parameter = null;
    target.ll_code = null;
    target.ll_fracture = null;
    target.ll_ball_milling = null;
    target.ll_flotation = null;
    target.ll_dehydration = null;
  }
}
