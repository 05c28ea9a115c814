/*
 * Connects the ten view fields of BallMillingFragment to views found by id in the given source,
 * and clears them again on unbind. For each field, bind finds the view with findRequiredView,
 * passing a description that names the field, then converts it to the field's declared type with
 * castView. unbind nulls the same ten fields, so the fragment stops holding the views.
 */
package com.zenvivio.electric.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class BallMillingFragment$$ViewBinder<T extends BallMillingFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id here must be present in the source's view hierarchy, and each view must match its
     * field's type. A missing id or a wrong type makes the lookup fail, and bind stops partway
     * with some fields set and others not.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Only the target's fields keep references to the views.
        View view;
        view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
        target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
        target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        view = finder.findRequiredView(source, R.id.ll_production, "field 'll_production'");
        target.ll_production = finder.castView(view, R.id.ll_production, "field 'll_production'");
        view = finder.findRequiredView(source, R.id.ll_alarms, "field 'll_alarms'");
        target.ll_alarms = finder.castView(view, R.id.ll_alarms, "field 'll_alarms'");
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all'");
        target.tv_select_all = finder.castView(view, R.id.tv_select_all, "field 'tv_select_all'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.ll_parameter, "field 'll_parameter'");
        target.ll_parameter = finder.castView(view, R.id.ll_parameter, "field 'll_parameter'");
        view = finder.findRequiredView(source, R.id.ll_code, "field 'll_code'");
        target.ll_code = finder.castView(view, R.id.ll_code, "field 'll_code'");
        view = finder.findRequiredView(source, R.id.el_exListView, "field 'el_exListView'");
        target.el_exListView = finder.castView(view, R.id.el_exListView, "field 'el_exListView'");
    }

    /**
     * Must clear exactly the fields that bind sets. A field added to bind but not here would keep
     * its view referenced after unbind.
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
