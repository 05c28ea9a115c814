/*
 * Binds the three views of a PopPassword.ViewHolder from an inflated source view and later clears
 * them. bind looks up each id with findRequiredView and then casts the view to the field's type.
 * The string argument names the field in any error raised for a missing or mistyped view. unbind
 * sets every field back to null so the holder no longer keeps the views.
 */
package com.zenvivio.electric.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zenvivio.electric.R;

public class PopPassword$ViewHolder$$ViewBinder<T extends PopPassword.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close'");
    target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
    view = finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    target.pswView = finder.castView(view, R.id.pswView, "field 'pswView'");
  }

  /**
   * Nulls the same three fields that bind assigns, so they hold no views after the dialog is gone.
   */
  @Override public void unbind(T target) {
    target.txt_content = null;
    target.tv_close = null;
    target.pswView = null;
  }
}
