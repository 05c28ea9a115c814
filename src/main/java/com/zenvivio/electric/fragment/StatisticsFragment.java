/*
 * Hosts three pages in a ViewPager, at indices 0, 1 and 2 for the available, produce and alarm
 * tabs, and keeps a three-button RadioGroup in step with the pager in both directions. Checking a
 * button moves the pager and restyles the tabs, giving the chosen one a blue underline background
 * and bold text. Swiping the pager checks the matching button, which runs that same listener. The
 * scan icon shows only on page 0 and opens the capture screen for a result that goes to the host
 * activity. onCreateView inflates the layout and registers with EventBus, then runs initView
 * before initData, which needs the views initView found.
 */
package com.zenvivio.electric.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.adapter.HomeFragmentAdapter;
import com.zenvivio.electric.utils.CommonEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends Fragment implements View.OnClickListener {

    /**
     * Page list handed to the adapter; its order fixes the page indices used by the tab listener
     * and by onPageSelected.
     */
    List<Fragment> fragments = new ArrayList<>();

    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_available, rb_produce, rb_alarm;
    private ImageView img_scan;
    /**
     * Request code sent with the scan request, so the host activity can tell the capture result
     * apart from other results.
     */
    private int requestCode = 2;
    private HomeFragmentAdapter homeFragmentAdapter;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Paired with the unregister in onDestroy; the empty onEventMainThread gives EventBus a
        // handler so that registration succeeds.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    private void initView() {
        rg_order = (RadioGroup) view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        rb_available = (RadioButton) view.findViewById(R.id.rb_available);
        rb_produce = (RadioButton) view.findViewById(R.id.rb_produce);
        rb_alarm = (RadioButton) view.findViewById(R.id.rb_alarm);
        img_scan = (ImageView) view.findViewById(R.id.img_scan);
        img_scan.setVisibility(View.VISIBLE);
        img_scan.setOnClickListener(this);
    }

    private void initData() {
        // Checked before the listener is attached, so this call runs none of the restyling code;
        // the starting look of the tabs comes from the layout.
        rg_order.check(R.id.rb_available);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // View.setBackground exists only from API 16, which this annotation marks on the
            // handler.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case selects the page, sets the scan icon's visibility and styles all three
                // buttons. Whichever tab was active before is therefore reset without being
                // tracked.
                switch (checkedId) {
                    case R.id.rb_available:
                        vp_content1.setCurrentItem(0);
                        img_scan.setVisibility(View.VISIBLE);
                        rb_available.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_produce.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_alarm.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_available.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_alarm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_produce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_alarm:
                        vp_content1.setCurrentItem(2);
                        img_scan.setVisibility(View.GONE);
                        rb_alarm.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_produce.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_available.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_available.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_alarm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_produce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case R.id.rb_produce:
                        vp_content1.setCurrentItem(1);
                        img_scan.setVisibility(View.GONE);
                        rb_produce.setBackground(getResources().getDrawable(R.drawable.blue_bottom_white_bg_v2));
                        rb_available.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_alarm.setBackground(getResources().getDrawable(R.drawable.white_bottom_white_bg_v2));
                        rb_available.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_produce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_alarm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
            }
        });

        fragments.add(new AvailableFragment());
        fragments.add(new ProduceFragmentV2());
        fragments.add(new AlarmFragmentV2());

        // Uses the manager this fragment is attached to rather than its child fragment manager, so
        // the pages are held alongside this fragment.
        homeFragmentAdapter = new HomeFragmentAdapter(getFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // A limit of 3 with three pages keeps every page alive once it has loaded, so switching
        // tabs does not rebuild any of them.
        vp_content1.setOffscreenPageLimit(fragments.size());

        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the matching button triggers onCheckedChanged, which calls
                // setCurrentItem with the page already shown and applies that page's tab styles.
                rb_available.setChecked(position == 0);
                rb_produce.setChecked(position == 1);
                rb_alarm.setChecked(position == 2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Empty handler that exists for EventBus registration; no event changes this screen.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("from", 3);
                // Started on the activity rather than on the fragment, so the result for request
                // code 2 arrives in the activity's onActivityResult; the from extra is 3.
                getActivity().startActivityForResult(intent, requestCode);
                break;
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
        // Matches the register in onCreateView, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
