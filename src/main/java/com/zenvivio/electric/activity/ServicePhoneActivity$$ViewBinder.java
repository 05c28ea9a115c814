/*
 * Binds the five views of the customer-service screen into a ServicePhoneActivity by resource id,
 * and clears them again on unbind. Each field is fetched with findRequiredView, which fails with
 * an error naming the field if the id is absent from the source. castView then casts the view to
 * the field's declared type.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class ServicePhoneActivity$$ViewBinder<T extends ServicePhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
       // The quoted text only feeds the error message, so it names the field even where that
       // differs from the id, as with bt_back bound from title_back.
       View view = (View)finder.findRequiredView(source,R.id.title_title,"field 'title_title'");
       target.title_title = finder.castView(view,R.id.title_title,"field 'title_title'");

        View view1 = (View)finder.findRequiredView(source,R.id.title_back,"field 'bt_back'");
        target.bt_back = finder.castView(view1,R.id.title_back,"field 'bt_back'");

        View view2 = (View)finder.findRequiredView(source,R.id.tv_dispatch,"field 'tv_dispatch'");
        target.tv_dispatch = finder.castView(view2,R.id.tv_dispatch,"field 'tv_dispatch'");
        View view3 = (View)finder.findRequiredView(source,R.id.tv_emergency,"field 'tv_emergency'");
        target.tv_emergency = finder.castView(view3,R.id.tv_emergency,"field 'tv_emergency'");
        View view4 = (View)finder.findRequiredView(source,R.id.tv_tech,"field 'tv_tech'");
        target.tv_tech = finder.castView(view4,R.id.tv_tech,"field 'tv_tech'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same five fields set in bind, so the activity holds no view references after
        // unbinding; the order of these assignments does not matter.
        target.title_title = null;
        target.bt_back = null;
        target.tv_tech = null;
        target.tv_emergency = null;
        target.tv_dispatch = null;

    }
}
