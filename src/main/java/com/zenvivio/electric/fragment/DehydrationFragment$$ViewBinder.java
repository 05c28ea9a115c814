/*
 * Binds ten view fields of a DehydrationFragment from a layout root, then clears them again. bind
 * looks up each id through the ButterKnife Finder and casts the view to the field's declared type.
 * unbind sets the same ten fields back to null, so the fragment stops holding those views. Both
 * methods list the same fields, so any @Bind field added to the fragment needs a matching pair of
 * lines in bind and one line in unbind.
 */
package com.zenvivio.electric.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.SWExpandableListView.SExpandableListView;

public class DehydrationFragment$$ViewBinder<T extends DehydrationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved with findRequiredView, which throws if the id is absent from source. The
   * description string passed with it names the field, so a missing or wrongly typed view is
   * reported against the field. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = (ImageView) finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = (Button) finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.ll_production, "field 'll_production'");
    target.ll_production = (LinearLayout) finder.castView(view, R.id.ll_production, "field 'll_production'");
    view = finder.findRequiredView(source, R.id.ll_alarms, "field 'll_alarms'");
    target.ll_alarms = (LinearLayout) finder.castView(view, R.id.ll_alarms, "field 'll_alarms'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all'");
    target.tv_select_all = (TextView) finder.castView(view, R.id.tv_select_all, "field 'tv_select_all'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_parameter, "field 'll_parameter'");
    target.ll_parameter = (LinearLayout) finder.castView(view, R.id.ll_parameter, "field 'll_parameter'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
    target.ll_code = (LinearLayout) finder.castView(view, R.id.ll_code, "field 'll_code'");
    view = finder.findRequiredView(source, R.id.el_exListView, "field 'el_exListView'");
    target.el_exListView = (SExpandableListView) finder.castView(view, R.id.el_exListView, "field 'el_exListView'");
  }

  /**
   * Clears exactly the fields bind assigned, leaving the target with no references into the
   * destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.iv_right = null;
    target.title_back = null;
    target.ll_production = null;
    target.ll_alarms = null;
    target.tv_select_all = null;
    target.scrollView = null;
    target.ll_parameter = null;
    target.ll_code = null;
    target.el_exListView = null;
  }
}
