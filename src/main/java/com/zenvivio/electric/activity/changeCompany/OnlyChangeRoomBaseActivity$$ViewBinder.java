/*
 * Fills and clears the four view fields of an OnlyChangeRoomBaseActivity. bind looks up each id in
 * the source, casts the view to the field's type and stores it on the target, and unbind sets the
 * same four fields back to null.
 */
package com.zenvivio.electric.activity.changeCompany;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

/**
 * Generic over T, so any subclass of OnlyChangeRoomBaseActivity uses this binder for the inherited
 * fields.
 */
public class OnlyChangeRoomBaseActivity$$ViewBinder <T extends OnlyChangeRoomBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, and ButterKnife puts it in its error message
        // when a required view is missing.
        view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
        target.title_title = finder.castView(view, R.id.title_title, "field 'title_title'");
        view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
        target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
        view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
        target.title_setting = finder.castView(view, R.id.title_setting, "field 'title_setting'");
        view = finder.findRequiredView(source, R.id.lv_company_list, "field 'lv_company_list'");
        target.lv_company_list = finder.castView(view, R.id.lv_company_list, "field 'lv_company_list'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so the activity must not touch these views
        // again.
        target.title_title = null;
        target.title_back = null;
        target.title_setting = null;
        target.lv_company_list = null;
    }
}
