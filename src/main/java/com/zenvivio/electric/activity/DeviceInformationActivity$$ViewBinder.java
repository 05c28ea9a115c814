/*
 * Binds the activity's four required views by resource id into its package-visible fields when
 * bind runs, and sets the same fields back to null in unbind. Those fields must not be read before
 * bind or after unbind.
 */
package com.zenvivio.electric.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.zenvivio.electric.R;
import com.zenvivio.electric.commonView.TopView;

/**
 * findRequiredView fails with the quoted field description when an id is missing from the inflated
 * layout, so the layout must keep all four ids.
 */
public class DeviceInformationActivity$$ViewBinder<T extends DeviceInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_topview, "field 'mTvTopview'");
        target.mTvTopview = finder.castView(view, R.id.tv_topview, "field 'mTvTopview'");
        view = finder.findRequiredView(source, R.id.nts_lable, "field 'mNtsLable'");
        target.mNtsLable = finder.castView(view, R.id.nts_lable, "field 'mNtsLable'");
        view = finder.findRequiredView(source, R.id.vp_list, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.vp_list, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
        target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    }

    @Override
    public void unbind(T target) {
        target.mTvTopview = null;
        target.mNtsLable = null;
        target.viewPager = null;
        target.tv_error = null;
    }
}
