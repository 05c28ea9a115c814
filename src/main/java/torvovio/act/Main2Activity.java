/*
 * Shows alarm statistics for the stored company over a chosen range as a table, a column chart of
 * totals per alarm and a line chart of totals per time slot. Each top tab, or a custom range
 * received as CommonEvent key 8, sets startDate, endDate, granularity and currentType before
 * calling getVolume, whose callback reads all four. A successful reply fills the selector list,
 * the record list and the header list, then initContent, setColumnChart, generateData and
 * resetViewport turn them into labels, rows, series and viewport. Type 2 loads reset the selection
 * to 全部, while type 1 loads, from a selector tap or pull-to-refresh, keep it.
 */
package torvovio.act;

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
import com.zenvivio.electric.adapter.VolumeAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.entities.AlarmStatisticBean;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import retrofit2.Callback;
import retrofit2.Response;

import torvovio.base.MyBaseActivity;
import torvovio.bean.TabEntity;
import torvovio.view.TitleBar;

import win.smartown.android.library.tableLayout.TableAdapter;
import win.smartown.android.library.tableLayout.TableLayout;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy; between the two,
 * onEventMainThread receives custom date ranges.
 */
public class Main2Activity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private CommonTabLayout sltb_top;  //今天，昨天，最近7天,自定义
    private SwipeRefreshLayout swipeLayout;//刷新
    public TextView tv_chart_x;//图表底部X轴坐标
    public TextView tv_chart_y;//图表底部Y轴坐标
    private TableLayout tableLayout;
    private LineChartView chart;
    private TitleBar title_bar;
    private TextView tv_main_title;
    private Button title_back;
    private ColumnChartView columnChart;
    private RecyclerView RecyclerView;
    /**
     * Range bounds sent unchanged to the statistics request; initContent compares them as text
     * and, for multi-day custom ranges, parses them with dateFormater4.
     */
    private String startDate;
    private String endDate;
    private String granularity;//时间维度： 一小时一次:HOUR 一天一次：DAY,
    //今天，昨天，最近7天,自定义
    private int currentType = 1;//定义当前的时间是哪个状态(是今天，昨天，还是最近30)
    private List<Float> columnChartlist = new ArrayList<>();
    private ColumnChartData columnChartDatadata;

    /**
     * Records drawn by both charts: every server record, or only those of the selected alarms;
     * generateData later appends zero-count records for empty slots, so the list grows after each
     * load.
     */
    private List<AlarmStatisticBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Table header and series list: "时间" first, then each distinct alarm name in dataBeanList
     * order; loops over alarms start at index 1 to skip the time column.
     */
    private List<String> jizuNameList = new ArrayList<>();
    /**
     * Alarm names picked in the selector; empty, or containing 全部, means every alarm is shown.
     */
    private List<String> name = new ArrayList<>();

    private VolumeAdapter adapter;
    /**
     * Y-axis source: the summed count of all records or the largest matching single count, then
     * raised by generateData to the largest per-slot total; resetViewport adds 10 on top.
     */
    private int maxVolume = 0;//最大值
    /**
     * Selector items: a 全部 entry at index 0 followed by one entry per distinct alarm name, each
     * flagged as chosen or not.
     */
    private List<AlarmStatisticBean.DataBean> dataBeanList_table = new ArrayList<>();
    private String companyId;
    /**
     * X-axis labels built by initContent, one per entry of dates, also read by the point-touch
     * listener to show the touched point's label.
     */
    private List<AxisValue> mAxisXValues;
    /**
     * Table rows: the header row first, then one row per slot with its time label and one count
     * per alarm; firstRowAsTitle reads it column by column.
     */
    private List<List<String>> contentList;
    private String[] fields;

    /**
     * Slot keys for the current range; insertion order is the x order and duplicates collapse, and
     * both initContent and generateData iterate it.
     */
    private Set<String> dates = new LinkedHashSet<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Tab titles; their indexes 0 to 4 are the positions tested in onTabSelect.
     */
    private String[] mTitles = {"今天", "昨天", "最近7天", "最近30天", "自定义"};

    /**
     * Index into ChartUtils.COLORS for the line colour; it stays 0 in this class.
     */
    int currentLine = 0;
    /**
     * Mode values for currentType; weekDay and monthDay double as the number of days initContent
     * generates, while custom only needs to differ from the others.
     */
    int dayHours = 24;
    int weekDay = 7;
    int monthDay = 30;
    int custom = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_main2);
        EventBus.getDefault().register(this);
        initView();
        // The request is queued asynchronously and its callback runs on the main thread, so it
        // runs only after onCreate returns and initData has created adapter.
        getVolume(2);
        initData();
        initListener();
    }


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
        tv_main_title.setText("报警统计");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Default range is the last seven days by day, matching the tab selected in initTopTab;
        // today plus six earlier days gives seven, and 1000*60*60*24*6 = 518,400,000 still fits in
        // an int.
        currentType = weekDay;
        Long time = DateTimeUtils.getToday();
        endDate = time.toString();
        granularity = "DAY";
        String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
        // startDate is only computed when the current date converts to a non-empty timestamp
        // string.
        if(!TextUtils.isEmpty(currTime)){
            startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(currTime) - 1000 * 60 * 60 * 24 * 6);
        }
        initTopTab();

    }

    /**
     *为首页头部tab设置title，默认选中下标
     */
    private void initTopTab(){
        for (int i = 0; i < mTitles.length; i++) {
            // Selected and unselected icons use the same drawable, one entry per title.
            mTabEntities.add(new TabEntity(mTitles[i],R.drawable.empty_point,R.drawable.empty_point));
        }
        sltb_top.setTabData(mTabEntities);
        // Index 2 is 最近7天, matching the defaults set in initView.
        sltb_top.setCurrentTab(2);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.setLayoutManager(linearLayoutManager);
        // getVolume refills dataBeanList_table and then calls notifyDataSetChanged on this
        // adapter.
        adapter = new VolumeAdapter(mContext, dataBeanList_table);
        RecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VolumeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(AlarmStatisticBean.DataBean data, int position) {
                // Tapping an item makes it the only selected alarm and reloads with type 1, which
                // keeps the selection and filters dataBeanList to that name; tapping 全部 shows all.
                name.clear();
                name.add(data.getAlarm());
                getVolume(1);
            }
        });
        swipeLayout.setRefreshing(true);
        // Viewport calculation is off so the line chart keeps the viewport set by resetViewport
        // instead of fitting the data itself.
        chart.setViewportCalculationEnabled(false);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        columnChart.setZoomEnabled(false);

        /*圆柱表*/
        columnChart.setInteractive(true);
        // The column chart starts with x from 0 to 7 visible, so columns beyond that window are
        // outside the first view.
        Viewport v = new Viewport(columnChart.getMaximumViewport());

        v.left = 0;
        v.right = 7;
        columnChart.setCurrentViewport(v);
        // Before any data this gives y 0 to 10 and x 0 to 23 from the default numberOfPoints of
        // 24.
        resetViewport();
    }


    /**
     * Draws one column per distinct alarm name in dataBeanList with its summed count, labelled on
     * the x axis by that name.
     */
    private void setColumnChart() {
        List<Column> columns = new ArrayList<>();

        List<String> uuid = new ArrayList<>();
        List<Float> count = new ArrayList<>();

        //合并相同名字的报警
        Map<String, AlarmStatisticBean.DataBean> alarms = new HashMap<>();
        for (int x = 0; x < dataBeanList.size(); x++) {
            String key = dataBeanList.get(x).getAlarm();
            if (alarms.containsKey(key)) {
                AlarmStatisticBean.DataBean bean = alarms.get(key);
                bean.setCount(dataBeanList.get(x).getCount() + bean.getCount());
            } else {
                AlarmStatisticBean.DataBean bean = new AlarmStatisticBean.DataBean();
                bean.setCount(dataBeanList.get(x).getCount());
                bean.setAlarm(dataBeanList.get(x).getAlarm());
                bean.setStatisticDate(dataBeanList.get(x).getStatisticDate());
                alarms.put(key, bean);
            }
        }

        List<AxisValue> axisValues = new ArrayList<>();

        int i = 0;
        Iterator<Map.Entry<String, AlarmStatisticBean.DataBean>> alarmsIter = alarms.entrySet().iterator();
        while (alarmsIter.hasNext()) {
            Map.Entry<String, AlarmStatisticBean.DataBean> map = alarmsIter.next();
            List<SubcolumnValue> values = new ArrayList<>();
            float f = (float) map.getValue().getCount();
            values.add(new SubcolumnValue(f, ChartUtils.pickColor()));

            Column column = new Column(values);
            column.setHasLabels(true);//柱形图显示数据
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
            String jizuName = map.getValue().getAlarm();
            // Axis value i lines up with column i because both are added in the same pass.
            axisValues.add(new AxisValue(i).setLabel(jizuName));
            i++;
        }
        //创建条形图
        columnChartDatadata = new ColumnChartData(columns);
        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        axisY.hasLines();
        axisY.setTextColor(getResources().getColor(R.color.gray_3));
        axisX.hasLines();
        axisX.setTextColor(getResources().getColor(R.color.gray_3));
        axisX.setValues(axisValues);//底部标签个数
        axisX.setHasTiltedLabels(true);
        axisX.setTextSize(10);//设置字体大小
        columnChartDatadata.setAxisXBottom(axisX);//设置底部X轴
        columnChartDatadata.setAxisYLeft(axisY);//设置左侧Y轴
        columnChart.setColumnChartData(columnChartDatadata);

    }

    /**
     * Type 2 is a fresh load that resets the selection to 全部 and rebuilds the table and column
     * chart; type 1 keeps name and updates the selector, labels and line chart.
     */
    private void getVolume(final int type) {
        // Reset before the request so every branch below starts from 0.
        maxVolume = 0;
        sysCommon.showProgressDialog(this);
        // Sends the stored token and companyId, with companyId falling back to an empty string
        // when absent.
        Call<AlarmStatisticBean> deviceParam = RetrofitWapper.getInstance().create(InternetService.class)
                .getAlarmStatistic(SharedPreferenceUtils.getToken(mContext),
                SharedPreferenceUtils.getString(mContext,"companyId",""),
                        startDate, endDate, granularity);
        deviceParam.enqueue(new Callback<AlarmStatisticBean>() {
            @Override
            public void onResponse(Call<AlarmStatisticBean> call, Response<AlarmStatisticBean> response) {
                // Only a body with status 1 counts as success; any other body shows its error
                // text, and a null body just stops both spinners.
                if (response.body() != null && response.body().getStatus() == 1) {
                    AlarmStatisticBean bean = response.body();
                    dataBeanList_table.clear();
                    dataBeanList.clear();
                    jizuNameList.clear();
                    // An empty data list takes the else branch, which hides the table.
                    if (bean.getData().size() > 0) {
                        tableLayout.setVisibility(View.VISIBLE);
                        // The HashSet removes names repeated across dates, and its iteration order
                        // sets the selector order after 全部.
                        Set<String> prodlines = new HashSet<>();
                        AlarmStatisticBean.DataBean databean = new AlarmStatisticBean.DataBean();
                        databean.setAlarm("全部");
                        //判断全部是否需要变色
                        if (name.contains("全部")) {
                            databean.setChoosed(true);
                        } else {
                            databean.setChoosed(false);
                        }
                        dataBeanList_table.add(databean);
                        for (int i = 0; i < bean.getData().size(); i++) {
                            prodlines.add(bean.getData().get(i).getAlarm());
                        }
                        Iterator<String> prodlinesiter = prodlines.iterator();
                        while (prodlinesiter.hasNext()) {
                            String prodln = prodlinesiter.next();
                            AlarmStatisticBean.DataBean dataBean = new AlarmStatisticBean.DataBean();
                            // An entry is marked chosen when its name is in name, so a type 1
                            // reload keeps the user's highlight.
                            for (int i = 0; i < name.size(); i++) {
                                if (prodln.equals(name.get(i))) {
                                    dataBean.setChoosed(true);
                                }
                            }
                            dataBean.setAlarm(prodln);
                            dataBeanList_table.add(dataBean);
                        }

                        // A fresh load clears name and highlights only 全部.
                        if (type == 2) {
                            name.clear();
                            for (int i = 0; i < dataBeanList_table.size(); i++) {
                                dataBeanList_table.get(i).setChoosed(false);
                            }
                            dataBeanList_table.get(0).setChoosed(true);
                        }
                        adapter.notifyDataSetChanged();
                        dataBeanList.clear();
                        // Type 2 takes every record, and maxVolume is their total count: counts 3,
                        // 4 and 5 give 12.
                        if (type == 2) {
                            double sum = 0;
                            for (int i = 0; i < bean.getData().size(); i++) {
                                dataBeanList.add(bean.getData().get(i));
                                sum = DoubleUtil.sum(bean.getData().get(i).getCount(), sum);
                            }
                            maxVolume = new Double(sum).intValue();
                        } else {
                            if (name.size() > 0) {
                                if (name.contains("全部")) {
                                    double sum = 0;
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        dataBeanList.add(bean.getData().get(i));
                                        sum = DoubleUtil.sum(bean.getData().get(i).getCount(), sum);
                                    }
                                    maxVolume = new Double(sum).intValue();

                                } else {
                                    // Only records of selected alarms are kept; here maxVolume is
                                    // the largest single count, so counts 3, 7 and 2 give 7, not
                                    // the sum.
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
                                // No selection at all is treated as 全部, and 全部 is highlighted.
                                dataBeanList_table.get(0).setChoosed(true);
                                double sum = 0;
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    dataBeanList.add(bean.getData().get(i));
                                    sum = DoubleUtil.sum(bean.getData().get(i).getCount(), sum);
                                }
                                maxVolume = new Double(sum).intValue();
                            }
                        }
                        jizuNameList.clear();
                        jizuNameList.add("时间");
                        // Adds each alarm name once, in the order it first appears in
                        // dataBeanList, after the "时间" header.
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            boolean ishave = true;
                            for (int x = 0; x < jizuNameList.size(); x++) {
                                ishave = jizuNameList.contains(dataBeanList.get(i).getAlarm());
                            }
                            if (!ishave) {
                                jizuNameList.add(dataBeanList.get(i).getAlarm());
                            }
                        }

                        fields = new String[dataBeanList.size() + 1];
                        fields[0] = "时间";
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            fields[i + 1] = dataBeanList.get(i).getAlarm();
                        }

                        // initContent reads jizuNameList and dataBeanList, so it must run after
                        // both are filled here.
                        initContent(type);

                        // The table adapter and column chart are set only on type 2 loads, when
                        // dataBeanList holds every record.
                        if (2 == type) {
                            //显示列表
                            firstRowAsTitle();
                            setColumnChart();

                        }


                        // isAll is true for 全部 or no selection, which makes generateData restart
                        // maxVolume from 0 and use per-slot totals.
                        generateData(name.contains("全部") || name.size() == 0);
                    } else {
                        // With no records the column chart is redrawn from the emptied
                        // dataBeanList and shows no columns.
                        tableLayout.setVisibility(View.GONE);
                        setColumnChart();
                        adapter.notifyDataSetChanged();
                    }
                    sysCommon.hideProgressDialog();
                    // Uses maxVolume as left by the steps above; in the non-empty branch the
                    // following generateData call finds every slot already present in dataBeanList
                    // and adds no records.
                    resetViewport();
                    generateData(false);
                } else {
                    if (response.body() != null) {
                        CommonUtil.showToast(mContext, response.body().getError());
                    }
                    sysCommon.hideProgressDialog();
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<AlarmStatisticBean> call, Throwable t) {
                // A network failure only stops the spinners and logs; the previous charts stay as
                // they were.
                sysCommon.hideProgressDialog();
                swipeLayout.setRefreshing(false);
                Logger.d("网络请求失败，请稍后重试！");
            }
        });
    }


    /**
     * 要传入UI相关的参数，所以必须放在主线程里面
     *
     * @param commonEvent 传输事件
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // Key 8 carries a custom range: value is the start and otherValue the end, each converted
        // by date3TimeStamp and back through timeStamp4Date before use.
        switch (commonEvent.getKey()) {
            case 8://接收自定义的时间
                String str = commonEvent.getValue();
                String str3 = commonEvent.getOtherValue();
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str3)) {
                    str = DateTimeUtils.date3TimeStamp(str);
                    str3 = DateTimeUtils.date3TimeStamp(str3);
                }
                // If either end is missing or converts to empty text, the previous range and mode
                // are kept, but the data is still reloaded below.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str3)) {
                    startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(str));
                    endDate = DateTimeUtils.timeStamp4Date(Long.parseLong(str3));
                    if (startDate.equals(endDate)) {
                        //开始和结束日期相同时按小时统计
                        granularity = "HOUR";
                        currentType = dayHours;
                    } else {
                        // A multi-day range uses the custom mode, which initContent fills day by
                        // day from endDate back to startDate.
                        currentType = custom;
                        granularity = "DAY";
                    }
                }
                getVolume(2);
                break;
        }
    }


    @Override
    public void initListener() {
        //折线，圆点的点击事件
        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

                try {
                    // pointIndex maps to the x label at the same index; any exception from this
                    // lookup, including a null mAxisXValues, is ignored and the texts stay
                    // unchanged.
                    tv_chart_x.setText(String.valueOf(mAxisXValues.get(pointIndex).getLabelAsChars()));
                    tv_chart_y.setText(String.valueOf((int) value.getY()));
                } catch (Exception e) {

                }

            }

            @Override
            public void onValueDeselected() { //不需要实现方法

            }
        });

        sltb_top.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                sltb_top.setCurrentTab(position); //定义点击位置的title
                // The readout of the last touched point is cleared because the data is about to
                // change.
                tv_chart_x.setText("");
                tv_chart_y.setText("");
                if (position == 0) {//今天
                    currentType = dayHours;
                    Long time = DateTimeUtils.getToday();
                    startDate = time.toString();
                    endDate = time.toString();
                    granularity = "HOUR";
                    getVolume(2);
                }
                if (1 == position) {//昨天
                    currentType = dayHours;
                    granularity = "HOUR";
                    // Yesterday is the current date minus 86,400,000 ms, used as both start and
                    // end so one day is shown by hour; without a converted current date nothing is
                    // loaded.
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if(!TextUtils.isEmpty(currTime)){
                        long cutime = Long.parseLong(currTime);
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 1000 * 60 * 60 * 24);
                        endDate = startDate;
                        getVolume(2);
                    }
                }
                if (2 == position) {//最近7天
                    currentType = weekDay;
                    Long time = DateTimeUtils.getToday();
                    endDate = time.toString();
                    granularity = "DAY";
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if(!TextUtils.isEmpty(currTime)){
                        long cutime = Long.parseLong(currTime);
                        // Six days back plus today makes seven daily slots.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 1000 * 60 * 60 * 24 * 6);
                        getVolume(2);
                    }

                }
                if (3 == position) {//最近30天
                    currentType = monthDay;
                    Long time = DateTimeUtils.getToday();
                    endDate = time.toString();
                    granularity = "DAY";
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if(!TextUtils.isEmpty(currTime)){
                        long cutime = Long.parseLong(currTime);
                        // The 1000L makes this a long product: 1000*60*60*24*29 = 2,505,600,000,
                        // which is above the int maximum of 2,147,483,647.
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 1000L * 60 * 60 * 24 * 29);
                        getVolume(2);
                    }

                }
                if (4 == position) {//自定义
                    // An hourly range keeps the dayHours mode, so initContent still lays out
                    // hourly slots.
                    if (!"HOUR".equals(granularity)) {
                        currentType = custom;
                    }
                    // The chosen range is not applied here; onEventMainThread applies a key 8
                    // event and reloads.
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab reopens the date picker in 7-day or custom mode or
                // on the custom tab, and a daily range's mode becomes custom.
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

    //获取数据
    private void initContent(int type) {

        // Starts a fresh table whose header row is a copy of jizuNameList; contentList and
        // mAxisXValues are replaced with new lists.
        contentList = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        List<String> field = new ArrayList<>();
        for (int i = 0; i < jizuNameList.size(); i++) {
            field.add(jizuNameList.get(i));
        }
        contentList.add(field);
        // dates is shared with generateData, so it must be rebuilt here before generateData runs.
        dates.clear();

        // If startDate is today, hourly slots run from 0 up to the current hour. At 15:xx that
        // gives 16 slots, "0" to "15". Any other day gives 0 to 23 in ascending order.
        if (currentType == dayHours && (type == 1 || type == 2)) {

            // The comparison is on dateFormater4 text, so startDate has to be in that same format
            // for the today branch to apply.
            if (startDate.equals(DateTimeUtils.dateFormater4.get().format(new Date()))) {
                for(int i = 0;i<=new Date().getHours();i++){
                    dates.add(i+"");
                }
            } else {
                for (int i = 0; i < 24; i++) {
                    dates.add(i + "");
                }
            }

        } else if ((currentType == weekDay || currentType == monthDay) && (type == 1 || type == 2)) {

            // currentType is 7 or 30 here and serves as the day count; dates run from today
            // backwards, newest first, so 7 gives today and the six days before.
            for (int i = 0; i < currentType; i++) {
                dates.add(DateTimeUtils.dateFormater2.get().format(new Date().getTime() - (i * 24 * 60 * 60 * 1000L)));
            }

        } else if (currentType == custom && (type == 1 || type == 2)) {
            try {
                // Equal bounds fall back to the 24 hourly slots 0 to 23.
                if (startDate.equals(endDate)) {
                    for (int i = 0; i < 24; i++) {
                        dates.add(i + "");
                    }
                } else {
                    Long start = null;
                    Long end = null;
                    // Both bounds are parsed with dateFormater4; a ParseException is printed and
                    // dates stays empty.
                    start = DateTimeUtils.dateFormater4.get().parse(startDate).getTime();
                    end = DateTimeUtils.dateFormater4.get().parse(endDate).getTime();
                    // Steps back 86,400,000 ms at a time from end to start inclusive, so a
                    // three-day range yields three dates, newest first.
                    for (Long i = end; i >= start; i -= 1000 * 60 * 60 * 24) {
                        dates.add(DateTimeUtils.dateFormater2.get().format(i));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // numberOfPoints sets the x extent in resetViewport: n slots give x from 0 to n-1.
        numberOfPoints = dates.size();
        int axisIndex = 0;
        Iterator<String> datesIterable = dates.iterator();
        while (datesIterable.hasNext()) {
            String value = datesIterable.next();
            // Hourly labels go through dateFormat4, so "7" becomes "07:00"; daily labels drop the
            // first five characters of the date text.
            if (granularity.equals("HOUR")) {
                mAxisXValues.add(new AxisValue(axisIndex).setLabel(dateFormat4(value)));
            }else{
                mAxisXValues.add(new AxisValue(axisIndex).setLabel(value.substring(5) + ""));
            }
            axisIndex++;
            // Only type 2 builds table rows; a type 1 load leaves contentList with just the
            // header.
            if (type == 2) {
                List<String> f1 = new ArrayList<>();
                if (granularity.equals("HOUR")) {
                    f1.add(dateFormat3(value));
                }else{
                    f1.add(value.substring(5) + "");
                }
                // Cell x pairs alarm x of the header with this slot; hour slots match
                // statisticHour, day slots match statisticDate after removing dashes, and an
                // unmatched pair gets "0", so with one record per alarm and slot each row is as
                // wide as the header.
                for (int x = 1; x < jizuNameList.size(); x++) {
                    boolean isHave = false;
                    for (int j = 0; j < dataBeanList.size(); j++) {
                        if (granularity.equals("HOUR")) {
                            if (jizuNameList.get(x).equals(dataBeanList.get(j).getAlarm()) &&
                                    value.equals(dataBeanList.get(j).getStatisticHour())) {
                                f1.add("" + dataBeanList.get(j).getCount());
                                isHave = true;
                            }
                        } else {
                            if (jizuNameList.get(x).equals(dataBeanList.get(j).getAlarm()) &&
                                    value.replaceAll("-", "").equals(dataBeanList.get(j).getStatisticDate())) {
                                f1.add("" + dataBeanList.get(j).getCount());
                                isHave = true;
                            }
                        }
                    }
                    if (!isHave) {
                        f1.add("0");
                    }
                }

                contentList.add(f1);
            }
        }
    }

    /**
     * Expects yyyyMMdd text: returns MM-dd when startDate and endDate begin with the same four
     * characters, otherwise yyyy-MM-dd.
     */
    String dateFormat1(String date) {
        if (startDate.substring(0, 4).equals(endDate.substring(0, 4))) {
            return date.substring(4, 6) + "-" + date.substring(6, 8);
        } else {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
    }

    /**
     * Returns characters 4-5 and 6-7 of yyyyMMdd text joined by a dash, giving MM-dd.
     */
    String dateFormat2(String date) {
        return date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * Turns hour text into a one-hour span; adding 24 before the modulo wraps -1 to 23 and 24 to
     * 0, and single digits get a leading zero, so "9" gives "09:00-09:59"; non-numeric text throws
     * NumberFormatException.
     */
    String dateFormat3(String hour) {
        hour = (Integer.valueOf(hour) + 24) % 24 + "";
        String hstr = "";
        if (Integer.valueOf(hour) < 10) {
            hstr = "0" + hour;
        } else {
            hstr = hour;
        }
        return hstr + ":00-" + hstr + ":59";
    }

    /**
     * Same wrapping and padding as dateFormat3 but only the start of the hour, so "15" gives
     * "15:00".
     */
    String dateFormat4(String hour) {
        hour = (Integer.valueOf(hour) + 24) % 24 + "";
        String hstr = "";
        if (Integer.valueOf(hour) < 10) {
            hstr = "0" + hour;
        } else {
            hstr = hour;
        }
        return hstr + ":00";
    }


    /**
     * Formats the date that lies day days before now; a null or empty format falls back to
     * yyyy-MM-dd, and a negative day gives a future date.
     */
    public String getStatetime(int day, String format) {
        String pattern = "";
        if (TextUtils.isEmpty(format)) {
            pattern = "yyyy-MM-dd";
        } else {
            pattern = format;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        //生成对于Java中的日期处理类
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0 - day);
        Date date = c.getTime();
        return sdf.format(date);//日期类转为相应格式字符串
    }

    public String getStatetime(int day) {
        return getStatetime(day, "yyyy-MM-dd");
    }


    /**
     * The table adapter works by column: the column count is the header size, and column p holds
     * cell p of every row in contentList, so row 0 supplies each column's title.
     */
    private void firstRowAsTitle() {
        tableLayout.setAdapter(new TableAdapter() {

            @Override
            public int getColumnCount() {
                return jizuNameList.size();
            }

            @Override
            public String[] getColumnContent(final int position) {
                int rowCount = contentList.size();
                String[] contents = new String[rowCount];
                for (int i = 0; i < rowCount; i++) {
                    // Null rows and rows shorter than position give empty cells.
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


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with type 1, so the current alarm selection survives.
        getVolume(1);
    }


    // 设置Y轴的最大值及X轴最大长度
    private void resetViewport() {
        // 重置当前/最大视区,以适合图表
        Viewport v = new Viewport(chart.getMaximumViewport());

        v.bottom = 0;
        v.top = maxVolume + 10;    // 为了看的好看，y轴的最大值比所有数据大10
        v.left = 0;
        // With 7 slots the x range is 0 to 6, one unit per point; with maxVolume 12 the top above
        // is 22.
        v.right = numberOfPoints - 1;   // x轴显示数据的长度

        // Maximum and current viewport are set to the same box, which the chart keeps because
        // viewport calculation was disabled in initData.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Also ends the pull-to-refresh spinner, whether started by the swipe gesture or by
        // initData.
        swipeLayout.setRefreshing(false);
    }

    private LineChartData data;
    private int numberOfLines = 1;// 折线条数
    private int maxNumberOfLines = 3;
    /**
     * Stays 24 until initContent replaces it with the slot count of the current range.
     */
    private int numberOfPoints = 24;// 点数

    float[][] randomNumbersTab = null;

    private boolean hasAxes = true;// 坐标轴
    private boolean hasAxesNames = false;// 坐标轴名字
    private boolean hasLines = true;// 是最否划线
    private boolean hasPoints = true;// 是否显示点
    private ValueShape shape = ValueShape.CIRCLE;// 点的图形（方形、圆形）
    private boolean isFilled = true;// 点是否填充
    private boolean hasLabels = false;// 数字是显示开关
    private boolean isCubic = false;// 线条圆滑开关
    private boolean hasLabelForSelected = true;// 点选中时 显示Label
    private boolean pointsHaveDifferentColor;
    private boolean hasGradientToTransparent = false;

    /**
     * 具体显示所有数据
     */
    private void generateData(boolean isAll) {

        // Draws one line whose point i is the total count over all alarms in dataBeanList for the
        // i-th slot; isAll restarts maxVolume from 0, otherwise it only grows from the value set
        // in getVolume.
        List<Line> lines = new ArrayList<>();

        // 点的具体信息
        List<PointValue> values = new ArrayList<>();

        // 合并相同日期的记录
        Map<String, AlarmStatisticBean.DataBean> alarms = new LinkedHashMap<>();
        List<String> dataList = new ArrayList<>();

        if (isAll) {
            maxVolume = 0;
        }
        // Hour mode always uses slot keys "0" to "23"; other modes take dates with dashes removed,
        // the form compared with statisticDate.
        if (currentType == dayHours) {
            for (int i = 0; i < 24; i++) {
                dataList.add(i + "");
            }
        } else {
            for (String data : dates) {
                dataList.add(data.replace("-", ""));
            }
        }
        // For each alarm column, skipping 时间 at index 0, and each slot with no record, a
        // zero-count record is appended to dataBeanList, so 2 alarms over 7 days end with at least
        // 14 records.
        for(int y = 1;y<jizuNameList.size();y++)
        {
            for(int i = 0;i<dataList.size();i++)
            {
                boolean isHave = false;
                for(int z = 0;z<dataBeanList.size();z++)
                {
                    if (currentType == dayHours) {
                        if(jizuNameList.get(y).equals(dataBeanList.get(z).getAlarm()) && dataList.get(i).equals(dataBeanList.get(z).getStatisticHour())){
                            isHave = true;
                        }
                    } else {
                        if (jizuNameList.get(y).equals(dataBeanList.get(z).getAlarm()) && dataList.get(i).equals(dataBeanList.get(z).getStatisticDate())) {
                            isHave = true;
                        }
                    }
                }
                if(!isHave)
                {
                    AlarmStatisticBean.DataBean bean = new AlarmStatisticBean.DataBean();
                    bean.setAlarm(jizuNameList.get(y));
                    bean.setCount(0);
                    if (currentType == dayHours) {
                        bean.setStatisticHour(dataList.get(i));
                    } else {
                        bean.setStatisticDate(dataList.get(i));
                    }
                    dataBeanList.add(bean);
                }
            }
        }

        // Hour keys sort numerically ascending, so "10" follows "9"; dates sort as text
        // descending, newest first, the same order initContent uses for dates and mAxisXValues.
        if (currentType == dayHours) {
            Collections.sort(dataBeanList, new Comparator<AlarmStatisticBean.DataBean>() {
                public int compare(AlarmStatisticBean.DataBean arg0, AlarmStatisticBean.DataBean arg1) {//实现Comparator接口的compare方法


                    int o = Integer.parseInt(arg0.getStatisticHour());
                    int t = Integer.parseInt(arg1.getStatisticHour());
                    return (o - t);//按小时升序排序
                }
            });
        } else {
            Collections.sort(dataBeanList, new Comparator<AlarmStatisticBean.DataBean>() {
                public int compare(AlarmStatisticBean.DataBean arg0, AlarmStatisticBean.DataBean arg1) {//实现Comparator接口的compare方法
                    return (arg1.getStatisticDate().compareTo(arg0.getStatisticDate()));
                }
            });
        }
        // Records are summed per slot key in a LinkedHashMap, which keeps the sorted order;
        // maxVolume follows the largest running slot total, so slot counts 2 and 5 give 7.
        for (int x = 0; x < dataBeanList.size(); x++) {
            String key;
            if (currentType == dayHours) {
                key = dataBeanList.get(x).getStatisticHour();
            } else {
                key = dataBeanList.get(x).getStatisticDate();
            }
            if (alarms.containsKey(key)) {
                AlarmStatisticBean.DataBean bean = alarms.get(key);
                bean.setCount(dataBeanList.get(x).getCount() + bean.getCount());
                if (maxVolume < bean.getCount()) {
                    maxVolume = bean.getCount();
                }
            } else {
                AlarmStatisticBean.DataBean bean = new AlarmStatisticBean.DataBean();
                bean.setCount(dataBeanList.get(x).getCount());
                bean.setAlarm(dataBeanList.get(x).getAlarm());
                if (currentType == dayHours) {
                    bean.setStatisticDate(dataBeanList.get(x).getStatisticHour());
                } else {
                    bean.setStatisticDate(dataBeanList.get(x).getStatisticDate());
                }
                alarms.put(key, bean);
                if (maxVolume < dataBeanList.get(x).getCount()) {
                    maxVolume = dataBeanList.get(x).getCount();
                }
            }
        }

        // Point x index i follows map order, so it lines up with mAxisXValues index i when both
        // share the same slot order.
        int i = 0;
        Iterator<Map.Entry<String, AlarmStatisticBean.DataBean>> alarmsIter = alarms.entrySet().iterator();
        while (alarmsIter.hasNext()) {
            Map.Entry<String, AlarmStatisticBean.DataBean> map = alarmsIter.next();
            //Y的坐标点
            float parseFloat = Float.parseFloat( map.getValue().getCount() +"");
            values.add(new PointValue(i, parseFloat));
            i++;
        }

        Line line = new Line(values);
        line.setColor(ChartUtils.COLORS[currentLine]);// 折线颜色
        line.setShape(shape);// 点图形
        line.setCubic(isCubic);// 曲线是否平滑，即是曲线还是折线
        line.setFilled(isFilled);// 是否填充曲线的面积
        line.setHasLabels(hasLabels);// 曲线的数据坐标是否加上备注
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);// 点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效）
        line.setHasLines(hasLines); // 是否用线显示。如果为false则没有曲线只有点显示
        line.setHasPoints(hasPoints); // 是否显示圆点

        if (pointsHaveDifferentColor) {
            line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
        }
        line.setStrokeWidth(1);
        // 点的大小
        if (null != mAxisXValues && mAxisXValues.size() > 30) {
            line.setPointRadius(1);
        } else if (null != mAxisXValues && mAxisXValues.size() > 20) {
            line.setPointRadius(2);
        } else {
            if (mAxisXValues != null) {
                line.setPointRadius(3);
            }
        }
        lines.add(line);

        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();// X轴
            axisX.setHasTiltedLabels(false);// X坐标轴字体是斜的显示还是直的，true是斜的显示
            axisX.setTextColor(Color.LTGRAY);// 设置字体颜色
            axisX.setTextSize(10);

            if (mAxisXValues != null) {
                // The same thresholds cap axis labels at 6, 4 or 3 characters.
                if (mAxisXValues.size() > 30) {
                    axisX.setMaxLabelChars(6);
                } else if (mAxisXValues.size() > 20) {
                    axisX.setMaxLabelChars(4);
                } else {
                    axisX.setMaxLabelChars(3);
                }
                axisX.setValues(mAxisXValues);  // 填充X轴的坐标名称
            }
            Axis axisY = new Axis().setHasLines(true);// y轴带分割线
            axisY.setTextSize(9);
            axisY.setHasTiltedLabels(false);

            if (hasAxesNames) {
                axisX.setName("Axis X");  // 两轴名字
                axisY.setName("Axis Y");
            }
            data.setAxisXBottom(axisX);// 设置X轴在底部
            data.setAxisYLeft(axisY);  //Y轴设置在左边
        } else { // 隐藏坐标轴
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);// 设置行为基准线

        chart.setLineChartData(data);// 给图表设置数据

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
