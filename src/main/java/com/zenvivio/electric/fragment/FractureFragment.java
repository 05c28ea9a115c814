/*
 * Shows the parameters for the id "1", grouped by device, with shortcuts to related screens.
 * onCreateView sets up the title bar, the click handlers and the expandable list, starts an
 * asynchronous getParamsList request and binds the view fields with ButterKnife. The response
 * callback regroups the server data into paramsListMapBeanList, the list the adapter was built
 * over, and refreshes the adapter. onClick passes the same id to the parameter, control and alarm
 * screens. onDestroyView unbinds the fields, and onDestroy leaves the event bus.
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
import butterknife.ButterKnife;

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
 * 破碎
 */
public class FractureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Fields are package-visible so FractureFragment$$ViewBinder can assign them on bind and null
     * them on unbind.
     */
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.iv_right)
    ImageView iv_right;
    @Bind(R.id.title_back)
    Button title_back;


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

    /**
     * Built once in initData over paramsListMapBeanList and refreshed by getParamsList after each
     * successful load.
     */
    private ParameterExpandListAdapter adapter;
    /**
     * Initialized here so the adapter never gets null. getParamsList empties and refills this same
     * instance rather than replacing it.
     */
    private List<ParamsListMapBean> paramsListMapBeanList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        // This is the layout FlotationFragment also returns, so both binders look up the same ids.
        return R.layout.fragment_fracture2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getParamsList comes after initData because its response callback calls
        // notifyDataSetChanged on adapter, which initData creates.
        EventBusUtils.register(this);
        initView();
        initData();
        getParamsList();
        // Assigns the @Bind fields from mView through FractureFragment$$ViewBinder.bind.
        // onDestroyView undoes this with ButterKnife.unbind.
        ButterKnife.bind(this, mView);


        return mView;
    }

    public void initView() {
        title_title.setText("破碎");
        iv_right.setVisibility(View.VISIBLE);
        title_back.setVisibility(View.VISIBLE);


    }


    @Override
    public void initData() {
        // All six clickable views share the one onClick, which dispatches on the view id.
        ll_code.setOnClickListener(this);
        ll_parameter.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        title_back.setOnClickListener(this);
        ll_alarms.setOnClickListener(this);
        ll_production.setOnClickListener(this);

        // Pull-to-refresh and load-more are both disabled on the list. The listener below would
        // reload through getParamsList on refresh and does nothing on load-more.
        el_exListView.setLoadingMoreEnabled(false);
        el_exListView.setPullRefreshEnabled(false);
        // The soft-input mode is set on the host activity's window, so it affects the whole screen
        // and not just this fragment.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The adapter is given the field list itself, and later loads change that list in place.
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


    private void getParamsList() {
        String token = SharedPreferenceUtils.getToken(mContext);
        // The request sends the stored token and the id "1". Retrofit runs it in the background
        // and, on Android, calls back on the main thread.
        Call<ParamsListBean> call = RetrofitWapper.getInstance().create(InternetService.class).getParamsList(token, "1");
        call.enqueue(new Callback<ParamsListBean>() {
            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                // Any code other than 200, including other 2xx codes, is reported as a connection
                // error and leaves the list untouched.
                if (response.code() == 200) {
                    ParamsListBean bean = response.body();
                    // Only status 1 rebuilds the groups. Any other status shows the server's error
                    // message and keeps the previous groups.
                    if (1 == bean.getStatus()) {
                        // Clearing first makes a reload replace the groups; without it, each load
                        // would append a second copy of every device.
                        paramsListMapBeanList.clear();
                        // group the parameters by device name, keeping the server order
                        Map<String, List<ParamsListBean.DataBean>> dataset = new LinkedHashMap<>();
                        // Example: device names X, Y, X in the data give X to [item0, item2] and Y
                        // to [item1], in that order. A null name is an ordinary LinkedHashMap key
                        // and gets its own group. No data gives no groups.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if (dataset.containsKey(bean.getData().get(i).getDevice_name())) {
                                dataset.get(bean.getData().get(i).getDevice_name()).add(bean.getData().get(i));
                            } else {
                                List<ParamsListBean.DataBean> dataBeanList = new ArrayList<>();
                                dataBeanList.add(bean.getData().get(i));
                                dataset.put(bean.getData().get(i).getDevice_name(), dataBeanList);
                            }
                        }
                        // Each device becomes one group bean: the name comes from the key, and the
                        // children are a new list copied from that device's items.
                        for (Map.Entry<String, List<ParamsListBean.DataBean>> entry : dataset.entrySet()) {
                            ParamsListMapBean paramsListMapBean = new ParamsListMapBean();
                            paramsListMapBean.setName(entry.getKey());
                            List<ParamsListBean.DataBean> padatabeanList = new ArrayList<>();
                            padatabeanList.addAll(entry.getValue());
                            paramsListMapBean.setDataBeanList(padatabeanList);
                            paramsListMapBeanList.add(paramsListMapBean);
                        }
                        // The adapter is told to refresh because the list it was built over has
                        // been rewritten in place.
                        adapter.notifyDataSetChanged();
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    // Runs for every 200 response while the views are bound, including a non-1
                    // status, where the list still holds the previous groups.
                    if (scrollView != null && el_exListView != null) {
                        SysUtils.setListViewHeight(mContext, scrollView, el_exListView);
                    }
                } else {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                }

            }

            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {
                // Covers network errors and bodies that could not be converted. The previous
                // groups stay on screen.
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });

    }

    private void getProdDatas() {


    }

    /**
     * EventBus delivers each posted CommonEvent here on the main thread because of the
     * onEventMainThread method name. Only the key is read.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();

    }

    @Override
    public void onClick(View view) {
        // The parameter, control and alarm screens receive the extra "id" set to "1", the same
        // value the request uses. ll_parameter and tv_select_all lead to the same screen. The
        // capture screen is started from the host activity without extras. Unlisted ids do
        // nothing.
        switch (view.getId()) {
            case R.id.title_back:
                getActivity().onBackPressed();
                break;
            case R.id.ll_parameter:
            case R.id.tv_select_all:
                Intent intent3 = new Intent(getActivity(), ParameterDeActivity.class);
                intent3.putExtra("id", "1");
                startActivity(intent3);
                break;

            case R.id.ll_production:
                Intent intent = new Intent(getActivity(), ControlActivity.class);
                intent.putExtra("id", "1");
                startActivity(intent);
                break;
            case R.id.ll_alarms:
                Intent intent2 = new Intent(getActivity(), AlarmListActivity.class);
                intent2.putExtra("id", "1");
                startActivity(intent2);
                break;
            case R.id.ll_code:
                Intent intent4 = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivity(intent4);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy, after onDestroyView, so events can still reach this
        // method while the fragment has no view.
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

    /**
     * Nulls every bound field through the binder's unbind. A getParamsList response arriving after
     * this finds scrollView and el_exListView null, which the callback checks before it uses them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
