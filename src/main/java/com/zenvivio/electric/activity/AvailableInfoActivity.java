/*
 * Shows a paged list of machine availability records, filtered by workplace, status and a date
 * range, and lets the user change each filter. onCreate reads the filters from the launching
 * Intent and then starts four independent requests: three fill option lists kept in fields, and
 * one loads the first page of records. offSet, workplaceId, statusId, startTime and endTime are
 * shared state that every record request reads when it builds its URL. Choosing an OP or status,
 * pressing search, pulling to refresh or receiving event key 11 resets offSet to 1 and reloads,
 * while scrolling to the end advances offSet and appends. Each reply is merged into dataBeans,
 * which is handed whole to ableInfoAdapter.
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
import com.zenvivio.electric.adapter.AbleInfoAdapter;
import com.zenvivio.electric.adapter.AllDevStatusAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AbleInfoBean;
import com.zenvivio.electric.bean.AllDevStatusBean;
import com.zenvivio.electric.bean.AvailableDataBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.views.LoadListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AvailableInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener{

    @Bind(R.id.tv_op)
    TextView tvOp;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;
    @Bind(R.id.listview)
    LoadListView lv_dev_able;
    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;

    private ListView lv_listview;
    private Dialog dialog;
    private View inflate, noDataView;
    /**
     * offSet is the 1-based page number sent with each record request, and limit is the page size.
     * statusInt is the status code from the Intent, matching the EXTRA_CODE_DATA I_ values, and
     * defaults to -1.
     */
    private int offSet = 1,limit = 10,statusInt = -1;
    /**
     * workplaceId and statusId are sent as query parameters, and an empty statusId means no status
     * filter. machineOP is only displayed in tvOp.
     */
    private String workplaceId = "",machineOP = "",statusId = "";
    private AbleInfoAdapter ableInfoAdapter;
    private MachineNumInfoAdapter machineNumInfoAdapter;
    private AllDevStatusAdapter allDevStatusAdapter;
    private TimePickerView pvStartTime,pvEndTime;
    private Date dateStart, dateEnd, nowDate;

    /**
     * initView overwrites both values with the Intent extras before any request reads them.
     */
    private String startTime = DateTimeUtils.getBeforeDay(), endTime = DateTimeUtils.getCurDate();
    private AvailableDataBean.DataBean dataBean = new AvailableDataBean.DataBean();
    /**
     * Holds every page loaded since the last reset to page 1.
     */
    private List<AbleInfoBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Options for the status dialog; after a successful load, the first entry is a catch-all with
     * no status id.
     */
    private List<AllDevStatusBean.DataBean> allStatusBeans = new ArrayList<>();
    /**
     * Options for the OP dialog, each carrying the workplaceId that selecting it sends.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_available_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData's record request reads the workplaceId,
        // statusId, startTime and endTime that initView sets from the Intent.
        initView();
        initData();
        initTimePicker();
    }

    private void initView() {
        // The default of -1 means a missing status extra takes the unfiltered case of the switch
        // below.
        statusInt = getIntent().getIntExtra(EXTRA_CODE_DATA.I_STATUS, -1);
        workplaceId = getIntent().getStringExtra(EXTRA_CODE_DATA.S_WORK_ID);
        machineOP = getIntent().getStringExtra(EXTRA_CODE_DATA.S_OP_ID);
        startTime = getIntent().getStringExtra(EXTRA_CODE_DATA.S_START_TIME);
        endTime = getIntent().getStringExtra(EXTRA_CODE_DATA.S_END_TIME);
        // Both strings are turned into millisecond timestamps so the pickers can compare a chosen
        // date against dateStart and dateEnd. The text fields keep the original strings.
        long start = DateTimeUtils.date5TimeStamp(startTime);
        long end = DateTimeUtils.date5TimeStamp(endTime);
        dateEnd = new Date(end);
        dateStart = new Date(start);

        tv_time_start.setText(startTime);
        tv_time_end.setText(endTime);
        tvOp.setText(machineOP);

        // Inflated once and reused as the list header whenever a reply leaves the list empty.
        noDataView = View.inflate(this, R.layout.view_nodata, null);
        // The activity itself handles load-more callbacks through onLoad and swipe refreshes
        // through onRefresh.
        lv_dev_able.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        setAdapter();

        // Each known code sets the label and reads the matching status id from shared preferences
        // under a fixed key, falling back to empty. For -1 and any other code, statusId stays
        // empty and the label keeps its layout text.
        switch (statusInt){
            case -1:
                statusId = "";
                break;
            case 0:
                tv_status.setText("运行中");
                statusId = SharedPreferenceUtils.getString(this,"run_status","");
                break;
            case 1:
                tv_status.setText("设置中");
                statusId = SharedPreferenceUtils.getString(this,"setting_status","");
                break;
            case 2:
                tv_status.setText("停机中");
                statusId = SharedPreferenceUtils.getString(this,"stop_status","");
                break;
            default:
                break;
        }
    }

    private void setAdapter() {
        ableInfoAdapter = new AbleInfoAdapter(this);
        lv_dev_able.setAdapter(ableInfoAdapter);
    }

    private void initData() {
        // The four requests run with no ordering between their replies. A dialog opened before its
        // list has arrived shows whatever the field holds at that moment.
        getDevOp();
        getDevNum();
        getAllDevStatus();
        getMachineAvailableDetails(false);
    }

    private void getAllDevStatus() {
        String link = SharedPreferenceUtils.getString(this, "link", "");
        ApiActions.getHomeAllDevStatus(this, link, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                Gson gson = new Gson();
                AllDevStatusBean allDevStatusBean = gson.fromJson(responseInfo.result, AllDevStatusBean.class);
                if (allDevStatusBean == null) return;
                if (200 == allDevStatusBean.getStatus()) {
                    // Clearing before refilling keeps repeated loads from duplicating entries.
                    if (allStatusBeans != null && allStatusBeans.size() > 0) {
                        allStatusBeans.clear();
                    }
                    // This extra first entry has only its label set. initDigLog recognises it by
                    // that label and sends an empty statusId rather than reading an id from it.
                    AllDevStatusBean.DataBean dataBean = new AllDevStatusBean.DataBean();
                    dataBean.setStatus("全部");
                    allStatusBeans.add(dataBean);
                    allStatusBeans.addAll(allDevStatusBean.getData());
                } else {
                    ToastUtil.showToast(AvailableInfoActivity.this, allDevStatusBean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(AvailableInfoActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Replaces machineNumBeans with the reply's data, so a successful reply with null or empty
     * data leaves the list empty. A non-200 status shows the server's message and keeps the
     * previous contents.
     */
    private void getDevNum() {
        String link = SharedPreferenceUtils.getString(this, "link", "");
        ApiActions.getHomeDevNum(this, link, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                Gson gson = new Gson();
                MachineNumInfoBean machineNumInfoBean = gson.fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (machineNumInfoBean == null) return;
                if (200 == machineNumInfoBean.getStatus()) {
                    if (machineNumBeans != null && machineNumBeans.size() > 0) {
                        machineNumBeans.clear();
                    }
                    if (machineNumInfoBean.getData() != null && machineNumInfoBean.getData().size() > 0) {
                        machineNumBeans.addAll(machineNumInfoBean.getData());
                    }
                } else {
                    ToastUtil.showToast(AvailableInfoActivity.this, machineNumInfoBean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(AvailableInfoActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Same pattern as getDevNum, but it fills machineOPBeans, which is the list the OP dialog
     * shows.
     */
    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(this, "link", "");
        ApiActions.getHomeDevOP(this, link, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                Gson gson = new Gson();
                MachineNumInfoBean machAvailableBean = gson.fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (machAvailableBean == null) return;
                if (200 == machAvailableBean.getStatus()) {
                    if (machineOPBeans != null && machineOPBeans.size() > 0) {
                        machineOPBeans.clear();
                    }
                    if (machAvailableBean.getData() != null && machAvailableBean.getData().size() > 0) {
                        machineOPBeans.addAll(machAvailableBean.getData());
                    }
                } else {
                    ToastUtil.showToast(AvailableInfoActivity.this, machAvailableBean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(AvailableInfoActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * Requests page offSet with the current filters. isShow decides whether a blocking progress
     * dialog is shown: search and dialog selections pass true, while refresh, paging and the
     * initial load pass false.
     */
    private void getMachineAvailableDetails(final boolean isShow) {
        if (isShow){
            sysCommon.showProgressDialog(this,false);
        }
        String link = SharedPreferenceUtils.getString(this, "link", "");
        // The page number is captured at send time. For example, if a refresh resets offSet to 1
        // while page 3 is still in flight, the page-3 reply compares 3 against 1.
        final int requestOffSet = offSet;
        // The string resource is a format template filled by position with page, size, workplace,
        // start, end, status and link, so this argument order must match its placeholders.
        OkHttpUtils.sendRequestGETMethod(this, getString(R.string.MACHINE_AVAILABLE_DETAIL, offSet,limit,workplaceId,startTime,endTime,statusId,link), new OkHttpCallBack() {

            @Override
            public void Success(String msg) {
                if (isShow){
                    sysCommon.hideProgressDialog();
                }
                // onDestroy unbinds the views and sets them to null, so a reply that arrives after
                // that is ignored here, as is a reply for a page that is no longer the current one.
                if (msg == null || lv_dev_able == null || requestOffSet != offSet) {
                    return;
                }

                Gson gson = new Gson();
                AbleInfoBean ableInfoBean = gson.fromJson(msg, AbleInfoBean.class);
                if (ableInfoBean == null) return;
                if (200 == ableInfoBean.getStatus()) {
                    // Only page 1 starts over: its reply clears the old rows, while later pages
                    // append. Because offSet starts at 1, requestOffSet < 2 means the first page.
                    if (requestOffSet < 2 && dataBeans != null && dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    // With limit at 10, a page of 9 or fewer rows is treated as the last one.
                    // Seven rows are appended and the footer hidden; zero rows only show a toast
                    // and hide the footer; ten rows leave the footer for the next load. Changing
                    // limit means changing the 9 here and in onLoad.
                    if (ableInfoBean.getData().size() <= 0) {
                        ToastUtil.showToast(AvailableInfoActivity.this, "没有更多");
                        lv_dev_able.setFooterGone();
                    } else if (ableInfoBean.getData().size() <= 9) {
                        dataBeans.addAll(ableInfoBean.getData());
                        lv_dev_able.setFooterGone();
                    } else {
                        dataBeans.addAll(ableInfoBean.getData());
                    }
                    // The header is removed before it is added, so successive empty replies never
                    // attach it twice.
                    if (dataBeans.size() > 0){
                        lv_dev_able.removeHeaderView(noDataView);
                    }else {
                        lv_dev_able.removeHeaderView(noDataView);
                        lv_dev_able.addHeaderView(noDataView);
                    }
                    // The adapter receives the whole accumulated list each time, not just the new
                    // page.
                    ableInfoAdapter.setData(dataBeans);
                } else {
                    ToastUtil.showToast(AvailableInfoActivity.this, ableInfoBean.getMsg());
                }

                // Reached for every reply that parses, whether it succeeded or carried a server
                // error, so neither the refresh spinner nor the load-more state is left running.
                if (mSwipeLayout!= null) {
                    mSwipeLayout.setRefreshing(false);
                }
                lv_dev_able.loadComplete();
            }

            @Override
            public void Failure(String msg) {
                // Failure does no page check, so a failed request for an old page still ends both
                // indicators. The null check covers a failure that arrives after onDestroy.
                if (isShow){
                    sysCommon.hideProgressDialog();
                }
                ToastUtil.showToast(AvailableInfoActivity.this,"获取列表失败");

                if (mSwipeLayout!= null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (lv_dev_able != null) {
                    lv_dev_able.loadComplete();
                }
            }
        });
    }

    /**
     * Builds both date pickers once. selectedDate is today, and the allowed range runs from the
     * start of 2013 to the end of 2030, because Calendar months are 0-based (0 is January and 11
     * is December).
     */
    private void initTimePicker(){
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013,0,1);
        endDate.set(2030,11,31);

        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A new start is rejected if it is later than the current end or later than now.
                // An accepted date updates dateStart for the end picker's check and startTime for
                // the next request, but nothing reloads until search is pressed.
                if (date.getTime() > dateEnd.getTime()){
                    ToastUtil.showToast(AvailableInfoActivity.this,"开始时间不能大于结束时间");
                }else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()){
                        ToastUtil.showToast(AvailableInfoActivity.this,"选择时间不能大于当前时间");
                    }else {
                        dateStart = date;
                        startTime = getTime(date);
                        tv_time_start.setText(getTime(date));
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setSubmitColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.white))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.login_color))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","","","")
                .isCenterLabel(true)
                .isDialog(true)
                .build();

        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Mirrors the start picker: the end may not precede dateStart or be in the future.
                // An accepted date only updates dateEnd, endTime and the text.
                if (dateStart.getTime() > date.getTime()){
                    ToastUtil.showToast(AvailableInfoActivity.this,"结束时间不能小于开始时间");
                }else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()){
                        ToastUtil.showToast(AvailableInfoActivity.this,"选择时间不能大于当前时间");
                    }else {
                        dateEnd = date;
                        endTime = getTime(date);
                        tv_time_end.setText(getTime(date));
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setSubmitColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.white))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.login_color))
                .setBgColor(ContextCompat.getColor(this, R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","","","")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the default locale and time zone, producing the same year-month-day form that is
        // shown and sent as startTime or endTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.img_back, R.id.rl_op, R.id.rl_no, R.id.rl_time_start, R.id.rl_time_end, R.id.tv_search})
    public void onViewClicked(View view) {
        // Choosing a date only changes the filters. tv_search is the button here that resets to
        // page 1 and reloads with a progress dialog.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Status");
                break;
            case R.id.rl_time_start:
                pvStartTime.show();
                break;
            case R.id.rl_time_end:
                pvEndTime.show();
                break;
            case R.id.tv_search:
                offSet = 1;
                getMachineAvailableDetails(true);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new dialog and replaces the shared dialog, inflate and lv_listview
     * fields. type chooses which option list is shown.
     */
    protected void initDigLog(String type) {
        dialog = new Dialog(mContext,R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)){
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor,null);

            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            // The adapter is given the machineOPBeans list itself, so a clicked position indexes
            // straight into that list.
            machineNumInfoAdapter = new MachineNumInfoAdapter(this,machineOPBeans,"OP");
            lv_listview.setAdapter(machineNumInfoAdapter);

            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("OP".equals(type)){
                        tvOp.setText(machineOPBeans.get(position).getMachineOP());
                        // Selecting an OP changes workplaceId, the value actually sent, while tvOp
                        // only shows the OP name. The list then reloads from page 1 right away.
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();
                        offSet = 1;
                        getMachineAvailableDetails(true);
                    }
                    dialog.dismiss();
                }
            });

        }else if("Status".equals(type)){
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor,null);

            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            allDevStatusAdapter = new AllDevStatusAdapter(this,allStatusBeans);
            lv_listview.setAdapter(allDevStatusAdapter);

            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Status".equals(type)){
                        tv_status.setText(allStatusBeans.get(position).getStatus());
                        // The catch-all entry sends an empty statusId, meaning no status filter,
                        // as in initView's -1 case.
                        if ("全部".equals(allStatusBeans.get(position).getStatus())){
                            statusId = "";
                        }else {
                            statusId = allStatusBeans.get(position).getStatusId();
                        }
                        offSet = 1;
                        // A '#' is percent-encoded as %23 because statusId goes into a URL query,
                        // where a bare '#' would start the fragment and drop the parameters after
                        // it.
                        statusId = statusId.replaceAll("#", "%23");
                        getMachineAvailableDetails(true);
                    }
                    dialog.dismiss();
                }
            });
        }

        // The dialog is shown first, then stretched to the full display width through its window
        // attributes.
        dialog.setContentView(inflate);
        dialog.show();

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 without the progress dialog, since the swipe spinner already shows
        // progress. Event key 11 also arrives here.
        offSet = 1;
        getMachineAvailableDetails(false);
    }

    @Override
    public void onLoad() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, where the reply callbacks also change offSet and the
                // list. Paging continues only when more than 9 rows are loaded: after one full
                // page of 10, offSet goes to 2, but with 6 rows the footer is hidden and a toast
                // shown.
                if (dataBeans.size() > 9){
                    offSet ++;
                    getMachineAvailableDetails(false);
                }else {
                    ToastUtil.showToast(AvailableInfoActivity.this,"没有更多");
                    lv_dev_able.loadComplete();
                    lv_dev_able.setFooterGone();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view) {

    }

    /**
     * EventBus delivers CommonEvent here on the main thread. Only key 11 is acted on, and it
     * reloads page 1.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 11:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Intent extra keys read by initView. The I_ codes are the values of the status extra and pick
     * the case in initView's switch, with I_ALL equal to the -1 default used when the extra is
     * missing.
     */
    public static class EXTRA_CODE_DATA {
        public static String S_START_TIME = "startTime";
        public static String S_END_TIME = "endTime";
        public static String S_WORK_ID = "workplaceId";
        public static String S_OP_ID = "op";
        public static String I_STATUS = "status";
        public static int I_ALL = -1;
        public static int I_RUN = 0;
        public static int I_SET = 1;
        public static int I_STOP = 2;
    }
}
