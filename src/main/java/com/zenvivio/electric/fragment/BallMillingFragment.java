/*
 * Shows a title bar, several tappable tiles and an expandable list of parameters fetched from the
 * server. When its view is created it registers for events, sets the title and click handlers,
 * attaches an adapter backed by paramsListMapBeanList, then requests the parameter list using the
 * stored token and the fixed id "2". The reply is grouped by device name into ParamsListMapBean
 * entries that refill the shared list; the adapter is then notified and the list is sized within
 * the scroll view. The parameter, production and alarm tiles open their screens with the extra
 * "id" set to "2".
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

public class BallMillingFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.ll_code)
    LinearLayout ll_code;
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
    @Bind(R.id.el_exListView)
    com.zenvivio.electric.views.SWExpandableListView.SExpandableListView el_exListView;
    private ParameterExpandListAdapter adapter;
    /**
     * A single list instance shared with the adapter. It is cleared and refilled in place, never
     * replaced, so the adapter built in initData always sees the current groups.
     */
    private List<ParamsListMapBean> paramsListMapBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fracture2;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView and initData use the bound views, so they run after the super call.
        // getParamsList comes last, once the adapter is attached.
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusUtils.register(this);
        initView();
        initData();
        getParamsList();
        return mView;
    }

    public void initView() {
        title_title.setText("磨矿");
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
        // Pull refresh and load-more are both switched off here. The listener set below still maps
        // refresh to a fresh getParamsList call and does nothing on load-more.
        el_exListView.setLoadingMoreEnabled(false);
        el_exListView.setPullRefreshEnabled(false);
        // This changes the soft-input mode of the host activity's window, not just this fragment's
        // area.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
     * Sends the request asynchronously for id "2" with the token from shared preferences. Retrofit
     * on Android runs both callbacks on the main thread, which is why they can touch views
     * directly.
     */
    private void getParamsList() {
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<ParamsListBean> call = RetrofitWapper.getInstance().create(InternetService.class)
                .getParamsList(token, "2");

        call.enqueue(new Callback<ParamsListBean>() {
            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                // Any status other than 200, including other 2xx codes, only shows a
                // connection-error toast. The list and its height are left as they were.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    ParamsListBean bean = response.body();
                    // A body status of 1 counts as success. Any other value shows the server's
                    // error text and keeps the old groups.
                    if (1 == bean.getStatus()) {
                        // Clearing first makes a repeated request replace the previous groups
                        // rather than add to them.
                        paramsListMapBeanList.clear();
                        // Group the parameters by device name, keeping the server's order
                        Map<String, List<ParamsListBean.DataBean>> dataset =
                                new LinkedHashMap<String, List<ParamsListBean.DataBean>>();
                        // Example: items with device names A, B, A become two groups in first-seen
                        // order, A holding the first and third items and B the second.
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
                            // Each group is copied into a fresh list, so the ParamsListMapBean
                            // does not share a list with the temporary map.
                            List<ParamsListBean.DataBean> padatabeanList = new ArrayList<ParamsListBean.DataBean>();
                            padatabeanList.addAll(entry.getValue());
                            paramsListMapBean.setDataBeanList(padatabeanList);
                            paramsListMapBeanList.add(paramsListMapBean);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    // Reached on both body-status branches, after the adapter update, with the
                    // scroll view and the list. It is skipped on HTTP errors and on failures.
                    SysUtils.setListViewHeight(mContext, scrollView, el_exListView);
                }
            }

            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {
                // Covers network errors and responses that could not be converted. The toast is
                // shown and the message logged, and the list contents stay untouched.
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * greenrobot EventBus finds this method by its onEventMainThread name and delivers posted
     * CommonEvent objects to it on the main thread.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                getActivity().onBackPressed();
                break;
            // The parameter tile and the select-all text share one branch and open the same screen
            // with the same extra.
            case R.id.ll_parameter:
            case R.id.tv_select_all:
                intent = new Intent(getActivity(), ParameterDeActivity.class);//跳转参数
                intent.putExtra("id", "2");
                startActivity(intent);
                break;
            case R.id.ll_production:
                intent = new Intent(getActivity(), ControlActivity.class);//跳转生产
                intent.putExtra("id", "2");
                startActivity(intent);
                break;
            case R.id.ll_alarms:
                intent = new Intent(getActivity(), AlarmListActivity.class);//跳转报警
                intent.putExtra("id", "2");
                startActivity(intent);
                break;
            // Unlike the other tiles, this one adds no id extra and starts the screen through the
            // host activity.
            case R.id.ll_code:
                intent = new Intent(getActivity(), CaptureActivity.class);//跳回二维码扫描
                getActivity().startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when the fragment itself is destroyed, not
        // when its view is torn down.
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
