/*
 * Generated ButterKnife binder that wires the five views of an alarm record row into the fields of
 * AlarmRecordAdapter.ViewHolder, and clears them again on unbind.
 */
package com.zenvivio.electric.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class AlarmRecordAdapter$ViewHolder$$ViewBinder<T extends com.zenvivio.electric.adapter.AlarmRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in the source and cast to its field's type; a missing required
   * view makes the finder fail with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rv_alarm, "field 'rv_alarm'");
    target.rv_alarm = finder.castView(view, R.id.rv_alarm, "field 'rv_alarm'");
    view = finder.findRequiredView(source, R.id.tv_tu, "field 'tv_tu'");
    target.tv_tu = finder.castView(view, R.id.tv_tu, "field 'tv_tu'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvType = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.rv_alarm = null;
    target.tv_tu = null;
  }
}
