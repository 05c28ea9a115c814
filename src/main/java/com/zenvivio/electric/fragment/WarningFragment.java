/*
 * Shows a paged list of alarm records for one machine and workplace, queried with the current date
 * as both start and end, with pull-to-refresh and load-more. Tapping a record opens a pop window
 * from which its details are sent to an email address and a phone number. offSet, limit and
 * dataBeanList are shared by the request, its reply, refresh, load-more and the event handler. A
 * reply for offset 1 replaces the rows, later replies append, and each reply hands the whole list
 * to the adapter. onCreateView binds the views and builds the adapter before the first request,
 * because the reply writes to both.
 */
package com.zenvivio.electric.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.AlarmDevAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.DevAlarmListBean;
import com.zenvivio.electric.bean.ResultBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.WarningPopWindow;
import com.zenvivio.electric.views.LoadListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Implements the list's load-more callback and the swipe container's refresh callback, and both
 * lead to getWarningList.
 */
@SuppressLint("ValidFragment")
public class WarningFragment extends BaseFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.listview)
    LoadListView lv_dev_list;
    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;
    private View noDataView;

    /**
     * Holds every row loaded so far. setData passes it to the adapter, and clicks read from it by
     * the same position.
     */
    private List<DevAlarmListBean.DataBean> dataBeanList = new ArrayList<>();
    private AlarmDevAdapter alarmDevAdapter;
    private WarningPopWindow popWindow;

    /**
     * These ids are set by the constructor or by event 19, and kept in the saved state.
     */
    private String machineId = "";
    private String workplaceId = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * 1-based start of the next page, with limit as the page size. onLoad moves it in steps of
     * limit + 1: 1, 11, 21 and so on.
     */
    private int offSet = 1;
    private int limit = 9;

    /** For the framework, which builds the fragment again from its saved state. */
    public WarningFragment() {
    }

    /**
     * Ids given here survive recreation only through onSaveInstanceState, since the framework
     * rebuilds the fragment with the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public WarningFragment(String machineId, String workplaceId) {
        this.machineId = machineId;
        this.workplaceId = workplaceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation, so a new instance keeps the constructor's ids. The dates need no
        // saving because initData sets them again each time the view is built.
        if (savedInstanceState != null) {
            machineId = savedInstanceState.getString("machineId");
            workplaceId = savedInstanceState.getString("workplaceId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("machineId", machineId);
        outState.putString("workplaceId", workplaceId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_warning;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // From here until the unbind in onDestroyView, the view fields are non-null.
        ButterKnife.bind(this, mView);
        // Paired with the unregister call in onDestroyView.
        EventBusUtils.register(this);
        // initView comes first because it creates the adapter that the reply to initData's request
        // writes to.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        // Empty-state view, attached to the list as a header when a reply leaves no rows.
        noDataView = View.inflate(getActivity(), R.layout.view_nodata, null);
        lv_dev_list.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        setAdapter();
    }

    private void setAdapter() {
        alarmDevAdapter = new AlarmDevAdapter(getActivity());
        lv_dev_list.setAdapter(alarmDevAdapter);
        alarmDevAdapter.setOnItemClickListener(new AlarmDevAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A new pop window for each tap. The record at this position is shown and is also
                // captured for the confirm button.
                popWindow = new WarningPopWindow(getActivity());
                popWindow.show(dataBeanList.get(position));
                initPopClick(dataBeanList.get(position));
            }
        });
    }

    private void initPopClick(final DevAlarmListBean.DataBean dataBean) {
        if (popWindow != null) {
            popWindow.setOnPopConfirmListener(new WarningPopWindow.OnConfirmClickListener() {
                @Override
                public void onClick(String email, String tel) {
                    // The message is the SEND_DEV_INFO string resource filled in with the record's
                    // machine name, start time and reason.
                    String sendInfo = getString(R.string.SEND_DEV_INFO, dataBean.getMachineName(), dataBean.getStartTime(), dataBean.getReason());
                    initSendInfo(email, tel, sendInfo);
                }
            });
        }
    }

    private void initSendInfo(String email, String tel, String sentTxt) {
        // Hidden again in both the success and the failure callback.
        sysCommon.showProgressDialog(getActivity(),false);
        // Falls back to "0" when no userId is stored.
        String userId = SharedPreferenceUtils.getString(getActivity(), "userId", "0");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId", userId);
        builder.add("sendText", sentTxt);
        builder.add("sendToEmail", email);
        builder.add("sendToPhone", tel);
        RequestBody formBody = builder.build();
        String link= SharedPreferenceUtils.getString(getActivity(),"link","");
        // The URL is the SEND_INFO string resource formatted with the stored link. On success, the
        // reply's msg is toasted whatever status it carries.
        OkHttpUtils.SendRequestPOSTMethod(getActivity(), getActivity().getString(R.string.SEND_INFO, link), formBody, new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                sysCommon.hideProgressDialog();
                if (result != null) {
                    ResultBean bean = new Gson().fromJson(result, ResultBean.class);
                    if (bean != null) {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
            }

            @Override
            public void Failure(String failure) {
                sysCommon.hideProgressDialog();
                // Toasts only while the fragment is attached, since getActivity returns null once
                // it is detached.
                if (isAdded()) ToastUtil.showToast(getActivity(), failure);
            }
        });
    }


    @Override
    public void initData() {
        // Both ends of the query range are today's date.
        startTime = DateTimeUtils.getCurDate();
        endTime = DateTimeUtils.getCurDate();

        getWarningList();
    }

    private void getWarningList() {
        String link= SharedPreferenceUtils.getString(getActivity(),"link","");
        // Remembers which offset this request asked for, so the reply can be checked against
        // offSet.
        final int requestOffSet = offSet;
        ApiActions.getAlarmDetailByMachine(getActivity(), offSet, limit, workplaceId, machineId, startTime, endTime,link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The list field is null after onDestroyView unbinds it, so a late reply is
                // ignored, as is a reply for a page that is no longer the current one.
                if (responseInfo != null && responseInfo.result != null) {
                    if (lv_dev_list != null && requestOffSet == offSet) {
                        DevAlarmListBean bean = new Gson().fromJson(responseInfo.result, DevAlarmListBean.class);
                        if (bean != null) {
                            if (200 == bean.getStatus()) {

                                // The first page (offset 1) replaces the rows and any later page
                                // is appended. For example, a refresh sets offSet to 1, so the old
                                // rows are cleared before the new ones are added.
                                if (requestOffSet < 2) {
                                    if (dataBeanList != null && dataBeanList.size() > 0) {
                                        dataBeanList.clear();
                                    }
                                }

                                List<DevAlarmListBean.DataBean> dataBeans = bean.getData();
                                // A missing or empty page shows a "no more" toast and hides the
                                // footer, and the rows already loaded stay.
                                if (dataBeans == null || dataBeans.size() <= 0) {
                                    ToastUtil.showToast(getActivity(), "没有更多");
                                    lv_dev_list.setFooterGone();
                                } else {
                                    // Both branches append the whole page and hide the footer.
                                    if (dataBeans.size() <= limit) {
                                        dataBeanList.addAll(dataBeans);
                                        lv_dev_list.setFooterGone();
                                    } else {
                                        dataBeanList.addAll(dataBeans);
                                        lv_dev_list.setFooterGone();
                                    }
                                }
                                // Removing the header before adding it means at most one copy of
                                // the empty view is attached, however many empty replies arrive.
                                if (dataBeanList.size() > 0) {
                                    lv_dev_list.removeHeaderView(noDataView);
                                } else {
                                    lv_dev_list.removeHeaderView(noDataView);
                                    lv_dev_list.addHeaderView(noDataView);
                                }
                                // The adapter always receives the full accumulated list, not just
                                // this page.
                                alarmDevAdapter.setData(dataBeanList);
                            } else {
                                ToastUtil.showToast(getActivity(), bean.getMsg());
                            }
                            // The spinner is stopped and loading is marked complete whenever the
                            // body parses, an error reply included.
                            if (mSwipeLayout != null) {
                                mSwipeLayout.setRefreshing(false);
                            }
                            lv_dev_list.loadComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Stops the spinner and the loading state even when the request fails, so the list
                // can be pulled or scrolled again.
                ToastUtil.showToast(getActivity(), "获取列表失败");
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (lv_dev_list != null) {
                    lv_dev_list.loadComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page, and the reply then clears the old rows.
        offSet = 1;
        getWarningList();
    }

    @Override
    public void onLoad() {
        // Runs on the main thread, where the replies also change offSet and the list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Another page is requested only when more than limit rows are loaded, that is at
                // least 10. For example, 10 rows at offSet 1 move offSet to 1 + 9 + 1 = 11.
                if (dataBeanList.size() > limit) {
                    offSet = offSet + limit + 1;
                    getWarningList();
                } else {
                    ToastUtil.showToast(getActivity(), "没有更多");
                    lv_dev_list.loadComplete();
                    lv_dev_list.setFooterGone();
                }
            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView view) {
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // Key 11 reloads from the first page.
            case 11://刷新
                onRefresh();
                break;
            case 19://切换设备
                // Key 19 carries the new machine id in value and the workplace id in otherValue,
                // then requests the list again with today's dates.
                machineId = event.getValue();
                workplaceId = event.getOtherValue();
                initData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, which the request callbacks check before
        // touching the list.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
