/*
 * Shows alarm records for one machine between a start day and an end day, with pull-to-refresh and
 * load-more paging. On creation it reads the day range from the starting intent and fetches the
 * machine OP list and the machine number list; the OP response picks the first machine and starts
 * the first alarm query. Later queries come from the selection dialogs, the search button,
 * pull-down refresh, load-more or an event with key 11. Every query goes through
 * getAlarmDetailByMachine, which builds its URL from the shared fields workplaceId, machineId,
 * startTime, endTime, limit and offSet. Tapping an alarm opens a popup whose confirm action posts
 * the alarm text, with an email and a phone number, to the server.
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
import com.zenvivio.electric.adapter.AlarmDevAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AbleInfoBean;
import com.zenvivio.electric.bean.AvailableDataBean;
import com.zenvivio.electric.bean.DevAlarmListBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.bean.ResultBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;
import com.zenvivio.electric.utils.WarningPopWindow;
import com.zenvivio.electric.views.LoadListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Acts as the refresh listener for the swipe layout and as the load listener for the list, so
 * onRefresh and onLoad are the entry points those views call.
 */
public class AlarmInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    @Bind(R.id.listview)
    LoadListView lv_dev_able;//数据列表
    @Bind(R.id.tv_op)
    TextView tvOp;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;
    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Holds the rows currently shown. The same list is handed to the adapter and is indexed by
     * position on item click, so its order must match the adapter's.
     */
    private List<DevAlarmListBean.DataBean> dataBeanList = new ArrayList<>();
    private AlarmDevAdapter alarmDevAdapter;
    private View noDataView;//空视图
    /**
     * Paging value sent as the offset parameter. Any value below 2 makes a response replace the
     * list instead of appending to it.
     */
    private int offSet = 1;
    /**
     * Page size sent to the server, and also the threshold onLoad uses to decide whether to
     * request more rows.
     */
    private int limit = 9;
    private WarningPopWindow popWindow;//填写信息提示框
    /**
     * Both ids are empty until the OP list response or a dialog selection sets them, so a query
     * made earlier, such as a pull-down refresh, sends empty ids.
     */
    private String workplaceId = "";
    private String machineId = "";
    private String statusId = "";
    /**
     * These defaults are replaced in initView by the intent extras, and later by picker
     * selections.
     */
    private String startTime = DateTimeUtils.getBeforeDay();
    private String endTime = DateTimeUtils.getCurDate();
    private AvailableDataBean.DataBean dataBean = new AvailableDataBean.DataBean();
    private List<AbleInfoBean.DataBean> dataBeans = new ArrayList<>();
    //获取OP号或者机床号使用字段
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    /**
     * Filled by getDevNum and shown in the number dialog. machineOPBeans is its counterpart for
     * the OP dialog and is filled by getDevOp.
     */
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();
    private MachineNumInfoAdapter machineNumInfoAdapter;
    //弹出列表相关
    private Dialog dialog;
    private View inflate;
    private ListView lv_listview;
    //时间选择
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * The pickers check these two bounds against each other. They are set in initView from the
     * intent strings and updated on each accepted selection.
     */
    private Date dateStart; //开始时间
    private Date dateEnd; //结束时间
    private Date nowDate;
    @Override
    public int getLayout() {
        return R.layout.activity_alarm_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView first sets dateStart and dateEnd, which the picker callbacks read. initData
        // starts both device requests.
        initView();
        initData();
        initTimePicker();
    }


    /**
     * 初始化view
     */
    private void initView() {
        //获取时间
        startTime = getIntent().getStringExtra(EXTRA_CODE_DATA.S_START_TIME);
        endTime = getIntent().getStringExtra(EXTRA_CODE_DATA.S_END_TIME);
        tv_time_start.setText(startTime);
        tv_time_end.setText(endTime);
        // The day strings are parsed back into timestamps so the pickers' range checks have Date
        // values to compare from the start.
        long endTimeStamp = DateTimeUtils.date5TimeStamp(endTime);
        long startTimeStamp = DateTimeUtils.date5TimeStamp(startTime);
        dateEnd = new Date(endTimeStamp);
        dateStart = new Date(startTimeStamp);

        // Inflated once and reused as a list header, so the add and remove calls later always act
        // on the same instance.
        noDataView = View.inflate(this, R.layout.view_nodata, null);
        lv_dev_able.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        setAdapter();
    }

    private void setAdapter() {

        alarmDevAdapter = new AlarmDevAdapter(this);
        lv_dev_able.setAdapter(alarmDevAdapter);
        // Each tap creates a fresh popup. initPopClick must run after it so the confirm listener
        // is attached to that new instance.
        alarmDevAdapter.setOnItemClickListener(new AlarmDevAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //警报信息弹出框
                popWindow = new WarningPopWindow(AlarmInfoActivity.this);
                popWindow.show(dataBeanList.get(position));
                //相关操作
                initPopClick(dataBeanList.get(position));
            }
        });

    }
    /**
     * 警报弹出框相关操作
     */
    private void initPopClick(final DevAlarmListBean.DataBean dataBean) {
        // The dataBean passed in is captured by the listener, so the text sent describes the alarm
        // that was tapped, not a later selection.
        if (popWindow != null) {
            popWindow.setOnPopConfirmListener(new WarningPopWindow.OnConfirmClickListener() {
                @Override
                public void onClick(String email, String tel) {
                    //发送设备信息
                    String sendInfo = getString(R.string.SEND_DEV_INFO, dataBean.getMachineName(), dataBean.getStartTime(), dataBean.getReason());
                    initSendInfo(email, tel, sendInfo);
                }
            });
        }
    }
    /*
    发送信息命令
     */
    private void initSendInfo(String email, String tel, String sentTxt) {
        // The progress dialog is hidden in both callbacks, so each request closes it once, on
        // success or failure.
        sysCommon.showProgressDialog(this, false);
        // userId falls back to "0" when none is stored. The stored link value is substituted into
        // the SEND_INFO string to form the request URL.
        String userId = SharedPreferenceUtils.getString(this, "userId", "0");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId", userId);
        builder.add("sendText", sentTxt);
        builder.add("sendToEmail", email);
        builder.add("sendToPhone", tel);
        RequestBody formBody = builder.build();
        String link = SharedPreferenceUtils.getString(this, "link", "");
        OkHttpUtils.SendRequestPOSTMethod(this, getString(R.string.SEND_INFO, link), formBody,
                new OkHttpCallBack() {
                    @Override
                    public void Success(String result) {
                        sysCommon.hideProgressDialog();

                        // The server's msg is shown as given; a null body shows nothing.
                        if (result != null) {
                            ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                            if (resultBean != null) {
                                ToastUtil.showToast(AlarmInfoActivity.this, resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void Failure(String failure) {
                        sysCommon.hideProgressDialog();

                        ToastUtil.showToast(AlarmInfoActivity.this, "网络链接错误");
                    }
                });
    }

    /**
     * Both requests start at once and neither waits for the other; only the OP response starts the
     * first alarm query.
     */
    private void initData() {
        //获取设备op号或者设备编号
        getDevOp();
        getDevNum();
    }
    /**
     * 获取设备number编号
     */
    private void getDevNum() {
        String link = SharedPreferenceUtils.getString(this, "link", "");
        ApiActions.getHomeDevNum(this, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On status 200 the number list is replaced by the response data. Otherwise the
                // server msg is shown and the old list is kept.
                if (responseInfo != null) {
                    if (responseInfo.result != null) {
                        MachineNumInfoBean machineNumInfo = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                        if (machineNumInfo != null) {
                            if (200 == machineNumInfo.getStatus()) {
                                if (machineNumBeans != null && machineNumBeans.size() > 0) {
                                    machineNumBeans.clear();
                                }
                                if (machineNumInfo.getData() != null && machineNumInfo.getData().size() > 0) {
                                    machineNumBeans.addAll(machineNumInfo.getData());
                                }


                            } else {
                                ToastUtil.showToast(AlarmInfoActivity.this, machineNumInfo.getMsg());
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(AlarmInfoActivity.this, "获取数据失败");

            }
        });
    }
    /**
     * 获取设备OP号
     */
    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(this, "link", "");
        ApiActions.getHomeDevOP(this, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The first entry becomes the default selection. Its workplaceId is taken whenever
                // data is present, but the labels, machineId and the first alarm query are set
                // only when its machineOP is not empty.
                if (responseInfo != null) {
                    if (responseInfo.result != null) {
                        MachineNumInfoBean machineNumInfo = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                        if (machineNumInfo != null) {
                            if (200 == machineNumInfo.getStatus()) {
                                if (machineOPBeans != null && machineOPBeans.size() > 0) {
                                    machineOPBeans.clear();
                                }
                                if (machineNumInfo.getData() != null && machineNumInfo.getData().size() > 0) {
                                    workplaceId = machineNumInfo.getData().get(0).getWorkplaceId();
                                    //默认显示设备OP号0位置,默认选择设备为第一个
                                    if (ValidateUtil.isNotNull(machineNumInfo.getData().get(0).getMachineOP())) {
                                        tvOp.setText(machineNumInfo.getData().get(0).getMachineOP());
                                        workplaceId = machineNumInfo.getData().get(0).getWorkplaceId();
                                        tvNo.setText(machineNumInfo.getData().get(0).getMachineNumber());
                                        machineId = machineNumInfo.getData().get(0).getMachineId();
                                        //获取当前设备警报信息
                                        getAlarmDetailByMachine(true);

                                    }
                                }
                                // The full list is kept for the OP dialog even when the first
                                // entry had no OP.
                                if (machineNumInfo.getData() != null) {
                                    machineOPBeans.addAll(machineNumInfo.getData());
                                }

                            } else {
                                ToastUtil.showToast(AlarmInfoActivity.this, machineNumInfo.getMsg());
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(AlarmInfoActivity.this, "获取数据失败");

            }
        });


    }
    /**
     * 获取警报信息
     */
    private void getAlarmDetailByMachine(final boolean isShow) {
        // isShow is true for the initial and user-started queries. It is false for pull-down
        // refresh, load-more and the event trigger, which show no progress dialog.
        if(isShow)
        sysCommon.showProgressDialog(this);
        String link = SharedPreferenceUtils.getString(this, "link", "");
        // Captures the offset this request was sent with, so the response can be compared with the
        // current offSet.
        final int requestOffSet = offSet;
        // The arguments fill ALARM_DETAILS_BY_MACHINE in order: workplaceId, machineId, startTime,
        // endTime, limit, offSet, link. For example, the first load-more sends limit 9 and offSet
        // 11.
        OkHttpUtils.sendRequestGETMethod(this, getString(R.string.ALARM_DETAILS_BY_MACHINE, workplaceId, machineId,startTime, endTime, limit, offSet, link), new OkHttpCallBack() {

            @Override
            public void Success(String result) {
                if(isShow)
                sysCommon.hideProgressDialog();


                if (result != null) {
                    // Views are nulled by ButterKnife.unbind in onDestroy. This check keeps a late
                    // response from touching a destroyed screen, and drops a response for a page
                    // that is no longer the current one.
                    if(lv_dev_able!=null && requestOffSet == offSet) {
                        DevAlarmListBean alarmListBean = new Gson().fromJson(result, DevAlarmListBean.class);
                        if (alarmListBean != null) {
                            if (200 == alarmListBean.getStatus()) {
                                //上拉加载不需要清除数据
                                if (requestOffSet < 2 && dataBeanList != null && dataBeanList.size() > 0) {
                                    dataBeanList.clear();
                                }
                                List<DevAlarmListBean.DataBean> alarmListDBeans = alarmListBean.getData();

                                // The footer is hidden in every branch; an empty page also shows a
                                // toast.
                                if (alarmListDBeans.size() <= 0) {
                                    ToastUtil.showToast(AlarmInfoActivity.this, "没有更多");
                                    lv_dev_able.setFooterGone();

                                } else if (alarmListDBeans.size() <= limit) {
                                    dataBeanList.addAll(alarmListDBeans);
                                    lv_dev_able.setFooterGone();

                                } else {
                                    dataBeanList.addAll(alarmListDBeans);
                                    lv_dev_able.setFooterGone();

                                }
                                // The header is removed before it is added so the empty view never
                                // appears twice, and it is removed outright when rows exist.
                                if (dataBeanList.size() > 0) {
                                    lv_dev_able.removeHeaderView(noDataView);
                                } else {
                                    lv_dev_able.removeHeaderView(noDataView);
                                    lv_dev_able.addHeaderView(noDataView);
                                }
                                // The whole list goes to the adapter after every page with status
                                // 200.
                                alarmDevAdapter.setData(dataBeanList);


                            } else {
                                ToastUtil.showToast(AlarmInfoActivity.this, alarmListBean.getMsg());
                            }

                            // The refresh and load indicators are reset whenever the body parsed
                            // to a bean, whatever its status.
                            if (mSwipeLayout != null) {
                                mSwipeLayout.setRefreshing(false);
                            }
                            lv_dev_able.loadComplete();

                        }
                    }


                }
            }

            @Override
            public void Failure(String failure) {
                // Both views are checked for null because a failure may arrive after onDestroy has
                // unbound them.
                if(isShow)
                sysCommon.hideProgressDialog();

                ToastUtil.showToast(AlarmInfoActivity.this, "获取列表失败");
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if(lv_dev_able!=null) {
                    lv_dev_able.loadComplete();
                }
            }
        });
    }
    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month and 11 the last. These two
        // calendars bound the days the wheels offer.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 时间范围 Calendar.set(year, month, date)
        startDate.set(2013, 0, 1);
        endDate.set(2030, 11, 31);

        // A start day is accepted only if it is neither after dateEnd nor after now. A rejected
        // pick leaves startTime, dateStart and the label unchanged. An accepted pick does not
        // query; the search button does.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(AlarmInfoActivity.this, "开始时间不能大于结束时间");
                    return;

                }
                nowDate = new Date();
                if (date.getTime() > nowDate.getTime()) {
                    ToastUtil.showToast(AlarmInfoActivity.this, "选择时间不能大于当前时间");
                    return;
                }
                dateStart = date;
                startTime = getTime(date);
                tv_time_start.setText(getTime(date));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this, R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//年月日标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        // Mirrors the start picker: an end day before dateStart or after now is refused.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // For example, if dateStart is the tenth of a month and the end pick is the ninth,
                // dateStart.getTime() is larger and the pick is refused.
                if (dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(AlarmInfoActivity.this, "结束时间不能小于开始时间");
                    return;

                }
                nowDate = new Date();
                if (date.getTime() > nowDate.getTime()) {
                    ToastUtil.showToast(AlarmInfoActivity.this, "选择时间不能大于当前时间");
                    return;
                }
                dateEnd = date;
                endTime = getTime(date);
                tv_time_end.setText(getTime(date));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this, R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//年月日标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
    }
    private String getTime(Date date) {
        // Formats the date as a four-digit year, a two-digit month and a two-digit day joined by
        // hyphens; each call makes a new formatter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date);

    }
    /**
     * The listed ids match the ones the view binder wires to this method, and the switch tells
     * them apart.
     */
    @OnClick({R.id.img_back, R.id.rl_op, R.id.rl_no, R.id.rl_time_start, R.id.rl_time_end, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;
            case R.id.rl_time_start://开始时间选择
                pvStartTime.show();
                break;
            case R.id.rl_time_end://结束时间选择
                pvEndTime.show();
                break;
            case R.id.tv_search:
                //搜索按钮；重置下拉次数，并重新获取数据
                offSet = 1;
                getAlarmDetailByMachine(true);
                break;

        }
    }
    /**
     * Each call builds a new Dialog and list view around the current OP list or number list.
     */
    protected void initDigLog(final String type) {
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(this, machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                    if ("OP".equals(type)) {
                        tvOp.setText(machineOPBeans.get(position).getMachineOP());
                        // The number label goes back to placeholder text because the machine now
                        // comes from the OP pick. The ids are taken from the chosen entry and the
                        // list reloads from offset 1.
                        tvNo.setText("设备编号");
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();
                        machineId = machineOPBeans.get(position).getMachineId();
                        offSet = 1;
                        getAlarmDetailByMachine(true);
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                    if ("Num".equals(type)) {
                        // Mirrors the OP pick: the number label shows the choice and the OP label
                        // goes back to placeholder text.
                        tvNo.setText(machineNumBeans.get(position).getMachineNumber());
                        tvOp.setText("设备OP号");
                        machineId = machineNumBeans.get(position).getMachineId();
                        workplaceId = machineNumBeans.get(position).getWorkplaceId();
                        offSet = 1;
                        getAlarmDetailByMachine(true);

                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(inflate);
        dialog.show();

        // Stretches the dialog window to the full width of the default display.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down refresh restarts at offset 1 without a progress dialog. It is also called for
        // event key 11.
        offSet = 1;
        getAlarmDetailByMachine(false);
    }

    @Override
    public void onLoad() {
        // More rows are requested only when more than limit rows are loaded, that is at least ten.
        // offSet then grows by limit plus one, from 1 to 11 and then to 21. Otherwise loading is
        // marked complete and the footer is hidden at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取上拉加载数据，offSet需要增长
                if (dataBeanList.size() > limit) {
                    offSet = offSet + (limit) + 1;
                    getAlarmDetailByMachine(false);
                } else {
                    ToastUtil.showToast(AlarmInfoActivity.this, "没有更多");
                    lv_dev_able.loadComplete();
                    lv_dev_able.setFooterGone();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView) {

    }

    /**
     * 接收各种消息命令
     *
     * @param commonEvent
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Only key 11 is handled; it triggers the same reload as pull-down refresh.
        switch (commonEvent.getKey()) {
            case 11:
                onRefresh();
                break;
        }
    }

    /**
     * Keys under which initView reads the start and end day strings from the starting intent.
     */
    public static class EXTRA_CODE_DATA {
        public static String S_START_TIME = "startTime";
        public static String S_END_TIME = "endTime";

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, which the network callbacks check before using them.
        // Unregistering stops further event delivery to this activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
