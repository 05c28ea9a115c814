/*
 * Binds the six view fields of a ParameterDeActivity and releases them again. bind looks up each
 * id in the source, fails when a required view is missing, and casts the view to the field's
 * declared type. unbind sets the same six fields back to null so the target no longer holds its
 * views.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;

public class ParameterDeActivity$$ViewBinder<T extends com.zenvivio.electric.activity.ParameterDeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming this field description, if the bound layout has no view with
    // this id, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
    target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.ll_technology, "field 'll_technology'");
    target.ll_technology = finder.castView(view, R.id.ll_technology, "field 'll_technology'");
    view = finder.findRequiredView(source, R.id.tv_technology, "field 'tv_technology'");
    target.tv_technology = finder.castView(view, R.id.tv_technology, "field 'tv_technology'");
    view = finder.findRequiredView(source, R.id.lv_device_list, "field 'lv_device_list'");
    target.lv_device_list = finder.castView(view, R.id.lv_device_list, "field 'lv_device_list'");
  }

  /**
   * Must clear each field that bind assigns; a field added to bind without a matching line here
   * stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_setting = null;
    target.title_back = null;
    target.ll_technology = null;
    target.tv_technology = null;
    target.lv_device_list = null;
  }
}
