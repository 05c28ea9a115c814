/*
 * Connects AlarmFragment's view fields to its inflated layout through ButterKnife's ViewBinder
 * contract. bind looks up each of 23 ids in the source, casts each view to the type of its field
 * and stores it. unbind sets the same 23 fields back to null. The list must match the @Bind fields
 * of AlarmFragment one for one, because a field left out here would still be null when the
 * fragment reads it.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Typed on any subclass of AlarmFragment, so the same binder fills the fields a subclass inherits.
 * The fields are assigned directly from this class, so they must be visible inside the package.
 */
public class AlarmFragment$$ViewBinder<T extends AlarmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that carries the quoted field description when an id is
   * absent from source, so binding stops at the first missing id. castView casts to the field's
   * declared type (ColumnChartView, TextView, RelativeLayout and so on) and reports a mismatch
   * with the same description. The assignments run in a fixed order, and each one reuses the
   * single local view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.columnChart, "field 'columnChart'");
    target.columnChart = finder.castView(view, R.id.columnChart, "field 'columnChart'");
    view = finder.findRequiredView(source, R.id.tv_op, "field 'tv_op'");
    target.tv_op = finder.castView(view, R.id.tv_op, "field 'tv_op'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
    target.tv_no = finder.castView(view, R.id.tv_no, "field 'tv_no'");
    view = finder.findRequiredView(source, R.id.rl_op, "field 'rl_op'");
    target.rl_op = finder.castView(view, R.id.rl_op, "field 'rl_op'");
    view = finder.findRequiredView(source, R.id.rl_no, "field 'rl_no'");
    target.rl_no = finder.castView(view, R.id.rl_no, "field 'rl_no'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = finder.findRequiredView(source, R.id.tv_team, "field 'tv_team'");
    target.tv_team = finder.castView(view, R.id.tv_team, "field 'tv_team'");
    view = finder.findRequiredView(source, R.id.ll_shaixuan, "field 'll_shaixuan'");
    target.ll_shaixuan = finder.castView(view, R.id.ll_shaixuan, "field 'll_shaixuan'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tv_details'");
    target.tv_details = finder.castView(view, R.id.tv_details, "field 'tv_details'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = finder.findRequiredView(source, R.id.rl_time_start, "field 'rl_time_start'");
    target.rl_time_start = finder.castView(view, R.id.rl_time_start, "field 'rl_time_start'");
    view = finder.findRequiredView(source, R.id.rl_time_end, "field 'rl_time_end'");
    target.rl_time_end = finder.castView(view, R.id.rl_time_end, "field 'rl_time_end'");
    // ll_day is cast to RelativeLayout despite its prefix, because castView follows the field's
    // declared type, not its name.
    view = finder.findRequiredView(source, R.id.ll_day, "field 'll_day'");
    target.ll_day = finder.castView(view, R.id.ll_day, "field 'll_day'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.mSpinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.mSpinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.tv_search_day, "field 'tv_search_day'");
    target.tv_search_day = finder.castView(view, R.id.tv_search_day, "field 'tv_search_day'");
    view = finder.findRequiredView(source, R.id.img_curve, "field 'img_curve'");
    target.img_curve = finder.castView(view, R.id.img_curve, "field 'img_curve'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'line_chart'");
    target.line_chart = finder.castView(view, R.id.line_chart, "field 'line_chart'");
    view = finder.findRequiredView(source, R.id.rl_lineChart, "field 'rl_lineChart'");
    target.rl_lineChart = finder.castView(view, R.id.rl_lineChart, "field 'rl_lineChart'");
    view = finder.findRequiredView(source, R.id.ll_columnChart, "field 'll_columnChart'");
    target.ll_columnChart = finder.castView(view, R.id.ll_columnChart, "field 'll_columnChart'");
    view = finder.findRequiredView(source, R.id.ll_not_data, "field 'll_not_data'");
    target.ll_not_data = finder.castView(view, R.id.ll_not_data, "field 'll_not_data'");
  }

  /**
   * Clears every reference bind set, in the same order, so the fragment no longer holds the
   * layout's views. Any code that reads these fields after this call and before the next bind sees
   * null.
   */
  @Override public void unbind(T target) {
    target.columnChart = null;
    target.tv_op = null;
    target.tv_no = null;
    target.rl_op = null;
    target.rl_no = null;
    target.tv_month = null;
    target.tv_team = null;
    target.ll_shaixuan = null;
    target.tv_details = null;
    target.tv_search = null;
    target.tv_time_end = null;
    target.tv_time_start = null;
    target.rl_time_start = null;
    target.rl_time_end = null;
    target.ll_day = null;
    target.ll_time = null;
    target.mSpinner = null;
    target.tv_search_day = null;
    target.img_curve = null;
    target.line_chart = null;
    target.rl_lineChart = null;
    target.ll_columnChart = null;
    target.ll_not_data = null;
  }
}
