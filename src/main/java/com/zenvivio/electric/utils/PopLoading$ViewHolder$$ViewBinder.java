/*
 * ButterKnife binder for PopLoading.ViewHolder: it looks up R.id.loadingView in the bound view,
 * casts it to UniversalLoadingView and stores it in the holder, and unbind clears that field.
 */
package com.zenvivio.electric.utils;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

@SuppressWarnings("unchecked")
public class PopLoading$ViewHolder$$ViewBinder<T extends PopLoading.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the view is missing.
        view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (UniversalLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    }

    @Override public void unbind(T target) {
        target.loadingView = null;
    }
}
