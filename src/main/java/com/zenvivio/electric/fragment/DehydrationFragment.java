/*
 * Shows device parameters fetched for id "3", grouped by device name in an expandable list, with
 * links to the parameter, production, alarm and scan screens. onCreateView registers with the
 * event bus, sets the title bar and click listeners, and attaches an adapter to a list this
 * fragment owns. It then requests the parameter list. The Retrofit callback rebuilds that shared
 * list in place, notifies the adapter and resizes the list inside its scroll view. The event-bus
 * registration made in onCreateView is released in onDestroy.
 */
package com.zenvivio.electric.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.AlarmListActivity;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.ControlActivity;
import com.zenvivio.electric.activity.ParameterDeActivity;
import com.zenvivio.electric.adapter.ParameterExpandListAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.bean.ParamsListMapBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.SysUtils;
import com.zenvivio.electric.views.SWExpandableListView.SExpandableListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 脱水界面
 */

public class DehydrationFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.ll_production)
    LinearLayout ll_production;
    @Bind(R.id.ll_alarms)
    LinearLayout ll_alarms;
    @Bind(R.id.tv_select_all)
    TextView tv_select_all;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ll_parameter)
    LinearLayout ll_parameter;
    @Bind(R.id.ll_code)
    LinearLayout ll_code;
    @Bind(R.id.el_exListView)
    SExpandableListView el_exListView;
    @Bind(R.id.title_back)
    Button title_back;

    private ParameterExpandListAdapter adapter;
    /**
     * The same instance is handed to the adapter in initData. It is only cleared and refilled,
     * never reassigned, so notifyDataSetChanged sees the new groups.
     */
    private List<ParamsListMapBean> paramsListMapBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fracture2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs first because initView and initData dereference the @Bind fields and mView, none of
        // which this class assigns itself.
        super.onCreateView(inflater, container, savedInstanceState);
        // Pairs with the unregister call in onDestroy.
        EventBusUtils.register(this);
        initView();
        initData();

        // The initial load; the refresh listener set in initData calls the same method.
        getParamsList();
        return mView;
    }

    public void initView() {
        title_title.setText("充填");
        iv_right.setVisibility(View.VISIBLE);
        title_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        ll_code.setOnClickListener(this);
        ll_parameter.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        title_back.setOnClickListener(this);
        ll_alarms.setOnClickListener(this);
        ll_production.setOnClickListener(this);
        // Both list gestures are switched off here, while the listener below still routes
        // onRefresh to getParamsList and leaves onLoadMore empty.
        el_exListView.setLoadingMoreEnabled(false);//取消加载更多
        el_exListView.setPullRefreshEnabled(false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//阻止自动弹出虚拟键盘
        // The adapter holds a reference to paramsListMapBeanList, so the callback's in-place edits
        // reach it without building a new adapter.
        adapter = new ParameterExpandListAdapter(mContext, paramsListMapBeanList);
        el_exListView.setAdapter(adapter);
        el_exListView.setmLoadingListener(new SExpandableListView.LoadingListener() {
            @Override
            public void onRefresh() {
                getParamsList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * @desc 获取参数列表的接口
     */
    private void getParamsList() {
        // The stored token is sent with each request. The same "3" is passed as the "id" extra to
        // the screens opened in onClick.
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<ParamsListBean> call = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .getParamsList(token, "3");
        call.enqueue(new Callback<ParamsListBean>() {
            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                // Any HTTP code other than 200 only shows a toast. The list and its layout stay as
                // they were.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    ParamsListBean bean = response.body();
                    // Status 1 rebuilds the groups. Any other status shows bean.getError() and
                    // keeps the previous groups.
                    if (1 == bean.getStatus()) {
                        paramsListMapBeanList.clear();
                        // LinkedHashMap keeps groups in the order each device name first appears.
                        // Items named A, B, A give group A holding the first and third items, then
                        // group B holding the second. A null name is a valid key, so such items
                        // share one group.
                        Map<String, List<ParamsListBean.DataBean>> dataset = new LinkedHashMap<String, List<ParamsListBean.DataBean>>();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if (dataset.containsKey(bean.getData().get(i).getDevice_name())) {
                                dataset.get(bean.getData().get(i).getDevice_name()).add(bean.getData().get(i));
                            } else {
                                List<ParamsListBean.DataBean> dataBeanList = new ArrayList<ParamsListBean.DataBean>();
                                dataBeanList.add(bean.getData().get(i));
                                dataset.put(bean.getData().get(i).getDevice_name(), dataBeanList);
                            }
                        }
                        for (Map.Entry<String, List<ParamsListBean.DataBean>> entry : dataset.entrySet()) {
                            ParamsListMapBean paramsListMapBean = new ParamsListMapBean();
                            paramsListMapBean.setName(entry.getKey());
                            // Each group gets its own copy of the grouped items.
                            List<ParamsListBean.DataBean> padatabeanList = new ArrayList<ParamsListBean.DataBean>();
                            padatabeanList.addAll(entry.getValue());
                            paramsListMapBean.setDataBeanList(padatabeanList);
                            paramsListMapBeanList.add(paramsListMapBean);
                        }
                        // Notified once, after the list has been cleared and fully refilled, so
                        // the adapter never draws a half-built set.
                        adapter.notifyDataSetChanged();
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    // Runs for either status branch once the adapter has been notified. It does
                    // not run for non-200 codes or in onFailure.
                    SysUtils.setListViewHeight(mContext, scrollView, el_exListView);
                }
            }

            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {
                // On a transport failure the list is left untouched; the toast tells the user and
                // the message is logged.
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * greenrobot EventBus delivers CommonEvent posts to this method on the main thread by its
     * name, so nothing calls it directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }

    @Override
    public void onClick(View view) {
        // ll_parameter falls through to tv_select_all, so both open ParameterDeActivity. Every
        // target except the scan screen receives the "id" extra "3".
        switch (view.getId()) {
            case R.id.title_back:
                getActivity().onBackPressed();
                break;
            case R.id.ll_parameter: //参数设置
            case R.id.tv_select_all:
                Intent intent3 = new Intent(getActivity(), ParameterDeActivity.class);
                intent3.putExtra("id", "3");
                startActivity(intent3);
                break;
            case R.id.ll_production: //生产
                Intent intent = new Intent(getActivity(), ControlActivity.class);
                intent.putExtra("id", "3");
                startActivity(intent);
                break;
            case R.id.ll_alarms: //警报
                Intent intent2 = new Intent(getActivity(), AlarmListActivity.class);
                intent2.putExtra("id", "3");
                startActivity(intent2);
                break;
            case R.id.ll_code:
                // The scan screen is started through the host activity and gets no "id" extra.
                Intent intent4 = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivity(intent4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView, so events stop arriving once the fragment is
        // destroyed.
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
