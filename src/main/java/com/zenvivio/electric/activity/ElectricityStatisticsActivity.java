/*
 * Shows electricity usage for a chosen time range as a row of filters, a line chart, a column
 * chart and a table. Tab selection, pull-to-refresh, filter clicks and EventBus key-8 events from
 * the date picker set startDate, endDate, granularity and currentType, then call getVolume. On
 * success, getVolume rebuilds the filter list and the records to draw. From there, initContent
 * derives the x-axis keys and table rows, a full reload redraws the table and the per-alarm
 * columns, and generateData sums the records per time key into a single line. The methods share
 * state through fields such as name, dates, mAxisXValues, maxVolume and numberOfPoints, so the
 * order of calls inside the response handler matters.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.ElectricityAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.entities.ElectricityStatisticBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.DoubleUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import lecho.lib.hellocharts.formatter.ColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import retrofit2.Call;
import retrofit2.Response;

import torvovio.act.CustomActivity;
import torvovio.base.MyBaseActivity;
import torvovio.bean.TabEntity;
import torvovio.view.TitleBar;

import win.smartown.android.library.tableLayout.TableAdapter;
import win.smartown.android.library.tableLayout.TableLayout;

/**
 * Pull-to-refresh calls onRefresh, which reloads the current range with type 1 so the selected
 * filter survives.
 */
public class ElectricityStatisticsActivity extends MyBaseActivity implements SwipeRefreshLayout
        .OnRefreshListener {
    private CommonTabLayout sltb_top;
    private TableLayout tableLayout;
    private SwipeRefreshLayout swipeLayout;
    public TextView tv_chart_x = null;
    public TextView tv_chart_y = null;
    private LineChartView chart;
    /**
     * Holds one of dayHours, weekDay, monthDay or custom; initContent and generateData choose
     * hourly or daily keys by comparing against these values.
     */
    private int currentType = 1;
    private ColumnChartView columnChart;
    private ColumnChartData columnChartDatadata;
    private List<Float> columnChartlist = new ArrayList<>();
    private TextView tv_main_title;
    private Button title_back;
    private RecyclerView RecyclerView;
    private ElectricityAdapter adapter;
    /**
     * Records shown in the charts and table; generateData appends zero-count entries for missing
     * alarm and time pairs and re-sorts this list in place.
     */
    private List<ElectricityStatisticBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Table header: "时间" first, then each alarm name from dataBeanList once, in first-seen order;
     * column filling starts after index 0.
     */
    private List<String> jizuNameList = new ArrayList<>();
    /**
     * Selected filter names; a type-2 load clears it, and a filter click replaces it with the one
     * clicked name.
     */
    private List<String> name = new ArrayList<>();
    /**
     * Top of the y range; resetViewport adds 10 to it.
     */
    private int maxVolume = 0;
    /**
     * Backing list of the filter adapter, cleared and refilled in place before
     * notifyDataSetChanged; whenever data is present its first entry is the "全部" item.
     */
    private List<ElectricityStatisticBean.DataBean> dataBeanList_table = new ArrayList<>();
    private List<AxisValue> mAxisXValues;
    /**
     * A linked set keeps the x-axis keys in insertion order, which becomes the axis and table row
     * order, and drops duplicate keys.
     */
    private Set<String> dates = new LinkedHashSet<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order matches the positions handled in onTabSelect: 0 today, 1 yesterday, 2 last 7 days, 3
     * last 30 days, 4 custom picker.
     */
    private String[] mTitles = {"今天", "昨天", "最近7天", "最近30天", "自定义"};
    int currentLine = 0;
    /**
     * Compared against currentType; dayHours, weekDay and monthDay also bound the key loops in
     * initContent.
     */
    int dayHours = 24;
    int weekDay = 7;
    int monthDay = 30;
    int custom = 60;
    private TitleBar title_bar;

    private String companyId;
    private String startDate;
    private String endDate;
    private String granularity;
    private String[] fields;
    /**
     * Table rows as lists of strings: the header row first, then one row per x-axis key on a full
     * reload.
     */
    private List<List<String>> contentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Registration lets onEventMainThread receive the picker's dates; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initView must run first, because it sets the default seven-day range and the granularity
        // that getVolume sends.
        initView();
        getVolume(2);
        // initData creates the adapter that the response handler notifies; Retrofit delivers the
        // callback later on the main thread, after onCreate has returned.
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        super.initView();
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        sltb_top = (CommonTabLayout) findViewById(R.id.home_sltb_top);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        tv_chart_x = (TextView) findViewById(R.id.tv_chart_x);
        tv_chart_y = (TextView) findViewById(R.id.tv_chart_y);
        tableLayout = (TableLayout) findViewById(R.id.main_table);
        chart = (LineChartView) findViewById(R.id.chart);
        tv_main_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        columnChart = (ColumnChartView) findViewById(R.id.columnChart);
        RecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_main_title.setText("用电统计");
        title_back.setVisibility(View.VISIBLE);

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The default range is the last seven days, matching tab 2 selected in initTopTab: today
        // plus the six days before.
        currentType = weekDay;
        Long time = DateTimeUtils.getToday();
        endDate = time.toString();
        granularity = "DAY";//分组粒度
        String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
        long cutime;
        if (!TextUtils.isEmpty(currTime)) {

            cutime = Long.parseLong(currTime);
            // Six days are 518,400,000 ms, which still fits in an int, so the product needs no
            // long suffix. If the current date cannot be turned into a timestamp, startDate keeps
            // its previous value.
            startDate = DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000 * 6);
        }
        initTopTab();

    }

    /**
     * EventBus delivers this on the main thread; key 8 carries the picker's start date as value
     * and its end date as otherValue, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 8:
                /**
                 *自定义时间刷新数据
                 */
                String startTime = commonEvent.getValue();
                String endTime = commonEvent.getOtherValue();
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    // The picker dates go through a timestamp and back, so startDate and endDate
                    // end up in the same format timeStamp4Date gives the preset tabs.
                    startTime = DateTimeUtils.date3TimeStamp(startTime);
                    endTime = DateTimeUtils.date3TimeStamp(endTime);
                }
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(startTime));
                    endDate = DateTimeUtils.timeStamp4Date(Long.parseLong(endTime));
                    // A one-day range is drawn by hour with 24 keys, anything longer by day.
                    if (startDate.equals(endDate)) {
                        granularity = "HOUR";
                        currentType = dayHours;
                    } else {
                        granularity = "DAY";
                        currentType = custom;
                    }
                }
                // The reload runs even when a date was empty, in which case the previous range is
                // requested again.
                getVolume(2);
                break;
        }
    }

    private void getVolume(final int type) {
        // Reset so that a filtered load can raise it from zero by comparing single counts.
        maxVolume = 0;
        sysCommon.showProgressDialog(this);
        // The request carries the stored token, the stored companyId (an empty string if none is
        // stored), the range and the grouping granularity.
        Call<ElectricityStatisticBean> deviceParam = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .getElectricityStatistic(SharedPreferenceUtils.getToken(mContext),
                        SharedPreferenceUtils.getString(mContext, "companyId", ""), startDate, endDate, granularity);
        deviceParam.enqueue(new retrofit2.Callback<ElectricityStatisticBean>() {
            @Override
            public void onResponse(Call<ElectricityStatisticBean> call, Response<ElectricityStatisticBean> response) {
                // A missing body or a status other than 1 shows the server's error text or a
                // generic message, stops both progress indicators and leaves the charts untouched.
                if (response.body() == null || response.body().getStatus() != 1) {
                    if (response.body() != null) {
                        CommonUtil.showToast(mContext, response.body().getError());
                    } else {
                        CommonUtil.showToast(mContext, "网络请求失败，请稍后重试！");
                    }
                    sysCommon.hideProgressDialog();
                    swipeLayout.setRefreshing(false);
                    return;
                }
                ElectricityStatisticBean bean = response.body();
                // Cleared before refilling; the filter row reflects the refilled list after
                // notifyDataSetChanged.
                dataBeanList_table.clear();
                dataBeanList.clear();
                jizuNameList.clear();
                if (bean.getData().size() > 0) {
                    tableLayout.setVisibility(View.VISIBLE);
                    // A HashSet removes duplicate alarm names so each appears once as a filter;
                    // its iteration order, not the response order, sets the filter order after
                    // "全部".
                    Set<String> prodlines = new HashSet<String>();
                    ElectricityStatisticBean.DataBean databean = new ElectricityStatisticBean.DataBean();
                    databean.setAlarm("全部");
                    if (name.contains("全部")) {
                        databean.setChoosed(true);
                    } else {
                        databean.setChoosed(false);
                    }

                    dataBeanList_table.add(databean);

                    for (int i = 0; i < bean.getData().size(); i++) {

                        prodlines.add(bean.getData().get(i).getAlarm());
                    }
                    for (String prodline : prodlines) {
                        ElectricityStatisticBean.DataBean dataBean = new ElectricityStatisticBean.DataBean();
                        // Each filter is marked chosen if its name is in the current selection, so
                        // a type-1 reload keeps the highlight.
                        for (int i = 0; i < name.size(); i++) {
                            if (prodline.equals(name.get(i))) {
                                dataBean.setChoosed(true);
                            }
                        }
                        dataBean.setAlarm(prodline);
                        dataBeanList_table.add(dataBean);
                    }


                    // A full reload (tab change or picker) drops any selection and highlights only
                    // "全部".
                    if (type == 2) {
                        name.clear();
                        for (int x = 0; x < dataBeanList_table.size(); x++) {
                            dataBeanList_table.get(x).setChoosed(false);
                        }
                        dataBeanList_table.get(0).setChoosed(true);
                    }
                    adapter.notifyDataSetChanged();
                    dataBeanList.clear();
                    // With no specific selection all records go in, and maxVolume starts as the
                    // truncated total of all counts; for example, counts 1.5 and 2.7 give 4.2 and
                    // so 4.
                    if (type == 2) {
                        double sum = 0;
                        for (int i = 0; i < bean.getData().size(); i++) {
                            dataBeanList.add(bean.getData().get(i));
                            sum = DoubleUtil.sum(bean.getData().get(i).getCount(), sum);
                        }
                        maxVolume = new Double(sum).intValue();
                    } else if (name.size() > 0) {

                        if (name.contains("全部")) {
                            double sum = 0;
                            for (int i = 0; i < bean.getData().size(); i++) {
                                dataBeanList.add(bean.getData().get(i));
                                sum = DoubleUtil.sum(bean.getData().get(i).getCount(), sum);
                            }
                            maxVolume = new Double(sum).intValue();
                        } else {
                            // With named filters only the matching records are kept, and maxVolume
                            // becomes the largest single matching count, truncated; for example,
                            // 3.2 and 3.8 both leave 3.
                            for (int x = 0; x < name.size(); x++) {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    if (name.get(x).equals(bean.getData().get(i).getAlarm())) {
                                        dataBeanList.add(bean.getData().get(i));
                                        if (bean.getData().get(i).getCount() > maxVolume) {
                                            maxVolume = new Double(bean.getData().get(i).getCount()).intValue();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        dataBeanList_table.get(0).setChoosed(true);
                        double sum = 0;
                        for (int i = 0; i < bean.getData().size(); i++) {
                            dataBeanList.add(bean.getData().get(i));
                            sum = DoubleUtil.sum(bean.getData().get(i).getCount(), sum);
                        }
                        maxVolume = new Double(sum).intValue();

                    }
                    jizuNameList.clear();
                    jizuNameList.add("时间");
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        // Each pass re-checks the whole list, so ishave ends as whether the name
                        // is already present, and a name is added the first time it is seen.
                        boolean ishave = true;
                        for (int x = 0; x < jizuNameList.size(); x++) {
                            ishave = jizuNameList.contains(dataBeanList.get(i).getAlarm());
                        }
                        if (!ishave) {
                            jizuNameList.add(dataBeanList.get(i).getAlarm());
                        }
                    }
                    // One header slot per kept record, plus the leading "时间".
                    fields = new String[dataBeanList.size() + 1];
                    fields[0] = "时间";
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        fields[i + 1] = dataBeanList.get(i).getAlarm();
                    }
                    // initContent needs jizuNameList and dataBeanList filled first, because it
                    // builds the axis keys from the range and, for type 2, matches each row's
                    // cells against these records.
                    initContent(type);

                    // Only a full reload rebinds the table and redraws the per-alarm columns;
                    // filter clicks and pull-to-refresh change the line chart and the filter
                    // highlights.
                    if (2 == type) {
                        firstRowAsTitle();
                        setColumnChart();
                    }
                    // With "全部" or no selection, generateData resets maxVolume and raises it to
                    // the largest per-key total, replacing the overall sum set above.
                    generateData(name.contains("全部") || name.size() == 0);
                } else {
                    // With no records the table is hidden, and the column chart is redrawn from
                    // the empty list, leaving it without columns.
                    tableLayout.setVisibility(View.GONE);
                    setColumnChart();
                    adapter.notifyDataSetChanged();
                }
                sysCommon.hideProgressDialog();
                // resetViewport uses the maxVolume and numberOfPoints just computed and also stops
                // the swipe spinner.
                resetViewport();

                // This second build finds the zero-fill entries already added by the first one, so
                // it only rebuilds the line. After an empty response it is the only build, and the
                // empty jizuNameList leaves the line without points.
                generateData(false);
            }

            @Override
            public void onFailure(Call<ElectricityStatisticBean> call, Throwable t) {
                // A transport failure stops both indicators and shows a toast; the previous charts
                // stay as they were.
                sysCommon.hideProgressDialog();
                swipeLayout.setRefreshing(false);
                CommonUtil.showToast(mContext, "网络请求失败，请稍后重试！");
                Logger.d("网络请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 顶部tab初始化
     */
    private void initTopTab() {
        for (String mTitle : mTitles) {
            // Each tab passes the same drawable twice, so only the title tells the tabs apart.
            mTabEntities.add(new TabEntity(mTitle, R.drawable.empty_point, R.drawable.empty_point));
        }
        sltb_top.setTabData(mTabEntities);
        // Position 2 is the seven-day tab, matching the range initView sets.
        sltb_top.setCurrentTab(2);

    }

    /**
     * 初始化RecyclerView数据
     */
    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Lays the filter chips out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ElectricityAdapter(mContext, dataBeanList_table);
        RecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ElectricityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(ElectricityStatisticBean.DataBean datas, int pos) {
                /**
                 * 按照机组查询统计数据
                 */
                name.clear();
                name.add(datas.getAlarm());
                getVolume(1);


            }
        });
        swipeLayout.setRefreshing(true);
        // Automatic viewport calculation is off, so the chart shows exactly the viewport
        // resetViewport sets.
        chart.setViewportCalculationEnabled(false);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        columnChart.setZoomEnabled(false);
        columnChart.setInteractive(true);

        // The column chart initially shows the x range 0 to 7 and cannot be zoomed.
        Viewport v = new Viewport(columnChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        columnChart.setCurrentViewport(v);
        // Before any data arrives, this gives x from 0 to 23 (numberOfPoints starts at 24) and y
        // from 0 to 10.
        resetViewport();
    }

    /**
     * Sums dataBeanList per alarm into new beans, so the records themselves keep their counts;
     * alarm A with 2.0 and 3.5 yields one column of 5.5. The HashMap order sets the left-to-right
     * order.
     */
    private void setColumnChart() {

        List<Float> volumes = new ArrayList<>();
        List<String> mtstrings = new ArrayList< >();
        Map<String, ElectricityStatisticBean.DataBean> alarms = new HashMap<String, ElectricityStatisticBean.DataBean>();
        for (int x = 0; x < dataBeanList.size(); x++) {
            String key = dataBeanList.get(x).getAlarm();
            if (alarms.containsKey(key)) {
                alarms.get(key).setCount(alarms.get(key).getCount() + dataBeanList.get(x).getCount());
            } else {
                ElectricityStatisticBean.DataBean bean = new ElectricityStatisticBean.DataBean();
                bean.setCount(dataBeanList.get(x).getCount());
                bean.setAlarm(dataBeanList.get(x).getAlarm());
                bean.setStatisticDate(dataBeanList.get(x).getStatisticDate());
                alarms.put(key, bean);
            }
        }

        List<Column> columns = new ArrayList<Column>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        int i = 0;
        for (Map.Entry<String, ElectricityStatisticBean.DataBean> map : alarms.entrySet()) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            float f = (float) map.getValue().getCount();
            values.add(new SubcolumnValue(f, ChartUtils.pickColor()));
            Column column = new Column(values);
            // Column labels show two decimal digits and stay visible without selection.
            ColumnChartValueFormatter chartValueFormatter = new SimpleColumnChartValueFormatter(2);
            column.setFormatter(chartValueFormatter);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
            // Each x position gets the alarm name as its label, at the same index i as its column.
            axisValues.add(new AxisValue(i).setLabel(map.getValue().getAlarm()));
            i++;
        }

        columnChartDatadata = new ColumnChartData(columns);
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        axisY.hasLines();
        axisY.setTextColor(getResources().getColor(R.color.gray_3));
        axisX.hasLines();
        axisX.setTextColor(getResources().getColor(R.color.gray_3));
        axisX.setValues(axisValues);
        axisX.setHasTiltedLabels(false);
        axisX.setTextSize(10);
        columnChartDatadata.setAxisXBottom(axisX);
        columnChartDatadata.setAxisYLeft(axisY);
        columnChart.setColumnChartData(columnChartDatadata);


    }

    /**
     * Builds the header row and fills dates for the current range. It then creates one x-axis
     * label per key and, for type 2 only, one table row per key.
     */
    private void initContent(int type) {
        contentList = new ArrayList<>();
        mAxisXValues = new ArrayList<AxisValue>();
        /**
         *数据
         */
        List<String> field = new ArrayList<String>();
        for (int i = 0; i < jizuNameList.size(); i++) {
            field.add(jizuNameList.get(i));
        }
        contentList.add(field);
        // dates, mAxisXValues and contentList are rebuilt from scratch on each call.
        dates.clear();
        // The x-axis keys come from currentType, whose values double as counts: 24 hours, 7 or 30
        // days, and 60 as the marker for a custom range.
        if (currentType == dayHours && (type == 1 || type == 2)) {
            // For today, hours run from 00 up to the current hour, so the axis stops at the
            // present hour. Any other day gets all 24 hours, 0 to 23. The keys are the unpadded
            // hour, as getStatisticHour gives it; dateFormat3/4 pad the labels.
            if (startDate.equals(DateTimeUtils.dateFormater4.get().format(new Date()))) {
                // For example, at 14:20 this adds "0" through "14", fifteen keys.
                for (int i = 0; ; ) {
                    if (i <= new Date().getHours()) {
                        dates.add("" + i);

                        i++;
                    } else {

                        break;
                    }
                }
            } else {
                for (int i = 0; ; ) {
                    if (i < 24) {
                        dates.add("" + i);

                        i++;
                    } else {

                        break;
                    }
                }
            }
        } else {
            // Week and month keys count back from the current time, not from startDate; index 0 is
            // today, so the axis runs newest first.
            if (currentType == weekDay || currentType == monthDay) {
                if (type == 1 || type == 2) {
                    for (int i = 0; ; ) {
                        if (i < currentType) {
                            // The L suffix keeps the day offset in long arithmetic; 29 days is
                            // 2,505,600,000 ms, past the int maximum.
                            dates.add(DateTimeUtils.dateFormater2.get().format(new Date().getTime() - i * 24 * 60 * 60 * 1000L));

                            i++;
                        } else {

                            break;
                        }
                    }
                }
            } else if (currentType == custom) {
                if (type == 1 || type == 2) {
                    try {
                        if (startDate.equals(endDate)) {
                            for (int i = 0; ; ) {
                                if (i < 24) {
                                    dates.add("" + i);
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        } else {
                            // Both bounds are parsed with dateFormater4; a parse failure is only
                            // printed and leaves dates empty.
                            Long start = DateTimeUtils.dateFormater4.get().parse(startDate).getTime();
                            Long end = DateTimeUtils.dateFormater4.get().parse(endDate).getTime();
                            // Steps back one day at a time from end to start inclusive, newest
                            // first, so a range spanning three calendar days gives three keys.
                            for (Long i = end; i >= start; i -= (24 * 60 * 60 * 1000)) {
                                dates.add(DateTimeUtils.dateFormater2.get().format(i));
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // resetViewport sets the right edge to this count minus one.
        numberOfPoints = dates.size();

        int fff = 0;
        for (String value : dates) {
            // Hour keys are labelled "HH:00" by dateFormat4; date keys lose their first five
            // characters.
            if (granularity.equals("HOUR")) {
                mAxisXValues.add(new AxisValue(fff).setLabel(dateFormat4(value)));
            } else {
                mAxisXValues.add(new AxisValue(fff).setLabel(value.substring(5)));
            }

            fff++;
            // Table rows are built only on a full reload.
            if (type == 2) {
                List<String> f = new ArrayList<String>();
                if (granularity.equals("HOUR")) {
                    // The first cell is the hour span (for example, key "9" becomes "09:00-09:59")
                    // or the shortened date.
                    f.add(dateFormat3(value));
                } else {
                    f.add(value.substring(5));
                }
                // Column x matches header x. An hour key is compared to getStatisticHour as it is,
                // and a date key is compared to getStatisticDate after its dashes are removed.
                for (int x = 1; x < jizuNameList.size(); x++) {
                    boolean isHave = false;
                    for (int j = 0; j < dataBeanList.size(); j++) {
                        if (granularity.equals("HOUR")) {
                            if (jizuNameList.get(x).equals(dataBeanList.get(j).getAlarm()) && value.equals(dataBeanList.get(j).getStatisticHour())) {
                                // For example, alarm A with count 12.5 at key "9" adds "12.5".
                                // Each matching record adds a cell, so the columns stay aligned
                                // only with one record per alarm and key.
                                f.add("" + dataBeanList.get(j).getCount());
                                isHave = true;
                            }
                        } else {
                            if (jizuNameList.get(x).equals(dataBeanList.get(j).getAlarm()) && value.replaceAll("-", "").equals(dataBeanList.get(j).getStatisticDate())) {
                                f.add("" + dataBeanList.get(j).getCount());
                                isHave = true;
                            }
                        }

                    }
                    if (!isHave) {
                        // A missing pair shows "0.0", so every row has a cell for every alarm.
                        f.add("0.0");
                    }
                }
                contentList.add(f);
            }

        }


    }

    /**
     * Expects a yyyyMMdd string of at least eight characters. When startDate and endDate share
     * their first four characters it returns "MM-dd", otherwise "yyyy-MM-dd".
     */
    String dateFormat1(String p) {

        if (startDate.substring(0, 4).equals(endDate.substring(0, 4))) {
            return p.substring(4, 6) + "-" + p.substring(6, 8);
        } else {
            return p.substring(0, 4) + "-" + p.substring(4, 6) + "-" + p.substring(6, 8);
        }

    }

    String dateFormat2(String p) {
        // Same slicing as dateFormat1, without the year in every case.
        return p.substring(4, 6) + "-" + p.substring(6, 8);
    }

    String dateFormat3(String p) {
        // Adding 24 before the modulo wraps hours into 0 to 23; for example, "-1" gives 23 and
        // "24" gives 0, and "9" becomes "09:00-09:59".
        int h = (Integer.valueOf(p) + 24) % 24;
        String hstr;
        if (h < 10) {
            hstr = "0" + h;
        } else {
            hstr = "" + h;
        }
        return hstr + ":00-" + hstr + ":59";
    }

    String dateFormat4(String p) {
        // Same wrap as dateFormat3 but only the start of the hour, so "9" gives "09:00".
        int h = (Integer.valueOf(p) + 24) % 24;
        String hstr;
        if (h < 10) {
            hstr = "0" + h;
        } else {
            hstr = "" + h;
        }
        return hstr + ":00";
    }

    /**
     * 根据传递的参数返回需要的时间格式
     *
     * @param day    当day=1则返回昨天的日期，当day=-1则返回明天的日期
     * @param format 日期格式，为空时使用"yyyy-MM-dd"
     * @return
     */
    public String getStatetime(int day, String format) {
        String s;
        s = TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format;
        SimpleDateFormat sdf = new SimpleDateFormat(s);
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so day=1 on the first of a month yields the
        // last day of the previous month.
        c.add(Calendar.DATE, 0 - day);
        // 往前推day天
        Date date = c.getTime();
        String preDay = sdf.format(date);
        // 格式化后返回
        return preDay;
    }

    /**
     * 返回今天的前几天日期，格式为"yyyy-MM-dd"
     *
     * @param day
     * @return
     */
    public String getStatetime(int day) {
        return getStatetime(day, "yyyy-MM-dd");
    }

    private void firstRowAsTitle() {
        // The adapter reads jizuNameList and contentList whenever the table asks, so it shows what
        // those fields hold at that time.
        tableLayout.setAdapter(new TableAdapter() {

            @Override
            public int getColumnCount() {

                // One column per header name, the time column included.
                return jizuNameList.size();
            }

            @Override
            public String[] getColumnContent(int position) {
                // Column position is assembled from that cell of every row, header first.
                int rowCount = contentList.size();
                String[] contents = new String[rowCount];
                for (int i = 0; i < rowCount; i++) {
                    // A null row, or one with fewer than position cells, gives an empty string.
                    if (contentList.get(i) == null) {
                        contents[i] = "";
                    } else {
                        if (contentList.get(i).size() < position) {
                            contents[i] = "";
                        } else {
                            contents[i] = contentList.get(i).get(position);
                        }
                    }
                }
                return contents;
            }
        });
    }

    private String newRandomNumber() {
        // nextInt(50) gives 0 to 49, so the result is 50 to 99.
        return "" + (new Random().nextInt(50) + 50);
    }

    @Override
    public void onRefresh() {
        // Type 1 keeps the range, the selected filter and the table, and redraws the line chart
        // and viewport.
        getVolume(1);
    }

    private void resetViewport() {
        // Copies the maximum viewport and overwrites all four sides; for example, seven days with
        // maxVolume 120 give x 0 to 6 and y 0 to 130.
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = (float) (0);
        v.top = (float) maxVolume + 10;
        v.left = (float) (0);
        v.right = (numberOfPoints - 1);
        chart.setMaximumViewport(v);
        // Setting both the maximum and the current viewport keeps the whole range in view while
        // zoom is off.
        chart.setCurrentViewport(v);
        swipeLayout.setRefreshing(false);
    }

    private LineChartData data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = true;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;
    private boolean pointsHaveDifferentColor;
    private boolean hasGradientToTransparent = false;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 3;
    /**
     * Starts at 24 so the viewport has a width before the first response; initContent overwrites
     * it with the key count.
     */
    private int numberOfPoints = 24;

    float[][] randomNumbersTab = null;

    /**
     * Builds one line whose points are per-key totals over all alarms in dataBeanList; isAll
     * resets maxVolume so that it becomes the largest such total.
     */
    private void generateData(boolean isAll) {

        List<Line> lines = new ArrayList<Line>();

        List<PointValue> values = new ArrayList<PointValue>();

        Map<String, ElectricityStatisticBean.DataBean> alarms = new LinkedHashMap<String, ElectricityStatisticBean.DataBean>();
        List<String> dataList = new ArrayList<String>();
        if (isAll) {
            maxVolume = 0;
        }
        // Hour mode uses 24 keys here even for today, when dates stops at the current hour, so the
        // line can have more points than the axis has labels.
        if (currentType == dayHours) {
            for (int i = 0; i < 24; i++) {
                dataList.add(i + "");
            }
        } else {

            for (String data : dates) {
                dataList.add(data.replace("-", ""));
            }
        }

        // Zero-fill: for each alarm column and key without a matching record, a zero-count record
        // is appended, so every key gets a point.
        for (int y = 1; y < jizuNameList.size(); y++) {
            for (int i = 0; i < dataList.size(); i++) {
                boolean isHave = false;
                for (int z = 0; z < dataBeanList.size(); z++) {
                    if (currentType == dayHours) {
                        if (jizuNameList.get(y).equals(dataBeanList.get(z).getAlarm()) && dataList.get(i).equals(dataBeanList.get(z).getStatisticHour())) {
                            isHave = true;
                        }
                    } else {
                        if (jizuNameList.get(y).equals(dataBeanList.get(z).getAlarm()) && dataList.get(i).equals(dataBeanList.get(z).getStatisticDate())) {
                            isHave = true;
                        }
                    }

                }
                if (!isHave) {
                    ElectricityStatisticBean.DataBean bean = new ElectricityStatisticBean.DataBean();
                    bean.setAlarm(jizuNameList.get(y));
                    bean.setCount(0.0);
                    if (currentType == dayHours) {
                        bean.setStatisticHour(dataList.get(i));
                    } else {
                        bean.setStatisticDate(dataList.get(i));
                    }
                    dataBeanList.add(bean);
                }
            }
        }

        // Hour keys are compared as integers, so every record must carry a numeric hour here;
        // dates sort descending as strings, matching the newest-first order of the date keys.
        if (currentType == dayHours) {
            Collections.sort(dataBeanList, new Comparator<ElectricityStatisticBean.DataBean>() {
                @Override
                public int compare(ElectricityStatisticBean.DataBean arg0, ElectricityStatisticBean.DataBean arg1) {
                    int o = Integer.parseInt(arg0.getStatisticHour());
                    int t = Integer.parseInt(arg1.getStatisticHour());
                    return o - t;
                }
            });
        } else {
            Collections.sort(dataBeanList, new Comparator<ElectricityStatisticBean.DataBean>() {
                @Override
                public int compare(ElectricityStatisticBean.DataBean arg0, ElectricityStatisticBean.DataBean arg1) {
                    return arg1.getStatisticDate().compareTo(arg0.getStatisticDate());
                }
            });
        }
        // The linked map keeps the sorted order and sums counts across alarms per key. For
        // example, alarm A with 2.5 and alarm B with 4.0 at hour "9" become one point of 6.5, and
        // maxVolume rises to at least 6.
        for (int x = 0; x < dataBeanList.size(); x++) {
            String key;
            if (currentType == dayHours) {
                key = dataBeanList.get(x).getStatisticHour();
            } else {
                key = dataBeanList.get(x).getStatisticDate();
            }

            if (alarms.containsKey(key)) {
                alarms.get(key).setCount(alarms.get(key).getCount() + dataBeanList.get(x).getCount());
                if (maxVolume < alarms.get(key).getCount()) {
                    maxVolume = new Double(alarms.get(key).getCount()).intValue();
                }
            } else {
                // New beans hold the sums, so each record in dataBeanList keeps its own count; in
                // hour mode the hour is stored in the date field.
                ElectricityStatisticBean.DataBean bean = new ElectricityStatisticBean.DataBean();
                bean.setCount(dataBeanList.get(x).getCount());
                bean.setAlarm(dataBeanList.get(x).getAlarm());
                if (currentType == dayHours) {
                    bean.setStatisticDate(dataBeanList.get(x).getStatisticHour());
                } else {
                    bean.setStatisticDate(dataBeanList.get(x).getStatisticDate());
                }

                alarms.put(key, bean);
                if (maxVolume < dataBeanList.get(x).getCount()) {
                    maxVolume = new Double(dataBeanList.get(x).getCount()).intValue();
                }
            }
        }

        int i = 0;
        for (Map.Entry<String, ElectricityStatisticBean.DataBean> map : alarms.entrySet()) {
            // Point x is the position in the map, so point i lines up with label i of
            // mAxisXValues.
            values.add(new PointValue(i, Float.parseFloat(map.getValue().getCount() + "")));
            i++;
        }
        Line line = new Line(values);
        // currentLine is 0, so the line takes the first library colour.
        line.setColor(ChartUtils.COLORS[currentLine]);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        if (pointsHaveDifferentColor) {
            line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
        }
        line.setStrokeWidth(1);

        // Point size shrinks as the label count grows: more than 30 labels give radius 1, 21 to 30
        // give 2, and fewer give 3. A 30-day range therefore gets 2 and seven days get 3.
        if (mAxisXValues != null && mAxisXValues.size() > 30) {
            line.setPointRadius(1);
        } else if (mAxisXValues != null && mAxisXValues.size() > 20) {
            line.setPointRadius(2);
        } else if (mAxisXValues != null) {
            line.setPointRadius(3);
        }
        lines.add(line);


        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.LTGRAY);
            axisX.setTextSize(10);
            if (mAxisXValues != null) {
                // Label width steps at the same thresholds as the point radius.
                if (mAxisXValues.size() > 30) {
                    axisX.setMaxLabelChars(6);
                } else if (mAxisXValues.size() > 20) {
                    axisX.setMaxLabelChars(4);
                } else {
                    axisX.setMaxLabelChars(3);
                }

                axisX.setValues(mAxisXValues);
            }

            Axis axisY = new Axis().setHasLines(true);
            axisY.setTextSize(9);
            axisY.setHasTiltedLabels(false);
            // hasAxesNames is false, so no axis names are set.
            if (hasAxesNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);

    }

    @Override
    public void initListener() {
        // Touching a point shows its axis label and its value truncated to an integer.
        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                // An index past the labels, such as hour 20 on today's chart at 14:00 when only 15
                // labels exist, throws and is caught, leaving both readouts unchanged.
                try {
                    tv_chart_x.setText(String.valueOf(mAxisXValues.get(pointIndex).getLabelAsChars()));
                    tv_chart_y.setText(String.valueOf((int) value.getY()));

                } catch (Exception e) {

                }
            }

            @Override
            public void onValueDeselected() {

            }
        });
        sltb_top.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                sltb_top.setCurrentTab(position);

                // Clears the readout left over from the previous chart.
                tv_chart_x.setText("");
                tv_chart_y.setText("");
                if (position == 0) {
                    // Today and yesterday use dayHours with HOUR grouping, and their start and end
                    // are equal.
                    currentType = dayHours;
                    Long time = DateTimeUtils.getToday();
                    startDate = time.toString();
                    endDate = time.toString();
                    granularity = "HOUR";
                    getVolume(2);
                }
                if (1 == position) {
                    currentType = dayHours;
                    granularity = "HOUR";//分组粒度
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    long cutime;
                    if (!TextUtils.isEmpty(currTime)) {

                        cutime = Long.parseLong(currTime);
                        // One day back is 86,400,000 ms; the request only goes out if the current
                        // date could be turned into a timestamp.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000);
                        endDate = startDate;
                        getVolume(2);
                    }

                }
                if (2 == position) {
                    currentType = weekDay;
                    Long time = DateTimeUtils.getToday();
                    endDate = time.toString();
                    granularity = "DAY";//分组粒度
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    long cutime;
                    if (!TextUtils.isEmpty(currTime)) {

                        cutime = Long.parseLong(currTime);
                        // Same seven-day range that initView sets.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000 * 6);
                        getVolume(2);
                    }
                }
                if (3 == position) {
                    currentType = monthDay;

                    Long time = DateTimeUtils.getToday();
                    endDate = time.toString();
                    granularity = "DAY";//分组粒度
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    long cutime;
                    if (!TextUtils.isEmpty(currTime)) {

                        cutime = Long.parseLong(currTime);
                        // 29 days is 2,505,600,000 ms, beyond the int maximum of 2,147,483,647, so
                        // the L suffix is needed here, unlike the seven-day case; the range is
                        // today plus 29 earlier days, thirty keys.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 24 * 60 * 60 * 1000L * 29);
                        getVolume(2);
                    }
                }
                if (4 == position) {
                    // The range is not reloaded here. New data arrives through the key-8 event
                    // once the picker returns dates. An hourly range stays hourly until then.
                    if (!"HOUR".equals(granularity)) {
                        currentType = custom;
                    }

                    // The picker receives the current range as its starting values.
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);

                }

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting while on the 7-day default, a custom range or the custom tab opens
                // the picker again, and a daily range's type becomes custom.
                if (currentType == weekDay || currentType == custom || position == 4) {
                    if (!"HOUR".equals(granularity)) {
                        currentType = custom;
                    }
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so the bus delivers no more events
        // to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
