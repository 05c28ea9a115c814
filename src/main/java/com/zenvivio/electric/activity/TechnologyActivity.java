/*
 * Hosts four process fragments behind a bottom tab bar and switches between them by hiding and
 * showing rather than replacing, so a fragment found under its tag is reused. The intent extra
 * "type" ("1" to "4") picks the starting tab. Each tab's click area restyles the icons and labels,
 * then calls generateFragment with a fixed tag: "home" for FractureFragment, "system" for
 * BallMillingFragment, "common" for FlotationFragment and "mine" for DehydrationFragment.
 * generateFragment finds fragments by tag, adds one only when its tag is absent, hides the
 * fragment under lastKey and shows the target. lastKey is saved and restored across recreation.
 */
package com.zenvivio.electric.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.fragment.BallMillingFragment;
import com.zenvivio.electric.fragment.DehydrationFragment;
import com.zenvivio.electric.fragment.FlotationFragment;
import com.zenvivio.electric.fragment.FractureFragment;

public class TechnologyActivity extends BaseActivity {
    /**
     * clearTabBg only clears the backgrounds of the four rbtn_ layouts; the matching rbtn_*_par
     * layouts handle the clicks.
     */
    @Bind(R.id.rbtn_home)
    protected LinearLayout rbtn_home;
    @Bind(R.id.rbtn_system)
    protected LinearLayout rbtn_system;

    @Bind(R.id.rbtn_common)
    protected LinearLayout rbtn_common;
    @Bind(R.id.rbtn_mine)
    protected LinearLayout rbtn_mine;
    /**
     * The four *_par layouts receive the tab click listeners set in initListener.
     */
    @Bind(R.id.rbtn_home_par)
    protected LinearLayout rbtn_home_par;
    @Bind(R.id.rbtn_system_par)
    protected LinearLayout rbtn_system_par;
    @Bind(R.id.rbtn_common_par)
    protected LinearLayout rbtn_common_par;
    @Bind(R.id.rbtn_mine_par)
    protected LinearLayout rbtn_mine_par;
    @Bind(R.id.ll_menu)
    protected LinearLayout ll_menu;
    /**
     * Tab icons, swapped between selected and normal drawables on each switch: ib_home for "home",
     * ib_shebei for "system", ib_baojing for "common" and ib_me for "mine".
     */
    @Bind(R.id.ib_home)
    protected ImageButton ib_home;
    @Bind(R.id.ib_shebei)
    protected ImageButton ib_shebei;
    @Bind(R.id.ib_baojing)
    protected ImageButton ib_baojing;
    @Bind(R.id.ib_me)
    protected ImageButton ib_me;
    /**
     * Tab labels; the selected tab's label gets top_color_blue and the other three get
     * menu_text_press.
     */
    @Bind(R.id.tv_home)
    protected TextView tv_home;
    @Bind(R.id.tv_shebei)
    protected TextView tv_shebei;
    @Bind(R.id.tv_baojing)
    protected TextView tv_baojing;
    @Bind(R.id.tv_me)
    protected TextView tv_me;
    /**
     * Fetched lazily by whichever of generateFragment, getFragment or addFragment runs first, so
     * it is null before the first fragment switch.
     */
    private FragmentManager mManager;
    /**
     * Set to common_main_bg by the "system", "common" and "mine" switches; the "home" paths leave
     * its background as it is.
     */
    @Bind(R.id.ll_main_container)
    protected LinearLayout mainContainer;
    /**
     * Tag of the fragment shown last. It is null until the first generateFragment call, so that
     * call only shows and hides nothing, unless it was restored from saved instance state.
     */
    private String lastKey = null;
    /**
     * lastKey is restored here, before initData runs, so the first switch after recreation can
     * hide the fragment the FragmentManager restored as visible.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a fresh start, so lastKey stays null and the first switch only shows its
        // fragment.
        if (savedInstanceState != null) {
            lastKey = savedInstanceState.getString("lastKey");
        }
        initView();
        initData();
        initListener();
    }

    /**
     * This layout must contain every id bound by the ViewBinder, plus the ll_container that
     * addFragment adds fragments into.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_fracture;
    }

    public void initView() {

    }

    /**
     * A missing, empty or unrecognised "type" selects no tab, so this method shows no fragment.
     * Case "1" only switches the fragment and leaves icons, labels and background as the layout
     * defines them. Cases "2" to "4" repeat the styling of the matching tab click. For example,
     * "3" clears the tab backgrounds, selects ib_me, turns tv_me blue, then calls
     * generateFragment("mine", DehydrationFragment.class).
     */
    public void initData() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            // A String switch compares with equals, so the extra must be exactly "1" to "4";
            // values such as " 2" or "02" match no case.
            switch (getIntent().getStringExtra("type")){
                case "1":
                    generateFragment("home", FractureFragment.class);
                    break;
                case "2":
                    clearTabBg();
                    ib_shebei.setImageResource(R.drawable.tabbar_qiumo_selected);
                    ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_normal);
                    ib_me.setImageResource(R.drawable.tabbar_puosui_normal);
                    ib_home.setImageResource(R.drawable.tabbar_posui_normal);

                    tv_home.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_shebei.setTextColor(ContextCompat.getColor(this, R.color.top_color_blue));
                    tv_baojing.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_me.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                    generateFragment("system", BallMillingFragment.class);
                    break;
                case "3":
                    clearTabBg();
                    ib_me.setImageResource(R.drawable.tabbar_puosui_selected);
                    ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_normal);
                    ib_home.setImageResource(R.drawable.tabbar_posui_normal);
                    ib_shebei.setImageResource(R.drawable.tabbar_qiumo_normal);

                    tv_home.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_shebei.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_baojing.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_me.setTextColor(ContextCompat.getColor(this, R.color.top_color_blue));
                    mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                    generateFragment("mine", DehydrationFragment.class);
                    break;
                case "4":
                    clearTabBg();
                    ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_selected);
                    ib_me.setImageResource(R.drawable.tabbar_puosui_normal);
                    ib_home.setImageResource(R.drawable.tabbar_posui_normal);
                    ib_shebei.setImageResource(R.drawable.tabbar_qiumo_normal);

                    tv_home.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_shebei.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    tv_baojing.setTextColor(ContextCompat.getColor(this, R.color.top_color_blue));
                    tv_me.setTextColor(ContextCompat.getColor(this, R.color.menu_text_press));
                    mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                    generateFragment("common", FlotationFragment.class);
                    break;

            }
        }
    }

    /**
     * Each tab handler follows the same order: clear the rbtn_ backgrounds, mark its own icon
     * selected and the other three normal, colour the labels, then switch the fragment.
     */
    protected void initListener() {
        //破碎标签
        rbtn_home_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();
                ib_home.setImageResource(R.drawable.tabbar_posui_selected);
                ib_shebei.setImageResource(R.drawable.tabbar_qiumo_normal);
                ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_normal);
                ib_me.setImageResource(R.drawable.tabbar_puosui_normal);

                tv_home.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.top_color_blue));
                tv_baojing.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_shebei.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_me.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                generateFragment("home", FractureFragment.class);
            }
        });
        //球磨标签
        rbtn_system_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();

                ib_shebei.setImageResource(R.drawable.tabbar_qiumo_selected);
                ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_normal);
                ib_me.setImageResource(R.drawable.tabbar_puosui_normal);

                ib_home.setImageResource(R.drawable.tabbar_posui_normal);
                tv_home.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_shebei.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.top_color_blue));
                tv_baojing.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_me.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                generateFragment("system", BallMillingFragment.class);
            }
        });
        //浮选标签
        rbtn_common_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();
                ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_selected);
                ib_me.setImageResource(R.drawable.tabbar_puosui_normal);
                ib_home.setImageResource(R.drawable.tabbar_posui_normal);
                ib_shebei.setImageResource(R.drawable.tabbar_qiumo_normal);

                tv_home.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_shebei.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_baojing.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.top_color_blue));
                tv_me.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                generateFragment("common", FlotationFragment.class);
            }
        });
        //脱水标签
        rbtn_mine_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                clearTabBg();
                ib_me.setImageResource(R.drawable.tabbar_puosui_selected);
                ib_baojing.setImageResource(R.drawable.tabbar_fuxuani_normal);
                ib_home.setImageResource(R.drawable.tabbar_posui_normal);
                ib_shebei.setImageResource(R.drawable.tabbar_qiumo_normal);

                tv_home.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_shebei.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_baojing.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.menu_text_press));
                tv_me.setTextColor(ContextCompat.getColor(TechnologyActivity.this, R.color.top_color_blue));
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                generateFragment("mine", DehydrationFragment.class);
            }
        });
        //菜单区域点击不做处理
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Removes any background drawable from all four rbtn_ layouts; each tab handler calls it
     * before restyling, so no earlier background remains on any tab.
     */
    @SuppressLint("NewApi")
    protected void clearTabBg() {
        rbtn_home.setBackground(null);
        rbtn_system.setBackground(null);

        rbtn_common.setBackground(null);
        rbtn_mine.setBackground(null);
    }
    /**
     * 生产fragment
     *
     * @param key   tag key
     * @param clazz fragment class
     */
    protected void generateFragment(String key, Class clazz) {
        if (mManager == null) {
            mManager = getSupportFragmentManager();
        }
        Fragment targetFragment = null;
        Fragment lastFragment = null;
        // Before any fragment is attached, the list may be null or empty; both lookups are then
        // skipped and both fragments stay null.
        if (mManager.getFragments() != null && mManager.getFragments().size() > 0) {
            targetFragment = getFragment(key);

            // Skipped when no tab has been shown yet, which leaves lastFragment null.
            if (!TextUtils.isEmpty(lastKey))
                lastFragment = getFragment(lastKey);
        }
        // Creation uses the class's no-argument constructor. The new fragment is added under key,
        // so a later call with the same key finds it instead of building another.
        if (targetFragment == null) {
            try {
                targetFragment = (Fragment) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            addFragment(targetFragment, key);
        }

        // Hiding the old fragment and showing the new one in one transaction applies the switch as
        // a single step.
        if (lastFragment != null) {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.hide(lastFragment)
                    .show(targetFragment);
            transaction.commit();
        } else {
            // Reached on the first switch, or when lastKey names no fragment in the manager; the
            // target is only shown.
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.show(targetFragment);
            transaction.commit();
        }
        // Set after the commit in every case, so the next call hides this key's fragment.
        lastKey = key;
    }

    /**
     * 获取fragment
     */
    private Fragment getFragment(String keyTag) {
        if (mManager == null) {
            mManager = getSupportFragmentManager();
        }
        // Returns null when no fragment carries the tag, and generateFragment takes that as the
        // signal to create one.
        return mManager.findFragmentByTag(keyTag);
    }

    /**
     * 添加fragment
     */
    private void addFragment(Fragment fragment, String tag) {
        if (mManager == null) {
            mManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        // The tag set here is the key that getFragment later searches for. commit schedules the
        // transaction rather than running it at once, so the fragment becomes findable only after
        // it has run.
        transaction.add(R.id.ll_container, fragment, tag);
        transaction.commit();
    }
    /**
     * Saves lastKey under the same "lastKey" key that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lastKey", lastKey);
    }

    /**
     * Paired with the onPause call below, so each visit to this screen is reported to Baidu
     * statistics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
