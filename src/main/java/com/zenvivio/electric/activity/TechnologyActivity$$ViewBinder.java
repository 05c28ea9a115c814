/*
 * Binds the eighteen views of the four-tab process screen into a TechnologyActivity, and nulls
 * them all again in unbind. In order, it fills four rbtn_ tab backgrounds, four rbtn_*_par click
 * areas, the ll_menu area, four tab icons, four tab labels and the main container. Every lookup
 * uses findRequiredView, so a layout lacking any of these ids fails at bind time with an error
 * naming the field. It does not leave that field null. One local view variable is reused for every
 * lookup, because each result is needed only until it is cast and stored.
 */
package com.zenvivio.electric.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivio.electric.R;

/**
 * The bound on T lets the same binder serve any subclass, which inherits these protected fields.
 */
public class TechnologyActivity$$ViewBinder<T extends TechnologyActivity>implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView casts to whatever type the target field declares, so the LinearLayout,
        // ImageButton and TextView fields all go through the same call.
        View view =(View) finder.findRequiredView(source, R.id.rbtn_home, "field 'rbtn_home'");
        target.rbtn_home = finder.castView(view,R.id.rbtn_home, "field 'rbtn_home'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_system,"field 'rbtn_system'");
        target.rbtn_system = finder.castView(view,R.id.rbtn_system,"field 'rbtn_system'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_common, "field 'rbtn_common'");
        target. rbtn_common = finder.castView(view, R.id.rbtn_common, "field 'rbtn_common'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_mine, "field 'rbtn_mine'");
        target.  rbtn_mine = finder.castView(view, R.id.rbtn_mine, "field 'rbtn_mine'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_home_par, "field 'rbtn_home_par'");
        target.  rbtn_home_par = finder.castView(view, R.id.rbtn_home_par, "field 'rbtn_home_par'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_system_par, "field 'rbtn_system_par'");
        target. rbtn_system_par = finder.castView(view, R.id.rbtn_system_par, "field 'rbtn_system_par'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_common_par, "field 'rbtn_common_par'");
        target.  rbtn_common_par = finder.castView(view, R.id.rbtn_common_par, "field 'rbtn_common_par'");
        view =(View) finder.findRequiredView(source, R.id.rbtn_mine_par, "field 'rbtn_mine_par'");
        target.   rbtn_mine_par = finder.castView(view,  R.id.rbtn_mine_par, "field 'rbtn_mine_par'");
        view =(View) finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
        target. ll_menu = finder.castView(view,R.id.ll_menu, "field 'll_menu'");
        view =(View) finder.findRequiredView(source, R.id.ib_home, "field 'ib_home'");
        target.     ib_home = finder.castView(view,     R.id.ib_home, "field 'ib_home'");
        view =(View) finder.findRequiredView(source, R.id.ib_shebei, "field 'ib_shebei'");
        target.    ib_shebei = finder.castView(view,   R.id.ib_shebei, "field 'ib_shebei'");
        view =(View) finder.findRequiredView(source, R.id.ib_baojing, "field 'ib_baojing'");
        target.   ib_baojing = finder.castView(view,   R.id.ib_baojing, "field 'ib_baojing'");
        view =(View) finder.findRequiredView(source, R.id.ib_me, "field 'ib_me'");
        target.  ib_me = finder.castView(view,     R.id.ib_me, "field 'ib_me'");
        view =(View) finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
        target. tv_home = finder.castView(view,    R.id.tv_home, "field 'tv_home'");
        view =(View) finder.findRequiredView(source, R.id.tv_shebei, "field 'tv_shebei'");
        target.tv_shebei = finder.castView(view,    R.id.tv_shebei, "field 'tv_shebei'");
        view =(View) finder.findRequiredView(source, R.id.tv_baojing, "field 'tv_baojing'");
        target.tv_baojing = finder.castView(view,  R.id.tv_baojing, "field 'tv_baojing'");
        view =(View) finder.findRequiredView(source, R.id.tv_me, "field 'tv_me'");
        target.tv_me = finder.castView(view,     R.id.tv_me, "field 'tv_me'");
        // This is the only field whose name differs from its id: mainContainer comes from
        // ll_main_container, and the description names the field so that a failure points at
        // mainContainer.
        view =(View) finder.findRequiredView(source, R.id.ll_main_container, "field 'mainContainer'");
        target.mainContainer = finder.castView(view,     R.id.ll_main_container, "field 'mainContainer'");
    }

    /**
     * Clears the same eighteen fields set in bind, so the activity keeps no view references after
     * unbinding; the order of the assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.rbtn_home = null;
        target. rbtn_system = null;
        target.      rbtn_common = null;
        target.  rbtn_mine = null;
        target.  rbtn_home_par = null;
        target. rbtn_system_par = null;
        target.  rbtn_common_par = null;
        target.  rbtn_mine_par = null;
        target. ll_menu = null;
        target.     ib_home = null;
        target.    ib_shebei = null;
        target.   ib_baojing = null;
        target.  ib_me = null;
        target. tv_home = null;
        target.tv_shebei = null;
        target.tv_baojing = null;
        target.tv_me = null;
        target.mainContainer =null;
    }
}
