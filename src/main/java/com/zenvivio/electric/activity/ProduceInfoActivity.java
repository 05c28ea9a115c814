/*
 * Shows a paged list of production records for a chosen month range and a chosen OP or machine
 * number, reloadable by swipe, by the search button or by an event. On creation it reads the start
 * month from the intent and wires the list and swipe layout. It then fires three requests: the
 * record list, the OP options and the machine number options. The OP response takes its first
 * entry as the default workplace and reloads the records, and a pick in either dialog resets the
 * other filter and reloads from the first page. offSet is shared state: below 2 the next response
 * replaces dataBeanList, at 2 or more it appends, and two month pickers keep the chosen months
 * within an interval and not after the current moment.
 */
package com.zenvivio.electric.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.adapter.ProduceInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AbleInfoBean;
import com.zenvivio.electric.bean.AvailableDataBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.bean.ProduceInfoListBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;
import com.zenvivio.electric.views.LoadListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 生产信息
 */

public class ProduceInfoActivity extends BaseActivity implements
        LoadListView.ILoadListener,
        SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.tv_op)
    TextView tvOp;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;

    /**
     * S_MONTH is the intent extra key whose value becomes startTime and the start label when the
     * screen opens.
     */
    public static class EXTRA_CODE_DATA {
        public static String S_MONTH = "month";
    }

    @Bind(R.id.listview)
    LoadListView lv_dev_able;

    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;


    private ProduceInfoAdapter produceInfoAdapter;
    /**
     * Rows handed to the adapter; cleared on a first-page response and appended to on later pages.
     */
    private List<ProduceInfoListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Paging cursor starting at 1; onLoad advances it by limit + 1, so the first step goes from 1
     * to 11, and search, swipe and dialog picks set it back to 1.
     */
    private int offSet = 1;
    /**
     * Threshold for paging: onLoad asks for another page only when the dataBeans field holds more
     * than 9 entries.
     */
    private int limit = 9;

    /**
     * Header shown above the list while dataBeanList is empty.
     */
    private View noDataView; // 无数据显示布局

    /**
     * Selected OP filter; filled from the first OP option or a dialog pick, and cleared when a
     * machine number is picked.
     */
    private String workplaceId = "";
    /**
     * Selected machine filter; cleared when an OP is picked, so after any dialog choice at most
     * one of the two ids is non-empty.
     */
    private String machineId = "";

    private String statusId = "";
    private String startTime = "";
    /**
     * Starts at the current date from DateTimeUtils so the end label has a value before any pick,
     * while dateEnd stays null until the end picker accepts a month.
     */
    private String endTime = DateTimeUtils.getCurDate();

    private AvailableDataBean.DataBean dataBean = new AvailableDataBean.DataBean();

    private Dialog dialog;
    private View inflate;
    private ListView lv_listview;
    private MachineNumInfoAdapter machineNumInfoAdapter;

    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;

    /**
     * Last accepted picks; each picker compares against the other's value only once that value is
     * non-null.
     */
    private Date dateStart;
    private Date dateEnd;
    private Date nowDate;

    private List<AbleInfoBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Backing lists for the OP and machine number dialogs; the requests clear and refill these
     * same list objects, so a dialog opened afterwards sees the latest options.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.activity_produce_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because getYieldInfo formats its URL from the startTime
        // that initView reads; the pickers are built last since they are only shown on click.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initTimePicker();
    }

    //初始化
    private void initView() {

        // The month passed by the caller under S_MONTH is also the month sent in the first list
        // request.
        startTime = getIntent().getStringExtra(EXTRA_CODE_DATA.S_MONTH);
        tv_time_start.setText(startTime);
        tv_time_end.setText(endTime);
        tv_time_start.setText(startTime);
        tv_time_end.setText(endTime);

        // Inflated once with no parent so the same view can be added and removed as a list header
        // again and again.
        noDataView = View.inflate(this, R.layout.view_nodata, null);
        // The activity receives the list's load-more calls in onLoad and the swipe gesture in
        // onRefresh.
        lv_dev_able.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        setAdapter();
    }

    private void setAdapter() {
        // The adapter starts empty and gets rows only through setData in getYieldInfo.
        produceInfoAdapter = new ProduceInfoAdapter(this);
        lv_dev_able.setAdapter(produceInfoAdapter);
    }


    //初始化数据
    private void initData() {
        getYieldInfo();
        getDevOp();
        getDevNum();
    }

    /**
     * 获取机台编号列表
     */
    private void getDevNum() {
        // The stored link value is read with an empty-string default and passed along with the
        // request.
        String link = SharedPreferenceUtils.getString(
                this, "link", "");
        ApiActions.getHomeDevNum(this, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                    if (bean != null) {
                        // A status other than 200 shows the server's message and leaves the
                        // previous options untouched.
                        if (200 == bean.getStatus()) {
                            // The list is cleared and refilled in place rather than replaced,
                            // keeping the same object that initDigLog hands to its adapter.
                            if (machineNumBeans != null && machineNumBeans.size() > 0) {
                                machineNumBeans.clear();
                            }
                            if (bean.getData() != null && bean.getData().size() > 0)
                                machineNumBeans.addAll(bean.getData());

                        } else {
                            ToastUtil.showToast(ProduceInfoActivity.this, bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request leaves whatever options were loaded before.
                ToastUtil.showToast(ProduceInfoActivity.this, "获取数据失败");
            }
        });


    }


    /**
     * 获取机台OP列表，并以第一项为默认OP查询生产信息
     */
    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(
                this, "link", "");
        ApiActions.getHomeDevOP(this, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            if (machineOPBeans != null && machineOPBeans.size() > 0)
                                machineOPBeans.clear();

                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // The first option becomes the default OP filter, its label is
                                // shown when non-empty, and the records are requested again, so on
                                // startup getYieldInfo runs once from initData and once more from
                                // here.
                                workplaceId = bean.getData().get(0).getWorkplaceId();
                                if (ValidateUtil.isNotNull(bean.getData().get(0).getMachineOP())) {
                                    tvOp.setText(bean.getData().get(0).getMachineOP());
                                }
                                getYieldInfo();
                            }

                            machineOPBeans.addAll(bean.getData());

                        } else {
                            ToastUtil.showToast(ProduceInfoActivity.this, bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(ProduceInfoActivity.this, "获取数据失败");
            }
        });
    }


    /**
     * 生产信息
     */
    private void getYieldInfo() {
        // Each call shows the progress dialog, and both Success and Failure hide it before
        // anything else.
        sysCommon.showProgressDialog(this);
        String link = SharedPreferenceUtils.getString(
                this, "link", "");
        // The URL is the YIELD_INFO string resource formatted with startTime and link in that
        // order.
        OkHttpUtils.sendRequestGETMethod(this, getString(R.string.YIELD_INFO, startTime, link), new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                sysCommon.hideProgressDialog();
                // A null lv_dev_able means the views were unbound, as happens in onDestroy, so a
                // late response is dropped.
                if (result != null && lv_dev_able != null) {
                    ProduceInfoListBean bean = new Gson().fromJson(result, ProduceInfoListBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {

                            // offSet below 2 marks a first-page request from create, search, swipe
                            // or a dialog pick, so old rows are dropped; once onLoad has raised
                            // offSet to 11 the rows are appended instead.
                            if (offSet < 2 && dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }

                            List<ProduceInfoListBean.DataBean> dataBeans = bean.getData();

                            // A null or empty page shows a no-more toast; each of the three
                            // branches hides the load footer.
                            if (dataBeans == null || dataBeans.size() <= 0) {
                                ToastUtil.showToast(ProduceInfoActivity.this, "没有更多");
                                lv_dev_able.setFooterGone();
                            } else if (dataBeans.size() <= limit) {
                                dataBeanList.addAll(dataBeans);
                                lv_dev_able.setFooterGone();
                            } else {
                                dataBeanList.addAll(dataBeans);
                                lv_dev_able.setFooterGone();
                            }

                            // Removing before adding keeps noDataView from being attached twice
                            // when several empty responses arrive in a row.
                            if (dataBeanList.size() > 0) {
                                lv_dev_able.removeHeaderView(noDataView);
                            } else {
                                lv_dev_able.removeHeaderView(noDataView);
                                lv_dev_able.addHeaderView(noDataView);
                            }

                            // The adapter receives the whole accumulated list each time, not just
                            // the new page.
                            produceInfoAdapter.setData(dataBeanList);

                        } else {
                            ToastUtil.showToast(ProduceInfoActivity.this, bean.getMsg());
                        }

                        // The swipe spinner and the list's loading state are reset for both status
                        // 200 and error statuses, so neither stays active after a server error.
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        lv_dev_able.loadComplete();
                    }
                }
            }

            @Override
            public void Failure(String failure) {
                // A network failure also ends the spinner and loading state; lv_dev_able is
                // null-checked because the views may already be unbound.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(ProduceInfoActivity.this, "获取列表失败");
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (lv_dev_able != null) {
                    lv_dev_able.loadComplete();
                }
            }
        });
    }

    private void initTimePicker() {//Dialog 模式
        // selectedDate starts at now, so each picker opens on the current month; Calendar months
        // are zero-based, so 0 is January and 11 is December in the range bounds.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013, 0, 1);
        endDate.set(2030, 11, 31);
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // dateStart is stored only once the pick passes every check, so a rejected pick
                // never becomes the bound the end picker compares against.
                if (dateEnd != null && date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(ProduceInfoActivity.this, "开始时间不能大于结束时间");
                } else if (dateEnd != null && dateEnd.getTime() - date.getTime() > 15724800000L) {
                    ToastUtil.showToast(ProduceInfoActivity.this, "所选间隔不可大于6个月");
                } else {
                    // The future check uses a fresh Date on each pick, so the limit is the moment
                    // of selection rather than when the picker was built.
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(ProduceInfoActivity.this, "选择时间不能大于当前时间");
                    } else {
                        startTime = getTime(date);
                        dateStart = date;
                        tv_time_start.setText(getTime(date));
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "", "", "", "")//年月标签
                .isCenterLabel(true)
                .isDialog(true)
                .build();

        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Mirrors the start picker: with no accepted start month only the future check
                // applies; otherwise an end before the start or more than 182 days after it is
                // rejected.
                if (dateStart != null && dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(ProduceInfoActivity.this, "结束时间不能小于开始时间");
                } else if (dateStart != null && date.getTime() - dateStart.getTime() > 15724800000L) {
                    ToastUtil.showToast(ProduceInfoActivity.this, "所选间隔不可大于6个月");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(ProduceInfoActivity.this, "选择时间不能大于当前时间");
                    } else {
                        // endTime and dateEnd change only after every check passes, so a rejected
                        // pick leaves the earlier bound in place.
                        endTime = getTime(date);
                        dateEnd = date;
                        tv_time_end.setText(getTime(date));
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(ProduceInfoActivity.this, R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "", "", "", "")//年月标签
                .isCenterLabel(true)
                .isDialog(true)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Keeps year and month only, matching the pickers that show just those two columns; the
        // result is what startTime and endTime hold.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    //点击事件
    @OnClick({R.id.img_back, R.id.rl_op, R.id.rl_no, R.id.rl_time_start, R.id.rl_time_end, R.id.tv_search})
    public void onViewClicked(View view) {
        // All six clickable views share this handler through the ViewBinder, and the view id picks
        // the action.
        switch (view.getId()) {
            case R.id.img_back:
                //返回
                onBackPressed();
                break;
            case R.id.rl_op:
                //点击OP
                initDigLog("OP");
                break;
            case R.id.rl_no:
                //点击编号
                initDigLog("Num");
                break;
            case R.id.rl_time_start:
                //开始时间
                pvStartTime.show();
                break;
            case R.id.rl_time_end:
                //结束时间
                pvEndTime.show();
                break;
            case R.id.tv_search:
                //查询
                offSet = 1;
                // Search sets offSet back to 1 first so the response replaces the list instead of
                // appending to it.
                getYieldInfo();

                break;
        }
    }

    /**
     * 弹出OP或机台编号选择对话框
     */
    protected void initDigLog(final String type) {
        // A new Dialog and list are built on every call; both branches inflate the same layout and
        // differ only in the option list, the adapter mode and what a pick updates.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);

            machineNumInfoAdapter = new MachineNumInfoAdapter(this, machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);

            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Picking an OP sets workplaceId, clears machineId and restarts from the first
                    // page, so the two filters are not both set after a pick.
                    if ("OP".equals(type)) {
                        tvOp.setText(machineOPBeans.get(position).getMachineOP());
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();
                        offSet = 1;
                        machineId = "";
                        getYieldInfo();
                    }
                    dialog.dismiss();
                }
            });
        } else if ("Num".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);

            machineNumInfoAdapter = new MachineNumInfoAdapter(this, machineNumBeans, "Num");
            lv_listview.setAdapter(machineNumInfoAdapter);

            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if ("Num".equals(type)) {
                        // A machine number pick does the reverse: it sets machineId and clears
                        // workplaceId before reloading from the first page.
                        tvNo.setText(machineNumBeans.get(position).getMachineNumber());
                        machineId = machineNumBeans.get(position).getMachineId();
                        offSet = 1;
                        workplaceId = "";
                        getYieldInfo();
                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(inflate);
        dialog.show();

        //获取屏幕大小，给对话框设置宽度
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The dialog window is widened to the full display width through its layout parameters,
        // with the other attributes left as they were.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // A swipe resets paging so the next response replaces the list; event key 11 also lands
        // here.
        offSet = 1;
        getYieldInfo();
    }

    @Override
    public void onLoad() {

        // The check and any follow-up request run on the UI thread, where the list and toast calls
        // are made.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Another page is requested only when the dataBeans field holds more than limit
                // entries. Otherwise loading stops and the footer is hidden.
                if (dataBeans.size() > limit) {
                    // From offSet 1 with limit 9 the next call has offSet 11, and in getYieldInfo
                    // any value of 2 or more makes the response append rather than replace.
                    offSet = offSet + limit + 1;
                    getYieldInfo();
                } else {
                    // Below the threshold loading is ended and the footer hidden so the list stops
                    // asking for more.
                    ToastUtil.showToast(ProduceInfoActivity.this, "没有更多");
                    lv_dev_able.loadComplete();
                    lv_dev_able.setFooterGone();
                }
            }
        });
    }

    /**
     * Scroll state changes reported by LoadListView need no handling here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view) {

    }


    /**
     * 接收事件
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // greenrobot EventBus delivers to onEventMainThread on the main thread; only key 11 acts,
        // reloading from the first page, and other keys are ignored.
        switch (commonEvent.getKey()) {
            case 11:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields that the request callbacks check before touching the
        // list, and unregistering stops further events reaching this activity.
        super.onDestroy();
        ButterKnife.unbind(this);//解除绑定

        //注销事件
        EventBus.getDefault().unregister(this);
    }
}
