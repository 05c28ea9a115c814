/*
 * Copies three views from the inflated layout into AlarmDetailsActivity's title_title, title_back
 * and lv_listview fields, and clears them again. bind looks up each required id through the Finder
 * and casts the view to the field's type; unbind sets the same three fields to null so the target
 * no longer holds the views.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;

public class AlarmDetailsActivity$$ViewBinder<T extends com.zenvivio.electric.activity.AlarmDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed here is what ButterKnife reports to name the field when the id
    // cannot be found in the source.
    view = (View) finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = (Button) finder.castView(view, R.id.title_back, "field 'title_back'");
    view = (View) finder.findRequiredView(source, R.id.lv_listview, "field 'lv_listview'");
    target.lv_listview = (PullToRefreshListView) finder.castView(view, R.id.lv_listview, "field 'lv_listview'");
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.lv_listview = null;
  }
}
