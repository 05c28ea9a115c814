/*
 * Wires OffLineListActivity's title text, back button and pull-to-refresh list to their layout
 * views in bind, and nulls the same three fields in unbind.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;

public class OffLineListActivity$$ViewBinder<T extends com.zenvivio.electric.activity.OffLineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // The list field is found under the lv_listview id. The description names the field, so a
    // missing or mistyped view reports 'lv_device_list' in the error.
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lv_device_list'");
    target.lv_device_list = finder.castView(view, R.id.lv_listview, "field 'lv_device_list'");
  }

  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.lv_device_list = null;
  }
}
