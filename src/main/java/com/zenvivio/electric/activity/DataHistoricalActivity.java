/*
 * Shows a product's production history for a date range as a summary table, a record list and a
 * single line chart whose series follows the entry picked in a horizontal selector. onCreate binds
 * the views, sets a default seven-day range and calls getVolume, which fetches records with
 * Retrofit and refills the shared lists dataBeanList, allDataList and dataBeanList_table. On a
 * successful response getVolume runs initContent for axis labels and totals, firstRowAsTitle when
 * records exist, then generateData and resetViewport, which both read and update maxVolume. Tabs 0
 * and 1 and key-8 EventBus events change the range and reload through getVolume, and a selector
 * tap reloads with the tapped name.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.DataHistoriAdapter;
import com.zenvivio.electric.adapter.HistoricalDataAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.CurrencyBean;
import com.zenvivio.electric.bean.ProdDatasBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.DoubleUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import retrofit2.Call;
import retrofit2.Response;

import torvovio.act.CustomActivity;
import torvovio.bean.TabEntity;
import torvovio.view.TitleBar;

import win.smartown.android.library.tableLayout.TableAdapter;
import win.smartown.android.library.tableLayout.TableLayout;

/**
 * Serves as the swipe refresh callback through onRefresh, which reloads with getVolume(1) and so
 * keeps the existing selector entries and the current name.
 */
public class DataHistoricalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TitleBar title_bar;
    private CommonTabLayout sltb_top;
    private ListView lv_listview;
    public TextView tv_chart_x, tv_chart_y;
    private TableLayout tableLayout;
    private TextView tv_main_title;
    private Button title_back;
    private LineChartView chart;
    private HistoricalDataAdapter historicalDataAdapter;
    private LineChartData data;
    /**
     * After initView runs it holds one of dayHours, weekDay, monthDay or custom; onTabReselect
     * reads it to decide whether to open the date picker.
     */
    private int currentType = 1;
    private DataHistoriAdapter adapter;
    private RecyclerView RecyclerView;
    /**
     * Chart source rebuilt by getVolume from each response, padded with zero-valued entries when
     * fewer than three records come back; initContent and generateData both read it.
     */
    private List<ProdDatasBean.DataBean> dataBeanList = new ArrayList<>();
    private List<String> jizuNameList = new ArrayList<>();
    /**
     * Name of the selector entry last tapped; empty means none has been chosen, and then the chart
     * plots getVar_value_class_1 and the first selector entry is marked chosen.
     */
    private String name = "";
    /**
     * Largest plotted value seen in the current load; getVolume resets it to 0.0, generateData may
     * raise it further with summed same-date values, and resetViewport uses it for the chart top.
     */
    private Double maxVolume = 0.0;
    /**
     * Backing list of the horizontal selector; only a type-2 load recreates its three entries,
     * other loads only update which entry is marked chosen.
     */
    private List<CurrencyBean> dataBeanList_table = new ArrayList<>();
    /**
     * Unpadded copy of the latest response records, handed to historicalDataAdapter for the list
     * view.
     */
    private List<ProdDatasBean.DataBean> allDataList = new ArrayList<>();
    /**
     * startDate and endDate are date strings from DateTimeUtils.timeStamp4Date that getVolume
     * converts back to millisecond timestamps; prod_id comes from the launching intent's "prod_id"
     * extra.
     */
    private String startDate, endDate, companyId, prod_id, granularity;
    /**
     * When true, generateData colours the points with the next ChartUtils colour after the line
     * colour; it defaults to false.
     */
    private boolean pointsHaveDifferentColor;

    @Override
    public int getLayout() {
        return R.layout.activity_historical;
    }

    /**
     * Order matters: initView binds the views and initData creates the adapters and reads prod_id
     * before getVolume(2), whose callback uses tableLayout, historicalDataAdapter and adapter. The
     * EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The first load uses type 2 because dataBeanList_table starts empty and only a type-2
        // load fills it; with no name chosen yet, getVolume then marks its first entry.
        getVolume(2);
        initListener();
    }

    /**
     * Binds the views, sets the title from the "prod_name" extra or a fixed fallback, and sets the
     * default range used by the first getVolume call.
     */
    public void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        sltb_top = (CommonTabLayout) findViewById(R.id.home_sltb_top);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_chart_x = (TextView) findViewById(R.id.tv_chart_x);
        tv_chart_y = (TextView) findViewById(R.id.tv_chart_y);
        tableLayout = (TableLayout) findViewById(R.id.main_table);
        chart = (LineChartView) findViewById(R.id.chart);
        tv_main_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        RecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("prod_name"))) {
            tv_main_title.setText(getIntent().getStringExtra("prod_name"));
        } else {
            tv_main_title.setText("曲线图");
        }
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // currentType starts as weekDay to match tab 0, which initTopTab selects at the end of
        // this method.
        currentType = weekDay;
        // 获取当前时间戳
        String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
        // endDate comes from the current timestamp, while startDate below is computed from
        // DateTimeUtils.getCurDate converted to a timestamp.
        endDate = time;
        granularity = "DAY";
        // 截取当前时间时间戳
        String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
        if (!TextUtils.isEmpty(currTime)) {
            // 6 * 24 * 60 * 60 * 1000 is 518,400,000 ms, six days, which still fits in an int;
            // with today included the range covers seven days. If currTime is empty, startDate
            // keeps its previous value.
            startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(currTime) - (6 * 24 * 60 * 60 * 1000));
        }
        initTopTab();
    }

    /**
     * Tab positions match onTabSelect: 0 is the seven-day range, 1 the thirty-day range and 2
     * opens the date picker.
     */
    private String[] mTitles = {"最近7天", "最近30天", "自定义"};

    // 选择时间
    public void onEventMainThread(CommonEvent commonEvent) {
        // greenrobot EventBus calls this on the main thread for each posted CommonEvent; only key
        // 8 is handled, with the start date in getValue and the end date in getOtherValue. Both
        // are converted to timestamps and back before being stored, and getVolume(2) runs even
        // when one is missing, reloading the previous range.
        switch (commonEvent.getKey()) {
            case 8: {
                String startTime = commonEvent.getValue();
                String endTime = commonEvent.getOtherValue();
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    // 获取开始时间时间戳
                    startTime = DateTimeUtils.date3TimeStamp(startTime);
                    // 获取结束时间时间戳
                    endTime = DateTimeUtils.date3TimeStamp(endTime);
                }
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    // 开始时间
                    startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(startTime));
                    // 结束时间
                    endDate = DateTimeUtils.timeStamp4Date(Long.parseLong(endTime));
                    // Example: picking the same day for start and end yields equal strings, so
                    // granularity becomes "HOUR" and currentType becomes dayHours (24); different
                    // days give "DAY" and custom (60).
                    if (startDate.equals(endDate)) {
                        granularity = "HOUR";
                        currentType = dayHours;
                    } else {
                        granularity = "DAY";
                        currentType = custom;
                    }
                }
                getVolume(2);
            }
            break;
        }
    }

    // 获取产量
    private void getVolume(final int type) {
        // Type 2 rebuilds the selector entries and total-row titles from scratch, while any other
        // value (1 from a tap or a refresh) keeps the selector and only re-marks the chosen entry.
        // Resetting maxVolume here stops a previous range's peak from scaling the new chart.
        maxVolume = 0.0;
        String startTime = DateTimeUtils.date4TimeStamp(startDate);
        String endTime = DateTimeUtils.date4TimeStamp(endDate);
        if (!TextUtils.isEmpty(endTime)) {
            // Example: an end timestamp T becomes T + 86,399,999 ms, one millisecond short of a
            // full day past endDate's timestamp. An empty conversion result is sent unchanged.
            endTime = "" + (Long.parseLong(endTime) + 86400000 - 1);
        }
        String token = SharedPreferenceUtils.getToken(mContext);
        // The request carries the stored token, prod_id and the two millisecond times as strings.
        Call<ProdDatasBean> call = RetrofitWapper.getInstance().create(InternetService.class).getProdData(token, prod_id, startTime, endTime);
        call.enqueue(new retrofit2.Callback<ProdDatasBean>() {
            @Override
            public void onResponse(Call<ProdDatasBean> call, Response<ProdDatasBean> response) {
                // A missing body or a status other than 1 is treated as failure: the toast shows
                // the HTTP message or the server's error text, and the list, table and chart keep
                // their earlier content.
                if (response.body() == null || response.body().getStatus() != 1) {
                    CommonUtil.showToast(mContext, response.body() == null ? response.message() : response.body().getError());
                    sysCommon.hideProgressDialog();
                } else {

                    ProdDatasBean bean = response.body();
                    dataBeanList.clear();
                    if (bean.getData().size() > 0) {
                        tableLayout.setVisibility(View.VISIBLE);
                        allDataList.clear();
                        // allDataList gets the raw records before any padding, so the list view
                        // never shows the zero entries added below.
                        allDataList.addAll(bean.getData());
                        historicalDataAdapter.setData(allDataList, name);
                        if (2 == type) {
                            jizuNameList.clear();
                            dataBeanList_table.clear();
                            jizuNameList.add("日产量");
                            jizuNameList.add("月产量");
                            jizuNameList.add("年产量");
                            CurrencyBean currencyBea2 = new CurrencyBean();
                            currencyBea2.setName("一班");
                            CurrencyBean currencyBea3 = new CurrencyBean();
                            currencyBea3.setName("二班");
                            CurrencyBean currencyBea5 = new CurrencyBean();
                            currencyBea5.setName("三班");
                            dataBeanList_table.add(currencyBea2);
                            dataBeanList_table.add(currencyBea3);
                            dataBeanList_table.add(currencyBea5);
                            // Marks only the entry whose name equals the current name; with an
                            // empty name none is marked here, and the empty-name branch below
                            // marks the first entry.
                            for (CurrencyBean entry : dataBeanList_table) {
                                entry.setChoosed(entry.getName().equals(name));
                            }
                        } else {
                            // 如果有数据则重绘 防止班次切换不对
                            if (null != dataBeanList_table && dataBeanList_table.size() > 0) {
                                // Only a non-empty name changes the marks; otherwise the previous
                                // marks stay.
                                if (!TextUtils.isEmpty(name)) {
                                    for (int i = 0; i < dataBeanList_table.size(); i++) {
                                        if (name.equals(dataBeanList_table.get(i).getName())) {
                                            dataBeanList_table.get(i).setChoosed(true);
                                        } else {
                                            dataBeanList_table.get(i).setChoosed(false);
                                        }
                                    }
                                }
                            }
                        }

                        // Redraws the selector after its entries or chosen flags change.
                        adapter.notifyDataSetChanged();
                        dataBeanList.clear();
                        // For a chosen name, copying and padding match the branch below, but
                        // maxVolume follows the field that belongs to that name.
                        if (!TextUtils.isEmpty(name)) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // With fewer than three records, each record is followed by one
                                // zero-valued entry stamped with the current time, since the inner
                                // loop runs once with j = 0. Example: records A and B become A,
                                // pad, B, pad, four entries; three or more records are copied
                                // unchanged.
                                if (bean.getData().size() < 3) {
                                    dataBeanList.add(bean.getData().get(i));
                                    for (int j = 0; j < 1; j++) {//以上一条数据为标准假设数据快来没有那么就数据写为zero
                                        ProdDatasBean.DataBean bean2 = new ProdDatasBean.DataBean();
                                        bean2.setVar_value_class_1((double) 0);
                                        bean2.setVar_value_class_2((double) 0);
                                        bean2.setVar_value_class_3((double) 0);
                                        bean2.setInput_date(Long.parseLong(DateTimeUtils.timeStamp()) - (j * 1));
                                        dataBeanList.add(bean2);
                                    }
                                } else {
                                    dataBeanList.add(bean.getData().get(i));
                                }
                                // Each of the six names picks the field that feeds maxVolume; null
                                // values are skipped, and a name that matches none leaves
                                // maxVolume at 0.0.
                                if (name.equals("一班")) {
                                    if (bean.getData().get(i).getVar_value_class_1() != null && bean.getData().get(i).getVar_value_class_1() > maxVolume) {

                                        maxVolume = bean.getData().get(i).getVar_value_class_1();
                                    }
                                }
                                if (name.equals("二班")) {
                                    if (bean.getData().get(i).getVar_value_class_2() != null && bean.getData().get(i).getVar_value_class_2() > maxVolume) {

                                        maxVolume = bean.getData().get(i).getVar_value_class_2();
                                    }
                                }
                                if (name.equals("三班")) {
                                    if (bean.getData().get(i).getVar_value_class_3() != null && bean.getData().get(i).getVar_value_class_3() > maxVolume) {

                                        maxVolume = bean.getData().get(i).getVar_value_class_3();
                                    }
                                }
                                if (name.equals("一班月统计")) {
                                    if (bean.getData().get(i).getTotal_Classes_1_Month() != null && bean.getData().get(i).getTotal_Classes_1_Month() > maxVolume) {

                                        maxVolume = bean.getData().get(i).getTotal_Classes_1_Month();
                                    }
                                }
                                if (name.equals("二班月统计")) {
                                    if (bean.getData().get(i).getTotal_Classes_2_Month() != null && bean.getData().get(i).getTotal_Classes_2_Month() > maxVolume) {

                                        maxVolume = bean.getData().get(i).getTotal_Classes_2_Month();
                                    }
                                }
                                if (name.equals("三班月统计")) {
                                    if (bean.getData().get(i).getTotal_Classes_3_Month() != null && bean.getData().get(i).getTotal_Classes_3_Month() > maxVolume) {

                                        maxVolume = bean.getData().get(i).getTotal_Classes_3_Month();
                                    }
                                }
                            }
                        } else {
                            // With no name chosen, the first selector entry is shown as chosen and
                            // maxVolume becomes the largest non-null class-1 value, or 0.0 if all
                            // are null. This relies on the selector list already holding entries.
                            dataBeanList_table.get(0).setChoosed(true);
                            Double one = 0.0;

                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (bean.getData().size() < 3) {
                                    dataBeanList.add(bean.getData().get(i));
                                    for (int j = 0; j < 1; j++) {//以上一条数据为标准假设数据快来没有那么就数据写为zero
                                        ProdDatasBean.DataBean bean2 = new ProdDatasBean.DataBean();
                                        bean2.setVar_value_class_1((double) 0);
                                        bean2.setVar_value_class_2((double) 0);
                                        bean2.setVar_value_class_3((double) 0);
                                        bean2.setInput_date(Long.parseLong(DateTimeUtils.timeStamp()) - (j * 1));
                                        dataBeanList.add(bean2);
                                    }
                                } else {
                                    dataBeanList.add(bean.getData().get(i));
                                }
                                if (bean.getData().get(i).getVar_value_class_1() != null && one < bean.getData().get(i).getVar_value_class_1()) {
                                    one = bean.getData().get(i).getVar_value_class_1();
                                }
                            }
                            // maxVolume is replaced rather than compared, so it equals the class-1
                            // peak of this response alone.
                            maxVolume = one;

                        }
                        // initContent must run before generateData because it sets mAxisXValues
                        // and numberOfPoints from the padded list.
                        initContent(type);
                        firstRowAsTitle();

                    } else {
                        // With an empty response the table is hidden; dataBeanList was cleared
                        // above, so initContent produces no labels, zero totals and numberOfPoints
                        // 0, and the chart is redrawn with no points.
                        tableLayout.setVisibility(View.GONE);
                        initContent(type);
                    }
                    sysCommon.hideProgressDialog();
                    // generateData runs first, so the viewport uses maxVolume including totals
                    // merged for shared dates.
                    generateData(false);
                    resetViewport();
                }
            }

            @Override
            public void onFailure(Call<ProdDatasBean> call, Throwable t) {
                // On a network failure only the progress dialog is hidden and a message is logged;
                // the displayed data stays as it was.
                sysCommon.hideProgressDialog();
                Logger.d("网络请求失败，请稍后重试！");
            }
        });
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Builds one tab per title and selects the first, matching the default seven-day range; the
     * same drawable is passed for both icon arguments.
     */
    private void initTopTab() {
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, R.drawable.empty_point, R.drawable.empty_point));
        }
        sltb_top.setTabData(mTabEntities);
        sltb_top.setCurrentTab(0);
    }

    /**
     * Gives the list adapter allDataList and the selector adapter dataBeanList_table; getVolume
     * later refills these lists and calls setData or notifyDataSetChanged.
     */
    public void initData() {
        // 绑定adapter
        historicalDataAdapter = new HistoricalDataAdapter(mContext, allDataList);
        lv_listview.setAdapter(historicalDataAdapter);
        prod_id = getIntent().getStringExtra("prod_id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // A horizontal layout manager lays the selector entries out in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DataHistoriAdapter(mContext, dataBeanList_table);
        RecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DataHistoriAdapter.OnRecyclerViewItemClickListener() {
            // A tap stores the tapped entry's name and reloads with type 1, so the selector keeps
            // its entries and the chart switches to that name's field.
            @Override
            public void onItemClick(CurrencyBean data, int position) {
                name = "";
                name = data.getName();
                // 重置班次 折线图
                getVolume(1);
            }
        });
        // With viewport calculation off, the chart shows only the ranges resetViewport sets; its
        // call at the end of this method uses maxVolume 0.0 and the initial numberOfPoints of 24,
        // giving top 10 and right 23.
        chart.setViewportCalculationEnabled(false);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(true);
        // 折线图
        resetViewport();
    }

    /**
     * Summary table rows, each a label and a total as strings; initContent rebuilds it and the
     * TableAdapter in firstRowAsTitle reads it.
     */
    private List<List<String>> contentList;
    /**
     * X axis labels, one per dataBeanList entry that has an input date, each using that entry's
     * index as its axis value; the chart touch listener looks labels up by point index.
     */
    private List<AxisValue> mAxisXValues;

    // 更新表格数据
    private void initContent(int type) {
        // Fresh lists are created on each call, so the table adapter and chart read the latest
        // rows. numberOfPoints counts the padded entries before generateData merges entries that
        // share a date.
        contentList = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        Double dayTatal = 0.0, monthTatal = 0.0, yearTatal = 0.0;
        numberOfPoints = dataBeanList.size();
        if (dataBeanList != null && !dataBeanList.isEmpty()) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                // An entry with a null date adds no label, so the label list can be shorter than
                // dataBeanList.
                if (dataBeanList.get(i).getInput_date() != null) {
                    String time = DateTimeUtils.timeStampMonthDate2(dataBeanList.get(i).getInput_date());
                    mAxisXValues.add(new AxisValue(i).setLabel(time));
                }
                // Null day, month and year values are skipped; the rest are added with
                // DoubleUtil.sum into running totals that start at 0.0.
                if (dataBeanList.get(i).getVar_value_day() != null) {
                    dayTatal = DoubleUtil.sum(dayTatal, dataBeanList.get(i).getVar_value_day());
                }
                if (dataBeanList.get(i).getVar_value_month() != null) {
                    monthTatal = DoubleUtil.sum(monthTatal, dataBeanList.get(i).getVar_value_month());
                }
                if (dataBeanList.get(i).getVar_value_year() != null) {
                    yearTatal = DoubleUtil.sum(yearTatal, dataBeanList.get(i).getVar_value_year());
                }
            }
        }
        // Each total is turned into a string with Double's toString, so 1250.5 shows as "1250.5"
        // and an empty range shows "0.0".
        List<String> f1 = new ArrayList<String>();
        f1.add("日产量");
        f1.add(dayTatal + "");
        contentList.add(f1);

        List<String> f2 = new ArrayList<String>();
        f2.add("月产量");
        f2.add(monthTatal + "");
        contentList.add(f2);

        List<String> f3 = new ArrayList<String>();
        f3.add("年产量");
        f3.add(yearTatal + "");
        contentList.add(f3);
    }

    /**
     * 将第一行设置成Title栏
     */
    private void firstRowAsTitle() {
        // The table has two columns; for a column position the adapter returns one string per
        // contentList row, the label for position 0 and the total for position 1, with an empty
        // cell for a null row.
        tableLayout.setAdapter(new TableAdapter() {
            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String[] getColumnContent(int position) {
                int rowCount = contentList.size();
                String[] contents = new String[rowCount];
                for (int i = 0; i < rowCount; i++) {
                    if (contentList.get(i) == null) {
                        contents[i] = "";
                    } else if (contentList.get(i).size() < position) {
                        contents[i] = "";
                    } else {
                        contents[i] = contentList.get(i).get(position);
                    }
                }
                return contents;
            }
        });
    }

    /**
     * Reloads with type 1, keeping the selector entries and the current name.
     */
    @Override
    public void onRefresh() {
        getVolume(1);
    }

    // Y range runs from 0 to the largest volume plus a margin, X covers all points
    private void resetViewport() {
        // Worked example: maxVolume 85.5 and seven points give top 95.5 and right 6. Setting the
        // maximum and current viewport to the same rectangle shows the whole range and limits
        // scrolling and zooming to it; with no points, right becomes -1.
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = (float) (maxVolume + 10);
        v.left = 0;
        v.right = numberOfPoints - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    // 数据标示点位置
    int currentLine = 0;
    /**
     * Values stored in currentType: dayHours for a one-day picked range, weekDay and monthDay for
     * tabs 0 and 1, custom for a multi-day picked range or when the picker opens.
     */
    int dayHours = 24;
    int weekDay = 7;
    int monthDay = 30;
    int custom = 60;
    /**
     * initContent sets this to dataBeanList.size(); the initial 24 only affects the resetViewport
     * call in initData.
     */
    private int numberOfPoints = 24;
    /**
     * Display switches read by generateData; none of them is reassigned in this class.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = true;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;
    private boolean hasGradientToTransparent = false;

    /**
     * Builds the single line from dataBeanList. Entries are grouped by input date in a
     * LinkedHashMap, which keeps first-seen order, so each distinct date becomes one point at x =
     * 0, 1, 2 and so on. Only the field for the current name is copied or summed into a fresh bean
     * per date. isAll true would restart maxVolume at 0.0; getVolume passes false, keeping the
     * earlier peak.
     */
    private void generateData(boolean isAll) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // The key is the date as a string; entries with a null date all share one key and merge
        // into a single point.
        Map<String, ProdDatasBean.DataBean> alarms = new LinkedHashMap<>();
        if (isAll) {
            maxVolume = 0.0;
        }
        for (int x = 0; x < dataBeanList.size(); x++) {
            String key = "";
            if (dataBeanList.get(x).getInput_date() != null) {
                key = "" + dataBeanList.get(x).getInput_date();
            }
            // Example with name 二班: two entries dated D with class-2 values 40 and 25 become one
            // bean for D holding 65, and maxVolume rises to 65 if it was lower.
            if (alarms.containsKey(key)) {
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("一班") && dataBeanList.get(x).getVar_value_class_1() != null) {
                        alarms.get(key).setVar_value_class_1(alarms.get(key).getVar_value_class_1() + dataBeanList.get(x).getVar_value_class_1());
                        if (maxVolume < alarms.get(key).getVar_value_class_1())
                            maxVolume = alarms.get(key).getVar_value_class_1();
                    }
                    if (name.equals("二班") && dataBeanList.get(x).getVar_value_class_2() != null) {
                        alarms.get(key).setVar_value_class_2(alarms.get(key).getVar_value_class_2() + dataBeanList.get(x).getVar_value_class_2());
                        if (maxVolume < alarms.get(key).getVar_value_class_2())
                            maxVolume = alarms.get(key).getVar_value_class_2();
                    }
                    if (name.equals("三班") && dataBeanList.get(x).getVar_value_class_3() != null) {
                        alarms.get(key).setVar_value_class_3(alarms.get(key).getVar_value_class_3() + dataBeanList.get(x).getVar_value_class_3());
                        if (maxVolume < alarms.get(key).getVar_value_class_3())
                            maxVolume = alarms.get(key).getVar_value_class_3();
                    }
                    if (name.equals("一班月统计")) {
                        alarms.get(key).setTotal_Classes_1_Month(alarms.get(key).getTotal_Classes_1_Month() + dataBeanList.get(x).getTotal_Classes_1_Month());
                        if (maxVolume < alarms.get(key).getTotal_Classes_1_Month())
                            maxVolume = alarms.get(key).getTotal_Classes_1_Month();
                    }
                    if (name.equals("二班月统计")) {
                        alarms.get(key).setTotal_Classes_2_Month(alarms.get(key).getTotal_Classes_2_Month() + dataBeanList.get(x).getTotal_Classes_2_Month());
                        if (maxVolume < alarms.get(key).getTotal_Classes_2_Month())
                            maxVolume = alarms.get(key).getTotal_Classes_2_Month();
                    }
                    if (name.equals("三班月统计")) {
                        alarms.get(key).setTotal_Classes_3_Month(alarms.get(key).getTotal_Classes_3_Month() + dataBeanList.get(x).getTotal_Classes_3_Month());
                        if (maxVolume < alarms.get(key).getTotal_Classes_3_Month())
                            maxVolume = alarms.get(key).getTotal_Classes_3_Month();
                    }
                } else if (dataBeanList.get(x).getVar_value_class_1() != null) {
                    alarms.get(key).setVar_value_class_1(alarms.get(key).getVar_value_class_1() + dataBeanList.get(x).getVar_value_class_1());
                    if (maxVolume < alarms.get(key).getVar_value_class_1())
                        maxVolume = alarms.get(key).getVar_value_class_1();
                }
            } else {
                // A new date gets a bean holding only the chosen field, with null replaced by 0.0
                // so the plotting loop below can parse it. A name matching none of the six adds
                // nothing to the map, leaving the line with no points.
                ProdDatasBean.DataBean bean = new ProdDatasBean.DataBean();
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("一班")) {
                        if (dataBeanList.get(x).getVar_value_class_1() != null) {
                            bean.setVar_value_class_1(dataBeanList.get(x).getVar_value_class_1());
                            alarms.put(key, bean);
                            if (maxVolume < dataBeanList.get(x).getVar_value_class_1()) {
                                maxVolume = dataBeanList.get(x).getVar_value_class_1();
                            }
                        } else {
                            bean.setVar_value_class_1(0.0);
                            alarms.put(key, bean);
                        }
                    }
                    if (name.equals("二班")) {
                        if (dataBeanList.get(x).getVar_value_class_2() != null) {
                            bean.setVar_value_class_2(dataBeanList.get(x).getVar_value_class_2());
                            alarms.put(key, bean);
                            if (maxVolume < dataBeanList.get(x).getVar_value_class_2()) {
                                maxVolume = dataBeanList.get(x).getVar_value_class_2();
                            }
                        } else {
                            bean.setVar_value_class_2(0.0);
                            alarms.put(key, bean);
                        }
                    }
                    if (name.equals("三班")) {
                        if (dataBeanList.get(x).getVar_value_class_3() != null) {
                            bean.setVar_value_class_3(dataBeanList.get(x).getVar_value_class_3());
                            alarms.put(key, bean);
                            if (maxVolume < dataBeanList.get(x).getVar_value_class_3()) {
                                maxVolume = dataBeanList.get(x).getVar_value_class_3();
                            }
                        } else {
                            bean.setVar_value_class_3(0.0);
                            alarms.put(key, bean);
                        }
                    }
                    if (name.equals("一班月统计")) {
                        if (dataBeanList.get(x).getTotal_Classes_1_Month() != null) {
                            bean.setTotal_Classes_1_Month(dataBeanList.get(x).getTotal_Classes_1_Month());
                            alarms.put(key, bean);
                            if (maxVolume < dataBeanList.get(x).getTotal_Classes_1_Month()) {
                                maxVolume = dataBeanList.get(x).getTotal_Classes_1_Month();
                            }
                        } else {
                            bean.setTotal_Classes_1_Month(0.0);
                            alarms.put(key, bean);
                        }
                    }
                    if (name.equals("二班月统计")) {
                        if (dataBeanList.get(x).getTotal_Classes_2_Month() != null) {
                            bean.setTotal_Classes_2_Month(dataBeanList.get(x).getTotal_Classes_2_Month());
                            alarms.put(key, bean);
                            if (maxVolume < dataBeanList.get(x).getTotal_Classes_2_Month()) {
                                maxVolume = dataBeanList.get(x).getTotal_Classes_2_Month();
                            }
                        } else {
                            bean.setTotal_Classes_2_Month(0.0);
                            alarms.put(key, bean);
                        }
                    }
                    if (name.equals("三班月统计")) {
                        if (dataBeanList.get(x).getTotal_Classes_3_Month() != null) {
                            bean.setTotal_Classes_3_Month(dataBeanList.get(x).getTotal_Classes_3_Month());
                            alarms.put(key, bean);
                            if (maxVolume < dataBeanList.get(x).getTotal_Classes_3_Month()) {
                                maxVolume = dataBeanList.get(x).getTotal_Classes_3_Month();
                            }
                        } else {
                            bean.setTotal_Classes_3_Month(0.0);
                            alarms.put(key, bean);
                        }
                    }
                } else {
                    if (dataBeanList.get(x).getVar_value_class_1() != null) {
                        bean.setVar_value_class_1(dataBeanList.get(x).getVar_value_class_1());
                        alarms.put(key, bean);
                    } else {
                        bean.setVar_value_class_1(0.0);
                        alarms.put(key, bean);
                    }

                    if (dataBeanList.get(x).getVar_value_class_1() != null && maxVolume < dataBeanList.get(x).getVar_value_class_1()) {
                        maxVolume = dataBeanList.get(x).getVar_value_class_1();
                    }
                }
            }
        }
        // Points use the running index i rather than the list index, so merged dates leave no gaps
        // on the x axis. Values pass through their string form into a float, so 65.0 becomes
        // 65.0f.
        int i = 0;
        for (Map.Entry<String, ProdDatasBean.DataBean> map : alarms.entrySet()) {
            if (!TextUtils.isEmpty(name)) {
                if (name.equals("一班")) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getVar_value_class_1() + "")));
                    i++;
                }
                if (name.equals("二班")) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getVar_value_class_2() + "")));
                    i++;
                }
                if (name.equals("三班")) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getVar_value_class_3() + "")));
                    i++;
                }
                if (name.equals("一班月统计")) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getTotal_Classes_1_Month() + "")));
                    i++;
                }
                if (name.equals("二班月统计")) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getTotal_Classes_2_Month() + "")));
                    i++;
                }
                if (name.equals("三班月统计")) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getTotal_Classes_3_Month() + "")));
                    i++;
                }
            } else {
                // Without a name, a null class-1 value is plotted as 0.
                if (map.getValue().getVar_value_class_1() != null) {
                    values.add(new PointValue(i, Float.parseFloat(map.getValue().getVar_value_class_1() + "")));
                    i++;
                } else {
                    values.add(new PointValue(i, Float.parseFloat("0")));
                    i++;
                }
            }
        }
        Line line = new Line(values);
        // Uses the first library colour because currentLine is 0; value labels appear only for a
        // selected point and are formatted with two decimal digits.
        line.setColor(ChartUtils.COLORS[(currentLine)]);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
        line.setFormatter(chartValueFormatter);
        if (pointsHaveDifferentColor) {
            line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
        }
        line.setStrokeWidth(1);
        // Point size shrinks as labels grow: more than 30 labels gives radius 1, 21 to 30 gives 2,
        // and 20 or fewer gives 3. A thirty-day range with 30 labels therefore gets radius 2 and a
        // seven-day range radius 3.
        if (mAxisXValues != null && mAxisXValues.size() > 30)
            line.setPointRadius(1);
        else if (mAxisXValues != null && mAxisXValues.size() > 20) {
            line.setPointRadius(2);
        } else if (mAxisXValues != null)
            line.setPointRadius(3);
        lines.add(line);
        // 根据折线生成数据
        data = new LineChartData(lines);
        if (hasAxes)

        {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.LTGRAY);
            axisX.setTextSize(10);
            if (mAxisXValues != null) {
                // setMaxLabelChars gets 7 for 30 or more labels, 6 for 20 to 29 and 1 below 20, so
                // a seven-day range uses 1.
                if (mAxisXValues.size() >= 30)
                    axisX.setMaxLabelChars(7);
                else if (mAxisXValues.size() >= 20)
                    axisX.setMaxLabelChars(6);
                else
                    axisX.setMaxLabelChars(1);
                axisX.setValues(mAxisXValues);
            }

            Axis axisY = new Axis().setHasLines(true);
            axisY.setTextSize(9);
            axisY.setHasTiltedLabels(false);
            if (hasAxesNames)

            {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else

        {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        // Replaces any previous chart data; getVolume applies the viewport afterwards through
        // resetViewport.
        chart.setLineChartData(data);

    }

    /**
     * Attaches the chart touch listener and the tab listener; onCreate calls this last, after the
     * first request has been sent.
     */
    public void initListener() {

        //监听chart事件

        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                // The x label is looked up in mAxisXValues by point index and y is shown as a
                // float string; any exception here, such as an index past the label list, is
                // caught and ignored, leaving both texts unchanged.
                try {
                    tv_chart_x.setText(String.valueOf((mAxisXValues.get(pointIndex)).getLabelAsChars()));
                    tv_chart_y.setText(value.getY() + "");
                } catch (Exception e) {

                }
            }

            @Override
            public void onValueDeselected() {

            }
        });
        sltb_top.setOnTabSelectListener(new OnTabSelectListener() {
            // Clearing both selected-point texts keeps an old x label and y value from showing for
            // the new range. Positions 0 and 1 set the end to now and the start six or twenty-nine
            // days before today, then reload with type 2; position 2 only opens the picker, and a
            // new range applies only when a key-8 event reaches onEventMainThread.
            @Override
            public void onTabSelect(int position) {
                sltb_top.setCurrentTab(position);
                tv_chart_x.setText("");
                tv_chart_y.setText("");
                if (position == 0) {
                    currentType = weekDay;
                    // 获取当前时间戳
                    String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                    endDate = time.toString();
                    granularity = "DAY";
                    // 截取当前时间时间戳
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if (!TextUtils.isEmpty(currTime)) {
                        long cutime = Long.parseLong(currTime);
                        // getVolume runs only when today's date converts to a non-empty timestamp;
                        // otherwise endDate changes but nothing is fetched.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - (6 * 24 * 60 * 60 * 1000));
                        getVolume(2);
                    }

                } if (1 == position) {
                    currentType = monthDay;
                    // 获取当前时间戳
                    String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                    endDate = time.toString();
                    granularity = "DAY";
                    // 截取当前时间时间戳
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if (!TextUtils.isEmpty(currTime)) {
                        long cutime = Long.parseLong(currTime);
                        // 29L forces long arithmetic: 29 days is 2,505,600,000 ms, above the int
                        // maximum of 2,147,483,647, so int math would overflow.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - (29L * 24 * 60 * 60 * 1000));
                        getVolume(2);
                    }
                }
               else if (2 == position) {
                    currentType = custom;
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab reopens the picker when currentType is weekDay or custom, or on
                // the custom tab.
                if (currentType == weekDay || currentType == custom || position == 2) {
                    // Setting currentType to custom means any later reselection opens the picker
                    // again, until tab 0 or 1 is selected or a key-8 event sets another mode.
                    currentType = custom;
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Unregistering balances the register call in onCreate, so EventBus stops holding and calling
     * this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
