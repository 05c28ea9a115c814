/*
 * Shows a menu screen of eight tappable rows, and each row opens another activity. The fragment is
 * the click listener for every row and picks the target from the clicked view's id. onCreateView
 * lets the base class build mView, then registers with the event bus, sets the title and attaches
 * the listeners. The rows must therefore already be bound when super.onCreateView returns. The
 * four process rows all open the same activity and differ only in the "type" extra they pass.
 */
package com.zenvivio.electric.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.IntroduceDeActivity;
import com.zenvivio.electric.activity.ParameterDeActivity;
import com.zenvivio.electric.activity.ProductionDataActivity;
import com.zenvivio.electric.activity.TechnologyActivity;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.EventBusUtils;

import de.greenrobot.event.EventBus;

public class SystemFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.ll_production) LinearLayout ll_production;
    @Bind(R.id.ll_introduce) LinearLayout ll_introduce;
    @Bind(R.id.ll_parameter) LinearLayout ll_parameter;
    @Bind(R.id.ll_code) LinearLayout ll_code;
    @Bind(R.id.ll_fracture) LinearLayout ll_fracture;
    @Bind(R.id.ll_ball_milling) LinearLayout ll_ball_milling;
    @Bind(R.id.ll_flotation) LinearLayout ll_flotation;
    @Bind(R.id.ll_dehydration) LinearLayout ll_dehydration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Undone by the unregister call in onDestroy.
        EventBusUtils.register(this);
        initView();
        initData();
        return mView;
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this screen, returned to the base class.
        return R.layout.hw_fragment_system;
    }

    @Override
    public void initData() {
        // Dereferences the bound rows, so this throws if they were not bound before initData runs.
        ll_production.setOnClickListener(this);
        ll_introduce.setOnClickListener(this);
        ll_parameter.setOnClickListener(this);
        ll_code.setOnClickListener(this);
        ll_fracture.setOnClickListener(this);
        ll_ball_milling.setOnClickListener(this);
        ll_flotation.setOnClickListener(this);
        ll_dehydration.setOnClickListener(this);
    }

    private void initView() {
        // Fixed title text, set only on this fragment's title view.
        title_title.setText("选矿工艺");

    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {

        }
    }

    @Override
    public void onClick(View view) {
        // Each case builds an explicit Intent for one screen class. An id not listed here does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_production:
                //生产状态
                Intent intent01 = new Intent(getActivity(), ProductionDataActivity.class);
                startActivity(intent01);
                break;
            case R.id.ll_introduce:
                //选矿介绍
                Intent intent02 = new Intent(getActivity(), IntroduceDeActivity.class);
                startActivity(intent02);
                break;
            case R.id.ll_parameter:
                //工艺参数
                Intent intent03 = new Intent(getActivity(), ParameterDeActivity.class);
                startActivity(intent03);
                break;
            case R.id.ll_code:
                //二维码
                Intent intent04 = new Intent(getActivity(), CaptureActivity.class);
                // Started through the host activity rather than the fragment's own startActivity,
                // unlike the other rows.
                getActivity().startActivity(intent04);
                break;
            case R.id.ll_fracture:
                //破碎工艺
                Intent intent05 = new Intent(getActivity(), TechnologyActivity.class);
                // The four process rows open TechnologyActivity and are told apart only by this
                // string. ll_fracture sends "1", ll_ball_milling "2", ll_dehydration "3" and
                // ll_flotation "4", so the values do not follow the order of the cases.
                intent05.putExtra("type", "1");
                startActivity(intent05);
                break;
            case R.id.ll_ball_milling:
                //球磨工艺
                Intent intent06 = new Intent(getActivity(), TechnologyActivity.class);
                intent06.putExtra("type", "2");
                startActivity(intent06);
                break;
            case R.id.ll_flotation:
                //浮选工艺
                Intent intent07 = new Intent(getActivity(), TechnologyActivity.class);
                intent07.putExtra("type", "4");
                startActivity(intent07);
                break;
            case R.id.ll_dehydration:
                //脱水工艺
                Intent intent08 = new Intent(getActivity(), TechnologyActivity.class);
                intent08.putExtra("type", "3");
                startActivity(intent08);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with EventBusUtils.register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
