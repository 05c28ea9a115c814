/*
 * Looks up the title, back and settings controls and the company ListView of
 * OnlyChangeCompanyActivity by id and assigns them to its fields. Unbind sets the same four fields
 * to null. A missing id, or a view of the wrong type, stops binding with an exception that names
 * the field.
 */
package com.zenvivio.electric.activity.changeCompany;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

public class OnlyChangeCompanyActivity$$ViewBinder<T extends com.zenvivio.electric.activity.changeCompany.OnlyChangeCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_title, "field 'title_title'");
            target.title_title = (TextView) finder.castView(view, R.id.title_title, "field 'title_title'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
            target.title_back = (Button) finder.castView(view, R.id.title_back, "field 'title_back'");
    // title_setting is required here as well, so the layout must contain it even though the
    // activity only hides it.
    view = finder.findRequiredView(source, R.id.title_setting, "field 'title_setting'");
            target.title_setting = (Button) finder.castView(view, R.id.title_setting, "field 'title_setting'");
    view = finder.findRequiredView(source, R.id.lv_company_list, "field 'lv_company_list'");
            target.lv_company_list = (ListView) finder.castView(view, R.id.lv_company_list, "field 'lv_company_list'");
  }

  @Override
  public void unbind(T target) {
            target.title_title = null;
            target.title_back = null;
            target.title_setting = null;
            target.lv_company_list = null;
  }
}
