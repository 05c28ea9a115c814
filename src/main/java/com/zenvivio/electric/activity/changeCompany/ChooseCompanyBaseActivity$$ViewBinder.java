/*
 * Binds four views of ChooseCompanyBaseActivity's layout to its fields by resource id, and clears
 * the same fields on unbind. Every view is required: ButterKnife throws an exception naming the
 * field when the id is absent or the view has a different type.
 */
package com.zenvivio.electric.activity.changeCompany;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class ChooseCompanyBaseActivity$$ViewBinder<T extends com.zenvivio.electric.activity.changeCompany.ChooseCompanyBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup: findRequiredView finds the view, then castView checks its type
    // before the field is set.
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
            target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
            target.title_back = (Button) finder.castView(view, R.id.title_back, "field 'title_back'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'mSwipeLayout'");
            target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.sr_refresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.el_company_list, "field 'el_company_list'");
            target.el_company_list = (ExpandableListView) finder.castView(view, R.id.el_company_list, "field 'el_company_list'");
  }

  @Override
  public void unbind(T target) {
            // Setting the fields to null drops the activity's references to the views.
            target.title_title = null;
            target.title_back = null;
            target.mSwipeLayout = null;
            target.el_company_list = null;
  }
}
