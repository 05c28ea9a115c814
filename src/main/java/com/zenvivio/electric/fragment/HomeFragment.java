/*
 * Shows a device list topped by two header views: a block of status counts and a bar of three
 * filters (OP, device number, status). initData fires separate requests for the refresh interval,
 * the filter choices, the status names, the counts and the first page. Their callbacks fill the
 * shared lists and fields that the filter dialogs and the list adapter read later. Every list load
 * goes through getDevList, which sends offSet, limit and the machineId, workPlaceId and statusId
 * filters, clears any pending timer post first, and reschedules the timer after a 200 reply.
 * Pull-to-refresh, the filter dialogs, EventBus events and the Handler timer all reset offSet to 1
 * before reloading, while scrolling to the end moves it forward; onResume and onPause start and
 * stop the timer.
 */
package com.zenvivio.electric.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.DevDetailsActivity;
import com.zenvivio.electric.adapter.AllDevStatusAdapter;
import com.zenvivio.electric.adapter.HomeDevListAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AllDevStatusBean;
import com.zenvivio.electric.bean.DevListBean;
import com.zenvivio.electric.bean.DevStatusBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.bean.RefreshTimeBean;
import com.zenvivio.electric.bean.ResultBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;
import com.zenvivio.electric.utils.WarningPopWindow;
import com.zenvivio.electric.views.LoadListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The fragment is its own listener for end-of-list loading, pull-to-refresh, and clicks on the
 * filter areas and the scan icon.
 */
public class HomeFragment extends BaseFragment implements LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;//下拉刷新中控件


    @Bind(R.id.img_scan)
    ImageView imgScan;
    @Bind(R.id.listview)
    LoadListView lv_home_dev;

    /**
     * initDigLog replaces the dialog, its content view and its ListView each time a filter dialog
     * opens, so these fields only ever refer to the most recent one.
     */
    private View inflate;
    private ListView lv_listview;//自定义dialog+listView
    private Dialog dialog;

    //设备列表+适配器
    private HomeDevListAdapter homeDevListAdapter;
    /**
     * Rows currently shown. The first page replaces its contents and later pages append to it.
     * Header-aware list clicks and the adapter's own click callback both index into it.
     */
    private List<DevListBean.DataBean> dataBeans = new ArrayList<>();

    //查询状态重要需要
    private List<AllDevStatusBean.DataBean> allStatusBeans = new ArrayList<>();
    //查询OP
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    //查询编号
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();

    //适配器
    private AllDevStatusAdapter allDevStatusAdapter;
    private MachineNumInfoAdapter machineNumInfoAdapter;



    private WarningPopWindow popWindow;//弹窗

    //必传的参数（初始化）↓↓↓
    private int offSet = 1;
    /**
     * Page size sent with each list request. The checks in getDevList and onLoad use it too.
     */
    private int limit = 9;
    /**
     * Delay in milliseconds between timer runs. It starts at 30 s and is replaced by the server's
     * value in seconds times 1000.
     */
    private long refreshTime = 30000L;
    //这几个id是在查询过程中赋值的
    private String statusId = "";
    /**
     * The filter ids go into the list URL as they are, and an empty string means no filter on that
     * field. statusId is kept with '#' already turned into '%23'.
     */
    private String machineId = "";
    private String workPlaceId = "";

    //设备状态的字段
    private String total = "0";
    /**
     * The counts are strings from the server and stay "0" until getDevStatus gets a 200 reply.
     */
    private String runStatus = "0";
    private String setStatus = "0";
    private String stopStatus = "0";

    //设备状态的控件
    private TextView tv_devAll;
    private TextView tv_devRun;
    private TextView tv_devSetting;
    private TextView tv_devStop;

    /**
     * These are the labels and click areas of the filter bar inside item_dev_screen. The labels
     * show the chosen entry or their reset text.
     */
    private TextView tv_op;
    private TextView tv_no;
    private TextView tv_status;
    private RelativeLayout rl_op;
    private RelativeLayout rl_no;
    private RelativeLayout rl_status;

    //设备状态头布局
    private View item_dev_status;
    //设备查询筛选布局
    private View item_dev_screen;

    //没有数据的时候显示的布局
    private View noDataView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_xj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        EventBusUtils.register(this);
        // initView uses the bound fields, and initData's callbacks write into header views that
        // initView creates, so bind, initView and initData must run in this order.
        initView();
        initData();
        return mView;
    }

    public void initView() {

        // Inflated once and kept, so getDevList can remove and re-add this same view as an
        // empty-state header.
        noDataView = View.inflate(getActivity(), R.layout.view_nodata, null);

        //设备状态头布局*
        item_dev_status = View.inflate(getActivity(), R.layout.item_dev_status, null);
        //设备查询筛选布局*
        item_dev_screen = View.inflate(getActivity(), R.layout.item_dev_screen, null);
        //添加头布局
        lv_home_dev.addHeaderView(item_dev_status);
        // The order of the headers fixes list positions: the status block is at 0 and the filter
        // bar at 1, so the first device row is at position 2.
        lv_home_dev.addHeaderView(item_dev_screen);
        // Registers this fragment for onLoad calls when the list reaches its end.
        lv_home_dev.setInterface(this);


        //设备状态的控件
        tv_devAll = (TextView) item_dev_status.findViewById(R.id.tv_devAll);
        tv_devRun = (TextView) item_dev_status.findViewById(R.id.tv_devRun);
        tv_devSetting = (TextView) item_dev_status.findViewById(R.id.tv_devSetting);
        tv_devStop = (TextView) item_dev_status.findViewById(R.id.tv_devStop);

        //设备查询筛选控件
        rl_op = (RelativeLayout) item_dev_screen.findViewById(R.id.rl_op);
        rl_no = (RelativeLayout) item_dev_screen.findViewById(R.id.rl_no);
        rl_status = (RelativeLayout) item_dev_screen.findViewById(R.id.rl_status);
        tv_op = (TextView) item_dev_screen.findViewById(R.id.tv_op);
        tv_no = (TextView) item_dev_screen.findViewById(R.id.tv_no);
        tv_status = (TextView) item_dev_screen.findViewById(R.id.tv_status);

        rl_op.setOnClickListener(this);
        rl_no.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        rl_status.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        setAdapter();
    }

    @Override
    public void initData() {
        // The requests run independently and their replies can come back in any order. Each
        // callback fills only its own fields, so no reply depends on another having arrived.
        getRefreshTime();
        getDevOp();
        getDevNum();

        getAllDevStatus();
        getDevStatus();
        // true shows the blocking progress dialog for this first load. Later timer and
        // pull-to-refresh loads pass false.
        getDevList(true);
    }

    /**
     * ================================================================================
     * 刷新频率
     */
    private void getRefreshTime() {
        // Every request uses the stored base link, or an empty string when none is stored.
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getRefreshTime(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    RefreshTimeBean refreshTimeBean = new Gson().fromJson(responseInfo.result, RefreshTimeBean.class);
                    if (refreshTimeBean != null) {
                        if (200 == refreshTimeBean.getStatus()) {
                            if (ValidateUtil.isNotNull(refreshTimeBean.getData().getRefresh())) {
                                // Seconds from the server become milliseconds, so "60" gives
                                // 60000. A post that is already pending keeps its old delay; the
                                // new value applies from the next postDelayed.
                                refreshTime = Long.parseLong(refreshTimeBean.getData().getRefresh()) * 1000;
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), refreshTimeBean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    //================================================================================
    private void setAdapter() {
        homeDevListAdapter = new HomeDevListAdapter(getActivity());
        lv_home_dev.setAdapter(homeDevListAdapter);

        lv_home_dev.setOnItemClickListener(new AdapterView.OnItemClickListener() {//防止头布局被点击
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 and 1 are the two headers, so only i of 2 or more can be a device,
                // and i = 2 maps to dataBeans[0]. When the empty-state header is present the list
                // is empty, so the size check rejects the click.
                if (i > 1) {
                    if (dataBeans != null && dataBeans.size() >= 1) {
                        int position = i - 2;
                        if (position >= 0 && dataBeans.size() > position) {
                            if (dataBeans.get(position) != null) {
                                Intent intent = new Intent(getActivity(), DevDetailsActivity.class);
                                intent.putExtra(DevDetailsActivity.EXTRA_CODE_DATA.S_MACHINE_ID, dataBeans.get(position).getMachineId());
                                intent.putExtra(DevDetailsActivity.EXTRA_CODE_DATA.S_WORKPLACE_ID, dataBeans.get(position).getWorkplaceId());
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });


        // The adapter's position is used directly on dataBeans, with no header offset. A new
        // warning popup is built for each click, and its confirm listener is bound to that row.
        homeDevListAdapter.setOnItemClickListener(new HomeDevListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                popWindow = new WarningPopWindow(getActivity());
                popWindow.show(dataBeans.get(position));
                initPopClick(dataBeans.get(position));
            }
        });
    }

    /**
     * 弹窗的点击事件
     */
    private void initPopClick(final DevListBean.DataBean dataBean) {
        // The confirm callback captures dataBean, so the message comes from the row that opened
        // this popup even if dataBeans is replaced later.
        if (popWindow != null) {
            popWindow.setOnPopConfirmListener(new WarningPopWindow.OnConfirmClickListener() {
                @Override
                public void onClick(String email, String tel) {
                    //发表方式信息内容
                    String sendInfo = getString(R.string.SEND_DEV_INFO,
                            dataBean.getMachineName(),
                            dataBean.getStartTime(),
                            dataBean.getReason());
                    // The message is built from the SEND_DEV_INFO string resource, filled with the
                    // machine name, start time and reason, and is sent along with the email and
                    // phone the popup returned.
                    initSendInfo(email, tel, sendInfo);
                }
            });
        }
    }

    private void initSendInfo(String email, String tel, String sentTxt) {
        // The progress dialog is hidden again in both Success and Failure.
        sysCommon.showProgressDialog(getActivity(),false);
        // userId falls back to "0" when none is stored.
        String userId = SharedPreferenceUtils.getString(getActivity(), "userId", "0");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId", userId);
        builder.add("sendText", sentTxt);
        builder.add("sendToEmail", email);
        builder.add("sendToPhone", tel);
        RequestBody formBody = builder.build();
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        // The URL is the SEND_INFO string resource formatted with the base link. The four form
        // fields go as the POST body.
        OkHttpUtils.SendRequestPOSTMethod(getActivity(), getActivity().getString(R.string.SEND_INFO, link), formBody, new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                sysCommon.hideProgressDialog();
                if (result != null) {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean != null) {
                        Toast.makeText(mContext, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void Failure(String failure) {
                sysCommon.hideProgressDialog();
                Toast.makeText(mContext, failure, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 查询设备所有状态
     */
    private void getAllDevStatus() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeAllDevStatus(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    AllDevStatusBean allDevStatusBean = new Gson().fromJson(responseInfo.result, AllDevStatusBean.class);
                    if (allDevStatusBean != null) {
                        if (200 == allDevStatusBean.getStatus()) {
                            // The list is rebuilt on each good reply. It is cleared, a synthetic
                            // "全部" entry goes at index 0, and the server entries follow, so dialog
                            // row i is list index i. A non-200 reply leaves the old list in place.
                            if (allStatusBeans != null && allStatusBeans.size() > 0) {
                                allStatusBeans.clear();
                            }
                            AllDevStatusBean.DataBean bean = new AllDevStatusBean.DataBean();
                            bean.setStatus("全部");
                            allStatusBeans.add(bean);
                            allStatusBeans.addAll(allDevStatusBean.getData());
                            // initStatus reads the freshly rebuilt list.
                            initStatus();
                        } else {
                            ToastUtil.showToast(getActivity(), allDevStatusBean.getMsg());
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    private void initStatus() {
        // The preference writes run on a new background thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                // This runs only with at least three entries, meaning the synthetic entry plus two
                // or more from the server. Each matching status name writes its id under its own
                // key, with '#' encoded as '%23', so a#1 becomes a%231. Names that match none of
                // the three are skipped.
                if (allStatusBeans.size() >= 3) {
                    for (int i = 0; i < allStatusBeans.size(); i++) {
                        if ("运行中".equals(allStatusBeans.get(i).getStatus())) {
                            String statusId = allStatusBeans.get(i).getStatusId().replaceAll("#", "%23");
                            SharedPreferenceUtils.putString(getActivity(), "run_status", statusId);
                        } else if ("设置中".equals(allStatusBeans.get(i).getStatus())) {
                            String statusId = allStatusBeans.get(i).getStatusId().replaceAll("#", "%23");
                            SharedPreferenceUtils.putString(getActivity(), "setting_status", statusId);
                        } else if ("停机中".equals(allStatusBeans.get(i).getStatus())) {
                            String statusId = allStatusBeans.get(i).getStatusId().replaceAll("#", "%23");
                            SharedPreferenceUtils.putString(getActivity(), "stop_status", statusId);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 设备编号
     */
    private void getDevNum() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevNum(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            // Same rebuild as the status list: "全部" comes first, then the server
                            // entries. Selecting that first entry in the number dialog clears
                            // machineId rather than reading an id from it.
                            if (machineNumBeans != null && machineNumBeans.size() > 0) {
                                machineNumBeans.clear();
                            }
                            MachineNumInfoBean.DataBean bean2 = new MachineNumInfoBean.DataBean();
                            bean2.setMachineNumber("全部");
                            machineNumBeans.add(bean2);
                            machineNumBeans.addAll(bean.getData());

                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * 设备OP号
     */
    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevOP(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    // The synthetic entry here sets only machineOP. The OP dialog maps it to an
                    // empty workPlaceId.
                    MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            if (machineOPBeans != null && machineOPBeans.size() > 0) {
                                machineOPBeans.clear();
                            }
                            MachineNumInfoBean.DataBean bean2 = new MachineNumInfoBean.DataBean();
                            bean2.setMachineOP("全部");
                            machineOPBeans.add(bean2);
                            machineOPBeans.addAll(bean.getData());

                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }

                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * 设备状态
     */
    private void getDevStatus() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        OkHttpUtils.sendRequestGETMethod(getActivity(), getActivity().getString(R.string.HOME_DEV_STATUS, link), new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                if (result != null) {
                    DevStatusBean bean = new Gson().fromJson(result, DevStatusBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            // The counts are stored in fields and written straight to the four
                            // header labels.
                            total = bean.getData().getTotal();
                            runStatus = bean.getData().getRunStatus();
                            setStatus = bean.getData().getSetStatus();
                            stopStatus = bean.getData().getStopStatus();

                            tv_devAll.setText(total);
                            tv_devRun.setText(runStatus);
                            tv_devSetting.setText(setStatus);
                            tv_devStop.setText(stopStatus);
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }

                    }
                }
            }

            @Override
            public void Failure(String failure) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * 设备列表
     */
    private void getDevList(final boolean isShow) {
        // Any pending timer post is removed here. A 200 reply calls startDevAuto, which schedules
        // a new one a full refreshTime after the reply.
        stopDevAuto();
        if (isShow) {
            sysCommon.showProgressDialog(getActivity(),false);
        }
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        // offSet is captured at send time so the reply can be compared with the page that is
        // current when it arrives.
        final int requestOffSet = offSet;
        // HOME_DEV_LIST is formatted with offSet, limit, machineId, workPlaceId, statusId and the
        // link, in that order.
        OkHttpUtils.sendRequestGETMethod(getActivity(), getActivity().getString(R.string.HOME_DEV_LIST, offSet, limit, machineId, workPlaceId, statusId, link), new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                if (isShow) {
                    sysCommon.hideProgressDialog();
                }

                if (result != null) {
                    // A reply for a page that is no longer the current one is dropped.
                    if (lv_home_dev != null && requestOffSet == offSet) {

                        DevListBean bean = new Gson().fromJson(result, DevListBean.class);
                        if (bean != null) {
                            if (200 == bean.getStatus()) {
                                // Only the first page, at offSet 1, clears the rows, so a refresh
                                // replaces the list while later pages append. A reply for offSet
                                // 11 is added after the rows already there.
                                if (requestOffSet < 2 && dataBeans != null && dataBeans.size() > 0) {
                                    dataBeans.clear();
                                }
                                // Every branch hides the footer. An empty page also shows a
                                // no-more toast and adds nothing.
                                if (bean.getData().size() <= 0) {
                                    Toast.makeText(mContext, "没有更多", Toast.LENGTH_SHORT).show();
                                    lv_home_dev.setFooterGone();
                                } else if (bean.getData().size() <= limit) {
                                    dataBeans.addAll(bean.getData());
                                    lv_home_dev.setFooterGone();
                                } else {
                                    dataBeans.addAll(bean.getData());
                                    lv_home_dev.setFooterGone();
                                }

                                // The empty-state header is removed before it is added back, so it
                                // appears at most once whether or not it was already showing.
                                if (dataBeans.size() > 0) {
                                    lv_home_dev.removeHeaderView(noDataView);
                                } else {
                                    lv_home_dev.removeHeaderView(noDataView);
                                    lv_home_dev.addHeaderView(noDataView);
                                }
                                homeDevListAdapter.setData(dataBeans);
                                //重新开启定时
                                startDevAuto();
                            } else {
                                Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            // The refresh spinner and the list's loading state end here whether or
                            // not the status was 200.
                            if (mSwipeLayout != null) {
                                mSwipeLayout.setRefreshing(false);
                            }
                            lv_home_dev.loadComplete();

                        }
                    }
                }
            }

            @Override
            public void Failure(String failure) {
                // Failure does the same cleanup of dialog, spinner and loading state, but leaves
                // the rows, offSet and the timer as they were.
                if (isShow) {
                    sysCommon.hideProgressDialog();
                }
                Toast.makeText(mContext, failure, Toast.LENGTH_SHORT).show();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (lv_home_dev != null) {
                    lv_home_dev.loadComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each filter area opens the same dialog layout with a different list. The scan icon
        // starts CaptureActivity through the activity with request code 0 and extra from = 1, so
        // the result is delivered to the activity.
        switch (view.getId()) {
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;
            case R.id.img_scan:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("from", 1);
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.rl_status:
                initDigLog("Status");
                break;
        }
    }

    //设备查询条件的（OP、编号、状态）
    protected void initDigLog(final String type) {
        // A new dialog and adapter are built on every open, so each one shows the lists as they
        // stand at that moment.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)) {//OP弹窗
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);

            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");

            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if ("OP".equals(type)) {
                        tv_op.setText(machineOPBeans.get(i).getMachineOP());
                        tv_no.setText("设备编号");

                        // Choosing an OP clears machineId and resets the number label, so the OP
                        // and number filters exclude each other while the status filter is kept.
                        if ("全部".equals(machineOPBeans.get(i).getMachineOP())) {
                            workPlaceId = "";
                        } else {
                            workPlaceId = machineOPBeans.get(i).getWorkplaceId();
                        }

                        // Any new filter choice restarts from the first page.
                        offSet = 1;
                        machineId = "";
                        getDevList(true);
                    }
                    dialog.dismiss();
                }
            });
        } else if ("Num".equals(type)) {//编号弹窗
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);

            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineNumBeans, "Num");

            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if ("Num".equals(type)) {
                        tv_no.setText(machineNumBeans.get(i).getMachineNumber());
                        tv_op.setText("设备OP号");

                        if ("全部".equals(machineNumBeans.get(i).getMachineNumber())) {
                            machineId = "";
                        } else {
                            machineId = machineNumBeans.get(i).getMachineId();
                        }
                        offSet = 1;
                        // workPlaceId is cleared, so only the number filter and the status filter
                        // apply.
                        workPlaceId = "";
                        getDevList(true);
                    }
                    dialog.dismiss();
                }
            });
        } else {//状态弹窗
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);

            allDevStatusAdapter = new AllDevStatusAdapter(getActivity(), allStatusBeans);
            lv_listview.setAdapter(allDevStatusAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if ("Status".equals(type)) {
                        tv_status.setText(allStatusBeans.get(i).getStatus());

                        if ("全部".equals(allStatusBeans.get(i).getStatus())) {
                            statusId = "";
                        } else {
                            statusId = allStatusBeans.get(i).getStatusId();
                        }

                        offSet = 1;
                        // Encoding happens after the choice, so "全部" stays "" and an id such as
                        // x#2 is sent as x%232.
                        statusId = statusId.replaceAll("#", "%23");
                        getDevList(true);
                    }
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(inflate);
        dialog.show();
        //获得窗体的属性
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth(); // 宽度
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads both filter lists, the counts and the first page without the
        // progress dialog. The status list and the refresh interval are not fetched again.
        offSet = 1;
        getDevOp();
        getDevNum();

        getDevStatus();
        getDevList(false);


    }

    @Override
    public void onLoad() {
        // The check and the next request are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataBeans.size() > limit) {
                    // offSet grows by limit + 1 per page. With limit 9 it goes 1, 11, 21. Paging
                    // only starts once more than limit rows are loaded; otherwise the footer is hidden
                    // and nothing is requested.
                    offSet = offSet + limit + 1;
                    getDevList(false);
                } else {
                    ToastUtil.showToast(getActivity(), "没有更多");
                    lv_home_dev.loadComplete();
                    lv_home_dev.setFooterGone();
                }

            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView) {

    }

    /**
     * ================================================================================
     * 定时查询
     */
    private Handler handlerOrder = new Handler();
    /**
     * Each run reloads the counts and the first page, then reposts itself after refreshTime.
     * getDevList removes pending posts before this repost, and startDevAuto removes before
     * posting, so at most one post waits on handlerOrder at a time.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
            handlerOrder.postDelayed(this, refreshTime);
        }
    };

    //自动刷新
    public void autoRefresh() {
        // Like onRefresh, but the filter lists are not reloaded and no progress dialog is shown.
        offSet = 1;
        getDevStatus();
        getDevList(false);
    }

    //开启定时
    private void startDevAuto() {
        // Removing first keeps a single pending post and restarts the delay from now.
        handlerOrder.removeCallbacks(runnable);
        handlerOrder.postDelayed(runnable, refreshTime);
    }

    //关闭定时
    public void stopDevAuto() {
        handlerOrder.removeCallbacks(runnable);
    }

    /**
     * ================================================================================
     * EventBus
     */
    public void onEventMainThread(CommonEvent event) {
        // Key 11 does a full onRefresh, key 14 filters by the event's value as workPlaceId, and
        // key 2 only stops the timer. Other keys are ignored.
        switch (event.getKey()) {
            case 11:
                onRefresh();
                break;
            case 14://扫码结果：按工位筛选
                workPlaceId = event.getValue();
                machineId = "";
                offSet = 1;
                // The labels are updated before the request. The request itself reads only the id
                // fields, not the labels.
                getWorkPlaceID();
                getDevList(true);
                break;
            case 2:
                stopDevAuto();
                break;
        }

    }

    private void getWorkPlaceID() {
        tv_no.setText("设备编号");
        for (int i = 0; i < machineOPBeans.size(); i++) {
            // If no OP entry matches, the OP label keeps its old text; if several match, the last
            // one wins.
            if (workPlaceId.equals(machineOPBeans.get(i).getWorkplaceId())) {
                tv_op.setText(machineOPBeans.get(i).getMachineOP());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer runs only while the fragment is resumed, and onPause removes it.
        startDevAuto();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDevAuto();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views. The null checks on lv_home_dev and mSwipeLayout
        // in getDevList's callbacks then skip that work for replies that arrive after this.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
