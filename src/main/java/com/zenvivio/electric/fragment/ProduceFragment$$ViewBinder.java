/*
 * Connects the fragment's view fields to the views in its layout. bind looks up each view by
 * resource id in the given source through the ButterKnife Finder, casts it to the field's type and
 * stores it in the target fragment. unbind clears the same fields. bind must run before the
 * fragment touches any of these fields, and unbind afterwards, so the fragment stops holding on to
 * views once they are released.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The type bound T is ProduceFragment or a subclass, which gives direct access to its
 * package-private view fields.
 */
public class ProduceFragment$$ViewBinder<T extends ProduceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field uses the same two steps. findRequiredView makes ButterKnife fail when the id is
   * absent from source, so a missing view surfaces here rather than later as a null field.
   * castView then checks the view's class, and the quoted field name is used in its error message.
   * The order of the lookups does not matter, because each touches only its own field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, since each view is needed only until it is
    // cast and assigned.
    View view;
    view = finder.findRequiredView(source, R.id.columnChart, "field 'columnChart'");
    target.columnChart = (ComboLineColumnChartView) finder.castView(view, R.id.columnChart, "field 'columnChart'");
    view = finder.findRequiredView(source, R.id.tv_op, "field 'tv_op'");
    target.tv_op = (TextView) finder.castView(view, R.id.tv_op, "field 'tv_op'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
    target.tv_no = (TextView) finder.castView(view, R.id.tv_no, "field 'tv_no'");
    view = finder.findRequiredView(source, R.id.rl_op, "field 'rl_op'");
    target.rl_op = (RelativeLayout) finder.castView(view, R.id.rl_op, "field 'rl_op'");
    view = finder.findRequiredView(source, R.id.rl_no, "field 'rl_no'");
    target.rl_no = (RelativeLayout) finder.castView(view, R.id.rl_no, "field 'rl_no'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = (TextView) finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = finder.findRequiredView(source, R.id.tv_team, "field 'tv_team'");
    target.tv_team = (TextView) finder.castView(view, R.id.tv_team, "field 'tv_team'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tv_details'");
    target.tv_details = (TextView) finder.castView(view, R.id.tv_details, "field 'tv_details'");
    view = finder.findRequiredView(source, R.id.ll_shaixuan, "field 'll_shaixuan'");
    target.ll_shaixuan = (LinearLayout) finder.castView(view, R.id.ll_shaixuan, "field 'll_shaixuan'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'll_date'");
    target.ll_date = (LinearLayout) finder.castView(view, R.id.ll_date, "field 'll_date'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = (TextView) finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tv_action'");
    target.tv_action = (TextView) finder.castView(view, R.id.tv_action, "field 'tv_action'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = (TextView) finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = (TextView) finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = (TextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.rl_time_start, "field 'rl_time_start'");
    target.rl_time_start = (RelativeLayout) finder.castView(view, R.id.rl_time_start, "field 'rl_time_start'");
    view = finder.findRequiredView(source, R.id.rl_time_end, "field 'rl_time_end'");
    target.rl_time_end = (RelativeLayout) finder.castView(view, R.id.rl_time_end, "field 'rl_time_end'");
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rl_date'");
    target.rl_date = (RelativeLayout) finder.castView(view, R.id.rl_date, "field 'rl_date'");
    // The two chart views are bound like any other view. The fragment only configures them after
    // bind has set them.
    view = finder.findRequiredView(source, R.id.line_chart, "field 'line_chart'");
    target.line_chart = (LineChartView) finder.castView(view, R.id.line_chart, "field 'line_chart'");
    view = finder.findRequiredView(source, R.id.rl_lineChart, "field 'rl_lineChart'");
    target.rl_lineChart = (RelativeLayout) finder.castView(view, R.id.rl_lineChart, "field 'rl_lineChart'");
    view = finder.findRequiredView(source, R.id.ll_columnChart, "field 'll_columnChart'");
    target.ll_columnChart = (LinearLayout) finder.castView(view, R.id.ll_columnChart, "field 'll_columnChart'");
    view = finder.findRequiredView(source, R.id.ll_not_data, "field 'll_not_data'");
    target.ll_not_data = (LinearLayout) finder.castView(view, R.id.ll_not_data, "field 'll_not_data'");
    view = finder.findRequiredView(source, R.id.img_curve, "field 'img_curve'");
    target.img_curve = (ImageView) finder.castView(view, R.id.img_curve, "field 'img_curve'");
  }

  /**
   * Sets to null exactly the same fields that bind fills. A field added to bind but left out here
   * would keep its view alive after unbind.
   */
  @Override
  public void unbind(T target) {
    target.columnChart = null;
    target.tv_op = null;
    target.tv_no = null;
    target.rl_op = null;
    target.rl_no = null;
    target.tv_month = null;
    target.tv_team = null;
    target.tv_details = null;
    target.ll_shaixuan = null;
    target.ll_time = null;
    target.ll_date = null;
    target.tv_search = null;
    target.tv_action = null;
    target.tv_time_end = null;
    target.tv_time_start = null;
    target.tv_date = null;
    target.rl_time_start = null;
    target.rl_time_end = null;
    target.rl_date = null;
    target.line_chart = null;
    target.rl_lineChart = null;
    target.ll_columnChart = null;
    target.ll_not_data = null;
    target.img_curve = null;
  }
}
