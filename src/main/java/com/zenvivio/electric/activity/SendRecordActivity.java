/*
 * Shows a paged list of send records for a chosen day range, fetched from the server and reloaded
 * by swipe, search or reaching the list end. onCreate fills the date labels and the list, fires
 * the first request, then builds two date pickers; the pickers update startTime and endTime, which
 * the next request sends. getSendRecord is the one fetch path: offSet picks the page, page 1
 * replaces dataBeans and later pages append to it, and the adapter gets the whole list each time.
 * Swipe refresh and search reset offSet to 1, while onLoad advances it when the list holds more
 * than nine rows.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.SendRecordAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.SendRecordBean;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.views.LoadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SendRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;
    @Bind(R.id.listview)
    LoadListView lv_send;
    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page number sent to the server, starting at 1. limit is the page size, so a full page holds
     * 10 rows.
     */
    private int offSet = 1;
    private int limit = 10;
    /**
     * The default range strings come from DateTimeUtils. initView turns them into dateStart and
     * dateEnd, which the pickers compare against.
     */
    private String startTime = DateTimeUtils.getBeforeDay();
    private String endTime = DateTimeUtils.getCurDate();

    private Date dateStart;
    private Date dateEnd;
    private Date nowDate;
    private SendRecordAdapter sendRecordAdapter;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * Empty-state header, added to the list only while dataBeans is empty.
     */
    private View noDataView;

    /**
     * Rows gathered across pages. The adapter receives this same list on every successful
     * response.
     */
    private List<SendRecordBean.DataBean.RowsBean> dataBeans = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_send_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData: it reads the bound views and creates the adapter and
        // the dateStart/dateEnd values that the request callback and the pickers use.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initTimePicker();
    }

    private void initView() {
        tv_time_start.setText(startTime);
        tv_time_end.setText(endTime);
        // dateStart and dateEnd mirror the label strings as Date objects, so each picker listener
        // can compare a new choice with the other end of the range.
        long dateStartL = DateTimeUtils.date5TimeStamp(startTime);
        long dateEndL = DateTimeUtils.date5TimeStamp(endTime);
        dateEnd = new Date(dateEndL);
        dateStart = new Date(dateStartL);

        noDataView = View.inflate(this, R.layout.view_nodata, null);
        // Registers this activity as the list's load listener, so the list can call onLoad.
        lv_send.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        setAdapter();
    }

    private void setAdapter() {
        sendRecordAdapter = new SendRecordAdapter(this);
        lv_send.setAdapter(sendRecordAdapter);
    }

    private void initData() {
        getSendRecord();
    }

    private void initTimePicker() {

        // 控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Both pickers share this selectable range.
        startDate.set(2013, 0, 1);
        endDate.set(2030, 11, 31);

        //时间选择器
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start day is accepted only if it is not after dateEnd and not in the future;
                // otherwise a toast explains and nothing changes. Only startTime, dateStart and
                // the label change, so no request is made until search or refresh.
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(SendRecordActivity.this, "开始时间不能大于结束时间");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(SendRecordActivity.this, "选择时间不能大于当前时间");
                    } else {
                        startTime = getTime(date);
                        dateStart = date;
                        tv_time_start.setText(getTime(date));
                    }
                }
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
                .setDate(selectedDate)// 默认选中系统当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//年月日标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();


        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Mirrors the start picker: the end day must not come before dateStart and must
                // not be after now.
                if (dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(SendRecordActivity.this, "结束时间不能小于开始时间");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(SendRecordActivity.this, "选择时间不能大于当前时间");
                    } else {
                        endTime = getTime(date);
                        dateEnd = date;
                        tv_time_end.setText(getTime(date));
                    }
                }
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
                .setDate(selectedDate)// 默认选中系统当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//年月日标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

    }

    /**
     * Formats a picked Date as a year-month-day string, the same form shown in the labels and sent
     * as startTime and endTime.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.img_back, R.id.rl_time_start, R.id.rl_time_end, R.id.tv_search})
    public void onViewClicked(View view) {
        // Every bound click lands here. Search restarts from page 1 with whatever range the
        // pickers last accepted.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();

                break;
            case R.id.rl_time_start:
                pvStartTime.show();
                break;
            case R.id.rl_time_end:
                pvEndTime.show();
                break;
            case R.id.tv_search:
                offSet = 1;
                getSendRecord();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1, so the success handler clears and rebuilds dataBeans.
        offSet = 1;
        getSendRecord();
    }

    private void getSendRecord() {
        String userId = SharedPreferenceUtils.getString(this, "userId", "");
        String link = SharedPreferenceUtils.getString(this, "link", "");
        // The page number is captured at send time, so the callback can tell which page its
        // response belongs to.
        final int requestOffSet = offSet;
        // userId and link come from shared preferences and default to empty strings when absent.
        ApiActions.getSendRecord(this, userId, startTime, endTime, offSet, limit, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The view binder's unbind sets lv_send to null, so a response arriving after that
                // is dropped, as is a response for a page that is no longer the current one.
                if (responseInfo != null && responseInfo.result != null && lv_send != null && requestOffSet == offSet) {
                    SendRecordBean sendRecordBean = new Gson().fromJson(responseInfo.result, SendRecordBean.class);
                    if (sendRecordBean != null) {
                        if (200 == sendRecordBean.getStatus()) {
                            // The first page (offSet 1) replaces the list, and any later page
                            // appends to it. Example: a refresh after two pages of 10 rows clears
                            // those 20 rows before adding the new page.
                            if (requestOffSet < 2 && dataBeans != null && dataBeans.size() > 0) {
                                dataBeans.clear();
                            }
//                           2.判断有无数据
                            if (sendRecordBean.getData().getRows().size() <= 0) {
                                ToastUtil.showToast(SendRecordActivity.this, "没有更多");
                                lv_send.setFooterGone();
                            } else {
                                if (sendRecordBean.getData().getRows().size() <= 9) {
                                    dataBeans.addAll(sendRecordBean.getData().getRows());
                                    lv_send.setFooterGone();
                                } else {
                                    dataBeans.addAll(sendRecordBean.getData().getRows());
                                    lv_send.setFooterGone();
                                }
                            }
//                          3.判断并 add noDataView
                            if (dataBeans.size() > 0) {
                                lv_send.removeHeaderView(noDataView);
                            } else {
                                lv_send.removeHeaderView(noDataView);
                                lv_send.addHeaderView(noDataView);
                            }
                            sendRecordAdapter.setData(dataBeans);

                        } else ToastUtil.showToast(SendRecordActivity.this, sendRecordBean.getMsg());

                        // Runs for any parsed response, including a non-200 status, to stop the
                        // refresh spinner and end the list's loading state.
                        if (mSwipeLayout != null)
                            mSwipeLayout.setRefreshing(false);
                        lv_send.loadComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Views are null-checked because a failure can arrive after unbind has cleared
                // them.
                ToastUtil.showToast(SendRecordActivity.this, "获取列表失败");
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
                if (lv_send != null)
                    lv_send.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // Runs on the UI thread because it changes views and offSet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
//               1.判断是否有数据
                if (dataBeans.size() > 9) {
                    offSet++;
                    getSendRecord();
                } else {
                    ToastUtil.showToast(SendRecordActivity.this, "没有更多");
                    lv_send.loadComplete();
                    lv_send.setFooterGone();
                }
            }
        });

    }

    /**
     * Required by the load-listener interface; scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view) {
    }
}
