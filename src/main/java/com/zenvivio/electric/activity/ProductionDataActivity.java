/*
 * Shows production records for a chosen collector and time range in a pull-to-refresh list.
 * onCreate sets the default range one day before the current time in initView, wires the click and
 * refresh listeners in initData, and then loads the first page of data. Choosing a collector from
 * a popup filled by a server call, or a day from a date dialog, updates the shared fields prod_id,
 * startTime and endTime and calls getProdDatas again. getProdDatas refills dataBeanList in place,
 * because the ProductionAdapter holds that same list, and then ends the refresh indicator through
 * finishRefresh.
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
import com.zenvivio.electric.adapter.ProductionAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.ProdDatasBean;
import com.zenvivio.electric.bean.RegionBean;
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

public class ProductionDataActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.tv_collector)
    TextView tv_collector;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;
    @Bind(R.id.ll_collector)
    LinearLayout ll_collector;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;

    /**
     * The adapter created in initData holds this same list instance, so the code must clear and
     * refill it. Assigning a new list to this field would leave the adapter showing stale rows.
     */
    private List<ProdDatasBean.DataBean> dataBeanList = new ArrayList<>();
    private ProductionAdapter adapter;
    /**
     * DigLog and DigLog_Time both reassign this field, and the dismiss calls in their listeners
     * act on whichever popup was built last.
     */
    private PopupWindow sortPopupWindow;
    private IDateTimePickerHelper dateTimePickerHelper;

    private CollectorAdapter collectorAdapter;
    /**
     * getCollectorList rebuilds this list with a "全部" entry first; that entry has no id and is
     * followed by one entry per collector.
     */
    private List<AdapterBean> adapterBeanList = new ArrayList<>();
    private Dialog dialog;
    private View inflate;
    private ListView lv_listview;

    // 选择样式 当前时间 昨天 最近七天 最近30天 更早
    private TextView tv_today, tv_yesterday, tv_seven_days, tv_30_days, tv_more_days;

    private TextView tv_cancel, tv_newest;
    /**
     * Starts as null until a collector is picked, becomes "" for the "全部" entry, and otherwise
     * holds the entry's id as text. It is sent as-is to getProdDatas.
     */
    private String prod_id;
    /**
     * initView and timDig store a millisecond timestamp here as text, and they rely on this by
     * calling Long.parseLong on it.
     */
    private String startTime;
    private String endTime;
    /**
     * Used only in timDig to turn the picked date into the text that is shown and then converted
     * to a timestamp.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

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

        // The default range starts from one day before the current time (86,400,000 ms earlier)
        // and is round-tripped through DateTimeUtils. If the current timestamp comes back empty,
        // startTime and endTime stay null.
        String currTime = DateTimeUtils.timeStamp();
        if (!TextUtils.isEmpty(currTime)) {
            long cutime = Long.parseLong(currTime);
            startTime = DateTimeUtils.date4TimeStamp(DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000));
            // endTime is startTime plus one day minus 1 ms, so the range covers exactly 24 hours.
            // For example, a startTime of "1000" gives an endTime of "86400999".
            endTime = (Long.parseLong(startTime) + 24 * 60 * 60 * 1000 - 1) + "";
            // tv_time is not looked up in this method, so it must already be bound when initView
            // runs.
            tv_time.setText(DateTimeUtils.timeStampYear3Date(Long.parseLong(startTime)));
        }
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("生产数据");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_collector.setOnClickListener(this);

        // This view is shown by the list whenever the adapter has no rows, for example after a
        // successful response with no data.
        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_device_list.setEmptyView(textEntryView);

        adapter = new ProductionAdapter(mContext, dataBeanList);
        lv_device_list.setAdapter(adapter);

        // BOTH enables pulling down and pulling up: pulling down reloads with the current filters,
        // while pulling up only ends the indicator.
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
     * The collector list is fetched again on every tap of ll_collector, and the popup opens only
     * after a response with status 1. A non-200 code or another status shows a toast instead, and
     * no popup appears.
     */
    private void getCollectorList(final View view) {
        String token = SharedPreferenceUtils.getToken(mContext);

        Call<RegionBean> call = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .getProdType(token);
        call.enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    RegionBean collectorBean = response.body();
                    if (1 == collectorBean.getStatus()) {
                        adapterBeanList.clear();

                        // This entry is given only a name and no id; DigLog recognises it by that
                        // name when it is selected.
                        AdapterBean bean2 = new AdapterBean();
                        bean2.setName("全部");
                        adapterBeanList.add(bean2);

                        for (int i = 0; i < collectorBean.getData().size(); i++) {
                            AdapterBean bean = new AdapterBean();
                            bean.setName(collectorBean.getData().get(i).getName());
                            bean.setId(collectorBean.getData().get(i).getId());

                            adapterBeanList.add(bean);
                        }

                        // The anchor view passed in from onClick is forwarded here, so the popup
                        // drops down below the collector row.
                        DigLog(view);
                    } else {
                        CommonUtil.showToast(mContext, collectorBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Sends the current prod_id, startTime and endTime, so callers change those fields first and
     * then call this method.
     */
    private void getProdDatas() {
        String token = SharedPreferenceUtils.getToken(mContext);

        Call<ProdDatasBean> call = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .getProdDatas(token, prod_id, startTime, endTime);
        call.enqueue(new Callback<ProdDatasBean>() {
            @Override
            public void onResponse(Call<ProdDatasBean> call, Response<ProdDatasBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    // The indicator is ended on every outcome, including this error path and
                    // onFailure, so a pull-down never stays spinning.
                    finishRefresh();
                } else {
                    ProdDatasBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        // The list is cleared before refilling, so a status-1 response with null
                        // or empty data leaves no rows and the empty view appears. Any status
                        // other than 1 keeps the old rows and shows the server's error.
                        dataBeanList.clear();
                        if (bean.getData() != null && bean.getData().size() > 0)
                            dataBeanList.addAll(bean.getData());

                        adapter.notifyDataSetChanged();
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }

                    finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<ProdDatasBean> call, Throwable t) {
                finishRefresh();
                CommonUtil.showToast(mContext, "网络连接错误，请稍后再试！");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Builds a full-screen, focusable popup that lists adapterBeanList. A tap on the popup's root
     * view dismisses it without changing the filter.
     */
    protected void DigLog(final View view) {

        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
        sortPopupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false means touches are not consumed here and reach the popup's own views as
        // usual.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // This call replaces the BitmapDrawable background set a few lines above.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.menu_text_press));

        lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
        collectorAdapter = new CollectorAdapter(mContext, adapterBeanList);
        lv_listview.setAdapter(collectorAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                tv_collector.setText(adapterBeanList.get(index).getName());

                // The filter is chosen by matching the entry's name: "全部" clears prod_id so the
                // request covers all collectors, and any other entry sends its id. The data is
                // reloaded and the popup is closed.
                if ("全部".equals(adapterBeanList.get(index).getName())){
                    prod_id = "";
                }else
                {
                    prod_id = adapterBeanList.get(index).getId() + "";
                }
                getProdDatas();

                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(view, 0, 0);


    }


    /**
     * Builds a popup of preset ranges in the same style as DigLog. Today, yesterday, last seven
     * days and last thirty days each set the range and reload; tv_more_days gets no listener.
     */
    private void DigLog_Time(final View view) {
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_area,
                null);
        sortPopupWindow = new PopupWindow(inflate,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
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

        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("今天");

                // For today, startTime and endTime are both set to the same getToday() value.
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

                String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                // If the current date cannot be converted, nothing is changed and the popup stays
                // open. The same check guards the seven-day and thirty-day handlers.
                if (!TextUtils.isEmpty(currTime)) {
                    long cutime = Long.parseLong(currTime);
                    startTime = DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000);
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

                Long time = DateTimeUtils.getToday();
                endTime = time.toString();

                String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                if (!TextUtils.isEmpty(currTime)) {
                    long cutime = Long.parseLong(currTime);
                    // The start is moved six days back (518,400,000 ms, which fits in an int), so
                    // together with today the range spans seven days.
                    startTime = DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000 * 6);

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
                    long cutime = Long.parseLong(currTime);
                    // The 24L forces long arithmetic: 86,400,000 × 29 is 2,505,600,000, which is
                    // larger than the int maximum of 2,147,483,647. The start is 29 days back, so
                    // with today the range spans thirty days.
                    startTime = DateTimeUtils.timeStamp4Date(cutime - 24L * 60 * 60 * 1000 * 29);

                    getProdDatas();

                    sortPopupWindow.dismiss();
                }
            }
        });
        sortPopupWindow.showAsDropDown(view, 0, 0);
    }


    @Override
    public void onClick(View view) {
        // This method handles the three views that initData registers with this activity as their
        // listener.
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.ll_time:
                timDig();
                break;
            case R.id.ll_collector:
                getCollectorList(view);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date dialog and, when a day is picked, sets the range to that single day and reloads
     * the data.
     */
    private void timDig() {
        dateTimePickerHelper = new AbsDateTimerPickerHelper();

        final Calendar cal = Calendar.getInstance();
        int YEAR = cal.get(Calendar.YEAR);// 获取当前年份
        int MONTH = cal.get(Calendar.MONTH);// 获取当前月份
        int DAY_OF_MONTH = cal.get(Calendar.DAY_OF_MONTH);// 获取当日期

        // The two-slot array keeps the current date when startTime is empty. A timestamp contains
        // no "-", so split returns one part, and only a three-part value replaces the defaults.
        String[] str = new String[2];
        if (!TextUtils.isEmpty(startTime)) {
            str = startTime.split("-");
        }
        if (str.length == 3) {
            YEAR = Integer.parseInt(str[0]);
            MONTH = Integer.parseInt(str[1]);
            DAY_OF_MONTH = Integer.parseInt(str[2]);
        }

        dateTimePickerHelper.showDatePicker(this,
                YEAR,
                MONTH,
                DAY_OF_MONTH,
                Long.parseLong(DateTimeUtils.timeStamp()),
                new XDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // cal still carries the current time of day, because only the year, month
                        // and day are replaced here.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String starttime = format.format(new Date(cal.getTimeInMillis()));

                        if (!TextUtils.isEmpty(starttime)) {
                            tv_time.setText(starttime);

                            startTime = DateTimeUtils.date3TimeStamp(starttime);
                            // As in initView, the range runs from the picked day's timestamp to
                            // that timestamp plus 86,399,999 ms.
                            endTime = (Long.parseLong(startTime) + 24 * 60 * 60 * 1000 - 1) + "";

                            getProdDatas();
                        }

                    }
                });
    }

    /**
     * A pull-down reloads the list with the current filters; getProdDatas ends the indicator when
     * the call finishes.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        getProdDatas();
    }

    /**
     * No further page is requested, so a pull-up only ends the indicator.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        finishRefresh();
    }

    /**
     * onRefreshComplete is posted to run 100 ms later, and any exception thrown while posting is
     * ignored.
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


    /**
     * Removes this activity from the default EventBus after the base class has finished its
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports this page as resumed to StatService; onPause reports the matching pause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPause(this);
    }
}
