/*
 * Copies the twelve view references an AvailableFragment needs out of its layout and later drops
 * them again. bind looks up each id in the given source through ButterKnife's finder and casts the
 * view to the field's declared type. unbind nulls exactly the same fields. The two methods must be
 * edited together whenever a bound view is added or removed.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.zenvivio.electric.R;

/**
 * ButterKnife finds this class by the target's class name plus the $$ViewBinder suffix. The type
 * bound lets the same lookups serve any subtype of AvailableFragment whose fields are visible from
 * this package.
 */
public class AvailableFragment$$ViewBinder<T extends AvailableFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the source, findRequiredView raises an error
   * whose message names the field from the description string, and castView does the same when the
   * view has another type, so a layout mismatch fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_op, "field 'tv_op'");
    target.tv_op = (TextView) finder.castView(view, R.id.tv_op, "field 'tv_op'");
    view = (View) finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
    target.tv_no = (TextView) finder.castView(view, R.id.tv_no, "field 'tv_no'");
    view = (View) finder.findRequiredView(source, R.id.rl_op, "field 'rl_op'");
    target.rl_op = (RelativeLayout) finder.castView(view, R.id.rl_op, "field 'rl_op'");
    view = (View) finder.findRequiredView(source, R.id.rl_no, "field 'rl_no'");
    target.rl_no = (RelativeLayout) finder.castView(view, R.id.rl_no, "field 'rl_no'");
    view = (View) finder.findRequiredView(source, R.id.ll_shaixuan, "field 'll_shaixuan'");
    target.ll_shaixuan = (LinearLayout) finder.castView(view, R.id.ll_shaixuan, "field 'll_shaixuan'");
    view = (View) finder.findRequiredView(source, R.id.rl_time_start, "field 'rl_time_start'");
    target.rl_time_start = (RelativeLayout) finder.castView(view, R.id.rl_time_start, "field 'rl_time_start'");
    view = (View) finder.findRequiredView(source, R.id.rl_time_end, "field 'rl_time_end'");
    target.rl_time_end = (RelativeLayout) finder.castView(view, R.id.rl_time_end, "field 'rl_time_end'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = (TextView) finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = (TextView) finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = (View) finder.findRequiredView(source, R.id.tv_details, "field 'tv_details'");
    target.tv_details = (TextView) finder.castView(view, R.id.tv_details, "field 'tv_details'");
    view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = (TextView) finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = (View) finder.findRequiredView(source, R.id.git_pieChart, "field 'gitPieChart'");
    target.gitPieChart = (PieChart) finder.castView(view, R.id.git_pieChart, "field 'gitPieChart'");
  }

  /**
   * Undoes bind field by field so the fragment keeps no references into a destroyed layout; the
   * views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.tv_op = null;
    target.tv_no = null;
    target.rl_op = null;
    target.rl_no = null;
    target.ll_shaixuan = null;
    target.rl_time_start = null;
    target.rl_time_end = null;
    target.tv_time_end = null;
    target.tv_time_start = null;
    target.tv_details = null;
    target.tv_search = null;
    target.gitPieChart = null;
  }
}
