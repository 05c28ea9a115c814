/*
 * Shows energy consumption records in a pull-to-refresh list, filtered by one energy item and a
 * time range. The query lives in three shared fields, prod_id, startTime and endTime. The item
 * popup and the date picker change these fields and then call getProdDatas, which sends them with
 * the stored token to the consume-data service and refills dataBeanList, the list given to
 * ConsumeAdapter. onCreate runs initView first so a default range exists, then initData to build
 * the adapter and listeners, then the first fetch. Each response and failure branch of a fetch
 * ends in finishRefresh, which releases the pull indicator.
 */
package com.zenvivio.electric.activity;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.CollectorAdapter;
import com.zenvivio.electric.adapter.ConsumeAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.ConsumeBean;
import com.zenvivio.electric.bean.ConsumeTypeBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import date.AbsDateTimerPickerHelper;
import date.IDateTimePickerHelper;
import date.XDatePickerDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 能耗数据
 * 页面
 */
public class ConsumeDataActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;
    private ConsumeAdapter adapter;
    /**
     * getProdDatas clears and refills this same instance, the one handed to ConsumeAdapter in
     * initData, and then calls notifyDataSetChanged.
     */
    private List<ConsumeBean.DataBean> dataBeanList = new ArrayList<>();
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_collector)
    LinearLayout ll_collector;
    /**
     * Holds whichever popup was built last, by DigLog or DigLog_Time; the dismiss listeners read
     * this field when they run, so they close the most recent popup.
     */
    private PopupWindow sortPopupWindow;
    private View inflate;
    @Bind(R.id.tv_collector)
    TextView tv_collector;
    private ListView lv_listview;
    private CollectorAdapter collectorAdapter;
    /**
     * Rows for the item popup, rebuilt on each successful item-list response: index 0 is the 全部
     * entry with no id set, followed by one entry per device in response order.
     */
    private List<AdapterBean> adapterBeanList = new ArrayList<>();
    private IDateTimePickerHelper dateTimePickerHelper;
    /**
     * Formats the picked date as a yyyy-MM-dd string for the label and for date3TimeStamp; it is
     * used only from the picker callback.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private String startTime;//开始时间
    private String endTime;//结束时间
    private TextView tv_today;
    private TextView tv_yesterday;
    private TextView tv_seven_days;
    private TextView tv_30_days;
    private TextView tv_more_days;
    private TextView tv_newest;
    private Dialog dialog;
    private TextView tv_cancel;
    /**
     * Sent on every fetch: null until an item is picked, the empty string after 全部 is picked,
     * otherwise the chosen device id as text.
     */
    private String prod_id;//当前选择能耗项id

    /**
     * Order matters: initView sets startTime and endTime, initData creates the adapter that the
     * fetch callback notifies, and only then does getProdDatas issue the first request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        getProdDatas();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_production_data;
    }

    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
//        获取当前时间
        String currTime = DateTimeUtils.timeStamp();
        if (!TextUtils.isEmpty(currTime)) {
            // timeStamp must return decimal digits for parseLong, and date4TimeStamp must also
            // yield a plain number, because startTime is parsed again for the end bound. The end
            // is the start plus 86,399,999 ms, one day less a millisecond: a start of 1,000,000
            // gives an end of 87,399,999. If timeStamp returns an empty string, both bounds stay
            // null.
            long cutime = Long.parseLong(currTime);
//            开始时间
            startTime = DateTimeUtils.date4TimeStamp(DateTimeUtils.timeStamp4Date(cutime - 24 * 3600 * 1000));
//            结束时间
            endTime = (Long.parseLong(startTime) + 24 * 3600 * 1000 - 1) + "";
        }
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("能耗数据");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_collector.setOnClickListener(this);
        // The list shows this layout instead of rows whenever the adapter has no items, including
        // after a fetch that returned no data.
        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
//        设置ListView空布局
        lv_device_list.setEmptyView(textEntryView);
        adapter = new ConsumeAdapter(mContext, dataBeanList);
//        添加适配器
        lv_device_list.setAdapter(adapter);
        // BOTH enables pull-down and pull-up. Pull-down refetches the current query. Pull-up goes
        // to loadMore, which requests nothing and only ends the refresh state.
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_device_list.onRefreshComplete();
        lv_device_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
        lv_device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (dataBeanList.size() > 0) {

                }
            }
        });
    }

    /**
     * 获取能采集器列表
     *
     * @param view
     */
    private void getCollectorList(final View view) {
        // Runs on each tap of the item row, so the list is fetched fresh every time. The popup
        // opens only from the status-1 branch; a non-200 code, a failure or another status shows a
        // toast and no popup.
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<ConsumeTypeBean> call = RetrofitWapper.getInstance().create(InternetService.class).getConsumeType(token);
        call.enqueue(new Callback<ConsumeTypeBean>() {
            @Override
            public void onResponse(Call<ConsumeTypeBean> call, Response<ConsumeTypeBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    ConsumeTypeBean collectorBean = response.body();
                    if (1 == collectorBean.getStatus()) {
                        // Clearing first keeps repeated taps from stacking duplicate rows. 全部 goes
                        // in at index 0, and DigLog recognises it by that name.
                        adapterBeanList.clear();
                        AdapterBean allBean = new AdapterBean();
                        allBean.setName("全部");
                        adapterBeanList.add(allBean);
                        for (int i = 0; i < collectorBean.getData().size(); i++) {
                            AdapterBean bean = new AdapterBean();
                            bean.setName(collectorBean.getData().get(i).getDevice_Name());
                            bean.setId(collectorBean.getData().get(i).getDevice_ID());
                            adapterBeanList.add(bean);

                        }
                        // The popup is built only after adapterBeanList is complete; view is the
                        // tapped item row and serves as the anchor.
                        DigLog(view);
                    } else {
                        CommonUtil.showToast(mContext, collectorBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<ConsumeTypeBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * 获取能耗数据列表
     */
    private void getProdDatas() {
        // Reads prod_id, startTime and endTime as they are at call time. The response replaces the
        // list as a whole; nothing is appended or paged.
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<ConsumeBean> call = RetrofitWapper.getInstance().create(InternetService.class).getConsumeDatas(token, prod_id, startTime, endTime);
        call.enqueue(new Callback<ConsumeBean>() {
            @Override
            public void onResponse(Call<ConsumeBean> call, Response<ConsumeBean> response) {
                if (response.code() != 200) {
                    finishRefresh();
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    ConsumeBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        // The list is cleared even when data is null or empty, and
                        // notifyDataSetChanged still runs, so an empty result removes the old rows
                        // and the empty view appears. A status other than 1 leaves the previous
                        // rows in place.
                        dataBeanList.clear();
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    // Runs for both status branches; the non-200 branch calls it as well.
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ConsumeBean> call, Throwable t) {
                finishRefresh();
                CommonUtil.showToast(mContext, "网络连接错误，请稍后再试！");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Builds a new full-screen, focusable popup of item choices on each call and shows it below
     * the anchor. Tapping the popup's root view dismisses it, and the touch interceptor returns
     * false so touches are handled normally.
     */
    protected void DigLog(View view) {
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
        sortPopupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.menu_text_press));
        lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
        collectorAdapter = new CollectorAdapter(mContext, adapterBeanList);
        lv_listview.setAdapter(collectorAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // index addresses adapterBeanList directly because the popup list has no header
                // rows. The label takes the chosen name, prod_id is updated, a fetch starts with
                // the current time range, and then the popup closes.
                tv_collector.setText(adapterBeanList.get(index).getName());
                // Matched by name, so any entry named 全部 sets prod_id to the empty string; other
                // entries send their id converted to a string.
                if ("全部".equals(adapterBeanList.get(index).getName())) {
                    prod_id = "";
                } else {
                    prod_id = "" + adapterBeanList.get(index).getId();
                }
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Builds a preset-range popup the same way as DigLog. Each preset sets the label and both
     * bounds from DateTimeUtils helpers, fetches, and dismisses.
     */
    private void DigLog_Time(View view) {
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_area, null);
        sortPopupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.menu_text_press));
        tv_today = (TextView) inflate.findViewById(R.id.tv_today);
        tv_yesterday = (TextView) inflate.findViewById(R.id.tv_yesterday);
        tv_seven_days = (TextView) inflate.findViewById(R.id.tv_seven_days);
        tv_30_days = (TextView) inflate.findViewById(R.id.tv_30_days);
        tv_more_days = (TextView) inflate.findViewById(R.id.tv_more_days);
        // Today uses the same getToday value for both bounds.
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("今天");
                Long time = DateTimeUtils.getToday();
                startTime = time.toString();
                endTime = time.toString();
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        tv_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("昨天");
                // Yesterday sets both bounds to one value: 86,400,000 ms, one day, before the
                // timestamp that date3TimeStamp gives for getCurDate. If that timestamp is empty,
                // nothing is fetched and the popup stays open.
                String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                if (!TextUtils.isEmpty(currTime)) {
                    long cutime = Long.parseLong(currTime);
//            开始时间
                    startTime = DateTimeUtils.timeStamp4Date(cutime - 24 * 3600 * 1000);
//            结束时间
                    endTime = startTime;
                    getProdDatas();
                    sortPopupWindow.dismiss();
                }
            }
        });
        tv_seven_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("最近七天");
                // Seven days ends at getToday and starts 6 days back, so today counts as the
                // seventh day. 86,400,000 × 6 = 518,400,000, which still fits in an int.
                Long time = DateTimeUtils.getToday();
                endTime = time.toString();
                String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                if (!TextUtils.isEmpty(currTime)) {
                    long cutime = Long.parseLong(currTime);
//            开始时间
                    startTime = DateTimeUtils.timeStamp4Date(cutime - 24 * 3600 * 1000 * 6);
                    getProdDatas();
                    sortPopupWindow.dismiss();
                }
            }
        });
        tv_30_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("最近30天");
                Long time = DateTimeUtils.getToday();
                endTime = time.toString();
                String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                if (!TextUtils.isEmpty(currTime)) {
                    // Thirty days starts 29 days back. The 24L makes the product a long, because
                    // 86,400,000 × 29 = 2,505,600,000 exceeds the int maximum of 2,147,483,647,
                    // and int arithmetic would wrap to a negative offset.
                    long cutime = Long.parseLong(currTime);
//            开始时间
                    startTime = DateTimeUtils.timeStamp4Date(cutime - 24L * 3600 * 1000 * 29);
                    getProdDatas();
                    sortPopupWindow.dismiss();
                }
            }
        });
        sortPopupWindow.showAsDropDown(view, 0, 0);
    }


    @Override
    public void onClick(View view) {
        // Handles the three views that initData registers this activity on; the item row passes
        // itself along as the popup anchor.
        switch (view.getId()) {
            case R.id.ll_collector://选择能耗项
                getCollectorList(view);
                break;
            case R.id.ll_time://时间选择
                timDig();
                break;
            case R.id.title_back://关闭
                onBackPressed();
                break;
        }
    }

    /**
     * 时间选择对话框
     */
    private void timDig() {
        // A new picker helper and Calendar are made on each tap. The Calendar starts at the
        // current date and time and is captured by the listener below.
        dateTimePickerHelper = new AbsDateTimerPickerHelper();
        final Calendar cal = Calendar.getInstance();
        int YEAR = cal.get(Calendar.YEAR);
        int MONTH = cal.get(Calendar.MONTH);
        int DAY_OF_MONTH = cal.get(Calendar.DAY_OF_MONTH);
        String[] dateParts = new String[2];
        // The initial date stays today unless startTime splits on - into exactly three parts, each
        // of which must parse as an int. A string with no dash splits into one part, and the
        // String[2] default also fails the length check.
        if (!TextUtils.isEmpty(startTime)) {
            dateParts = startTime.split("-");
        }
        if (dateParts.length == 3) {
            YEAR = Integer.parseInt(dateParts[0]);
            MONTH = Integer.parseInt(dateParts[1]);
            DAY_OF_MONTH = Integer.parseInt(dateParts[2]);
        }
        dateTimePickerHelper.showDatePicker(this, YEAR, MONTH, DAY_OF_MONTH, Long.parseLong(DateTimeUtils.timeStamp()),
                new XDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Only year, month and day are set on cal, so it keeps the time of day
                        // from when the dialog opened; the yyyy-MM-dd format drops that time.
                        String starttime = format.format(new Date(cal.getTimeInMillis()));
                        if (!TextUtils.isEmpty(starttime)) {
                            tv_time.setText(starttime);
                            // The picked day becomes a one-day range: date3TimeStamp turns the
                            // string into the start, and the end adds 86,399,999 ms, the same span
                            // initView uses. prod_id is left as it is, so the item filter carries
                            // over.
                            startTime = DateTimeUtils.date3TimeStamp(starttime);
                            endTime = (Long.parseLong(startTime) + 24 * 3600 * 1000 - 1) + "";
                            getProdDatas();
                        }
                    }
                });
    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
//        刷新加载数据
        getProdDatas();
    }

    /**
     * Requests no data; it only releases the indicator so the list does not stay in the loading
     * state.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
//        加载更多数据
        finishRefresh();
    }


    /**
     * Ends the refresh state 100 ms later through the list's message queue instead of at once. Any
     * exception thrown while posting is caught and ignored.
     */
    private void finishRefresh() {
        try {
            lv_device_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_device_list.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus after the base class has finished its
        // own teardown.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 页面统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Paired with StatService.onResume so that the stats service sees the end of each visit to
     * this page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
