/*
 * Connects MeActivity's view fields to the views of its layout and releases them again. bind looks
 * up each of ten ids in the given source, casts each view to the field's declared type and stores
 * it on the target. unbind sets the same ten fields back to null. bind has to run after the layout
 * exists and before the activity touches any of these fields.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;
import com.zenvivio.electric.views.CircleImageView;

public class MeActivity$$ViewBinder<T extends com.zenvivio.electric.activity.MeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at bind time with the quoted field
   * description in the message instead of leaving a null field. castView likewise reports that
   * description if the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
    target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
    target.ll_name = finder.castView(view, R.id.ll_name, "field 'll_name'");
    view = finder.findRequiredView(source, R.id.ll_changepwd, "field 'll_changepwd'");
    target.ll_changepwd = finder.castView(view, R.id.ll_changepwd, "field 'll_changepwd'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
  }

  /**
   * Clears every field that bind set, so the target stops holding view references after teardown.
   */
  @Override public void unbind(T target) {
    target.title_title = null;
    target.title_back = null;
    target.iv_head = null;
    target.ll_name = null;
    target.ll_changepwd = null;
    target.ll_sex = null;
    target.ll_phone = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_phone = null;
  }
}
