/*
 * Connects each view field of ProduceFragmentV2 to the view with the matching layout id, and
 * clears those fields again. ButterKnife calls bind when the fragment binds its views and calls
 * unbind when it unbinds them. For each field, bind looks the id up in the source through the
 * Finder and then casts the found view to the field's type. A required view that is missing stops
 * binding with an error. unbind sets the same fields to null, so the fragment holds no view
 * references once its view is gone.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

/**
 * T is bounded by ProduceFragmentV2, so the assignments below can reach that class's
 * package-private view fields from this package.
 */
public class ProduceFragmentV2$$ViewBinder<T extends com.zenvivio.electric.fragment.ProduceFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each pair of lines first finds a view by id in source and
    // then stores it in one field of target.
    View view;
    // findRequiredView fails when the id is not found in source. The quoted text names the field
    // in that failure message, so a missing view can be traced to its field.
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
    // The generic return type of castView is inferred from the field being assigned, so tv_month
    // receives a TextView. A view of another class fails the cast and reports the same field
    // description.
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view = finder.findRequiredView(source, R.id.tv_team, "field 'tv_team'");
    target.tv_team = finder.castView(view, R.id.tv_team, "field 'tv_team'");
    view = finder.findRequiredView(source, R.id.tv_op, "field 'tv_op'");
    target.tv_op = finder.castView(view, R.id.tv_op, "field 'tv_op'");
    view = finder.findRequiredView(source, R.id.rl_op, "field 'rl_op'");
    target.rl_op = finder.castView(view, R.id.rl_op, "field 'rl_op'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tv_no'");
    target.tv_no = finder.castView(view, R.id.tv_no, "field 'tv_no'");
    view = finder.findRequiredView(source, R.id.rl_no, "field 'rl_no'");
    target.rl_no = finder.castView(view, R.id.rl_no, "field 'rl_no'");
    view = finder.findRequiredView(source, R.id.ll_shaixuan, "field 'llShaixuan'");
    target.llShaixuan = finder.castView(view, R.id.ll_shaixuan, "field 'llShaixuan'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
    target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
    view = finder.findRequiredView(source, R.id.img_down_one, "field 'imgDownOne'");
    target.imgDownOne = finder.castView(view, R.id.img_down_one, "field 'imgDownOne'");
    view = finder.findRequiredView(source, R.id.rl_time_start, "field 'rl_time_start'");
    target.rl_time_start = finder.castView(view, R.id.rl_time_start, "field 'rl_time_start'");
    view = finder.findRequiredView(source, R.id.tv_time_end, "field 'tv_time_end'");
    target.tv_time_end = finder.castView(view, R.id.tv_time_end, "field 'tv_time_end'");
    view = finder.findRequiredView(source, R.id.img_down_two, "field 'imgDownTwo'");
    target.imgDownTwo = finder.castView(view, R.id.img_down_two, "field 'imgDownTwo'");
    view = finder.findRequiredView(source, R.id.rl_time_end, "field 'rl_time_end'");
    target.rl_time_end = finder.castView(view, R.id.rl_time_end, "field 'rl_time_end'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.img_down_three, "field 'imgDownThree'");
    target.imgDownThree = finder.castView(view, R.id.img_down_three, "field 'imgDownThree'");
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rl_date'");
    target.rl_date = finder.castView(view, R.id.rl_date, "field 'rl_date'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tv_action'");
    target.tv_action = finder.castView(view, R.id.tv_action, "field 'tv_action'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'll_date'");
    target.ll_date = finder.castView(view, R.id.ll_date, "field 'll_date'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tv_details'");
    target.tv_details = finder.castView(view, R.id.tv_details, "field 'tv_details'");
    view = finder.findRequiredView(source, R.id.img_curve, "field 'img_curve'");
    target.img_curve = finder.castView(view, R.id.img_curve, "field 'img_curve'");
    // mWebView is the last binding made; the fragment configures it in initWebView and loads every
    // chart page into it.
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
  }

  /**
   * Clears the same 23 fields that bind sets, in the same order, so that after ButterKnife.unbind
   * the fragment keeps no reference to the destroyed view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.tv_month = null;
    target.tv_team = null;
    target.tv_op = null;
    target.rl_op = null;
    target.tv_no = null;
    target.rl_no = null;
    target.llShaixuan = null;
    target.tv_time_start = null;
    target.imgDownOne = null;
    target.rl_time_start = null;
    target.tv_time_end = null;
    target.imgDownTwo = null;
    target.rl_time_end = null;
    target.tv_search = null;
    target.ll_time = null;
    target.tv_date = null;
    target.imgDownThree = null;
    target.rl_date = null;
    target.tv_action = null;
    target.ll_date = null;
    target.tv_details = null;
    target.img_curve = null;
    target.mWebView = null;
  }
}
