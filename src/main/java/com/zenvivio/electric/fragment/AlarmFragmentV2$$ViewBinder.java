/*
 * Connects AlarmFragmentV2's view fields to the views in its inflated layout, and releases them
 * again. bind looks up each view by resource id in the given source through the Finder, casts it
 * to the field's declared type and assigns it to the target. unbind sets the same fields back to
 * null. The two methods must cover the same set of fields, so that a bind followed by unbind
 * leaves the fragment holding no view references.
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
 * Typed on T so it also serves subclasses of AlarmFragmentV2. The fields it writes are
 * package-visible, so this class must stay in the same package as the fragment.
 */
public class AlarmFragmentV2$$ViewBinder<T extends com.zenvivio.electric.fragment.AlarmFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds each view only long enough to cast and store
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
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
    // The description names the Java field llShaixuan while the lookup uses the layout id
    // ll_shaixuan. The string only appears in error messages, so renaming the field means updating
    // it here too.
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
    view = finder.findRequiredView(source, R.id.tv_lately, "field 'tvLately'");
    target.tvLately = finder.castView(view, R.id.tv_lately, "field 'tvLately'");
    view = finder.findRequiredView(source, R.id.mSpinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.mSpinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_search_day, "field 'tv_search_day'");
    target.tv_search_day = finder.castView(view, R.id.tv_search_day, "field 'tv_search_day'");
    view = finder.findRequiredView(source, R.id.ll_day, "field 'll_day'");
    target.ll_day = finder.castView(view, R.id.ll_day, "field 'll_day'");
    view = finder.findRequiredView(source, R.id.img_curve, "field 'img_curve'");
    target.img_curve = finder.castView(view, R.id.img_curve, "field 'img_curve'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tv_details'");
    target.tv_details = finder.castView(view, R.id.tv_details, "field 'tv_details'");
    // mWebView is bound last. It is the view the fragment configures in initWebView and loads the
    // chart pages into.
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
  }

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
    target.tvLately = null;
    target.mSpinner = null;
    target.tvDay = null;
    target.tv_search_day = null;
    target.ll_day = null;
    target.img_curve = null;
    target.tv_details = null;
    target.mWebView = null;
  }
}
