/*
 * Shows one device's details as three swipeable pages (status, availability and warnings), with a
 * RadioGroup of tabs kept in step with the ViewPager from both sides. initView reads the machine
 * and workplace ids from the Intent, saves them in SharedPreferences and finds the views. initData
 * then sets the tab listener, builds the pages and hands both ids to WarningFragment. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.zenvivio.electric.activity;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.HomeFragmentAdapter;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.fragment.AvailableFragment;
import com.zenvivio.electric.fragment.StatusFragment;
import com.zenvivio.electric.fragment.WarningFragment;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
* 设备详情：状态、可用性、告警 三个页面
* */

public class DevDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_state, rb_available, rb_alarm;
    private HomeFragmentAdapter homeFragmentAdapter;
    private String machineId = "";
    private String workplaceId = "";
    /**
     * Pages are held in tab order: positions 0, 1 and 2 must match rb_state, rb_available and
     * rb_alarm in both listeners.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_dev_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; initView must run before initData, because the ids
        // and views it sets are used to build the pages and listeners.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        // Stored under keys equal to the EXTRA_CODE_DATA names, replacing any ids saved for a
        // device opened earlier.
        machineId = getIntent().getStringExtra(EXTRA_CODE_DATA.S_MACHINE_ID);
        workplaceId = getIntent().getStringExtra(EXTRA_CODE_DATA.S_WORKPLACE_ID);
        SharedPreferenceUtils.putString(mContext, "machineId", machineId);
        SharedPreferenceUtils.putString(mContext, "workplaceId", workplaceId);

        img_back = (ImageView) findViewById(R.id.img_back);
        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) findViewById(R.id.vp_content1);
        rb_state = (RadioButton) findViewById(R.id.rb_state);
        rb_available = (RadioButton) findViewById(R.id.rb_available);
        rb_alarm = (RadioButton) findViewById(R.id.rb_alarm);

        img_back.setOnClickListener(this);
    }

    private void initData() {
        //tab切换效果
        rg_order.check(R.id.rb_state);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case shows the matching page, gives the chosen tab the blue-bottom
                // background and bold text, and resets the other two tabs.
                switch (i) {
                    case R.id.rb_state:
                        vp_content1.setCurrentItem(0);
                        rb_state.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_available.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_alarm.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_state.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_alarm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_available.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_available:
                        vp_content1.setCurrentItem(1);
                        rb_available.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_state.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_alarm.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_available.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_state.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_alarm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_alarm:
                        vp_content1.setCurrentItem(2);
                        rb_alarm.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_available.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_state.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_alarm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_state.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_available.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
            }
        });

        //加载图标切换的布局
        fragments.add(new StatusFragment());
        fragments.add(new AvailableFragment());
        // Only this page receives the ids through its constructor; the other two are built without
        // arguments.
        fragments.add(new WarningFragment(machineId, workplaceId));
        homeFragmentAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // A limit of 3 exceeds the at most 2 neighbours a page has among three pages, so no page
        // is destroyed when swiped off screen.
        vp_content1.setOffscreenPageLimit(fragments.size());
        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Swiping checks the tab at the new position and unchecks the other two; these changes
            // also pass through the RadioGroup listener above.
            @Override
            public void onPageSelected(int current) {
                rb_state.setChecked(current == 0);
                rb_available.setChecked(current == 1);
                rb_alarm.setChecked(current == 2);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * EventBus finds this subscriber method by its name and calls it on the main thread for each
     * posted CommonEvent; register in onCreate needs at least one such method on the class.
     */
    public void onEventMainThread(CommonEvent event) {
        event.getKey();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: { //返回
                finish();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping this finished activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Intent extra keys that the launching screen must use for the two ids; the same strings serve
     * as the SharedPreferences keys in initView.
     */
    public static class EXTRA_CODE_DATA {
        public static String S_MACHINE_ID = "machineId";
        public static String S_WORKPLACE_ID = "workplaceId";
    }
}
