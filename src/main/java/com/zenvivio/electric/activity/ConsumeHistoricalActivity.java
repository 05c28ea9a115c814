/*
 * Shows a product's energy history as a line chart, with a small totals table, for a chosen date
 * range. onCreate wires the views, sets a default seven-day range and calls getVolume, which
 * requests records for the intent's prod_id with the stored token. Its callback fills
 * dataBeanList, the series selector and the table, then generateData draws one series and
 * resetViewport fixes the axes around maxVolume. The top tabs, the horizontal selector and a
 * CommonEvent with key 8 from EventBus change the range or the series name and call getVolume
 * again. Shared fields such as startDate, endDate, name, maxVolume and numberOfPoints carry state
 * between these steps, so the order of calls matters.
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
import com.zenvivio.electric.adapter.ProductionDataAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ConsumeBean;
import com.zenvivio.electric.bean.CurrencyBean;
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
import retrofit2.Callback;
import retrofit2.Response;

import torvovio.act.CustomActivity;
import torvovio.bean.TabEntity;
import torvovio.view.TitleBar;

import win.smartown.android.library.tableLayout.TableAdapter;
import win.smartown.android.library.tableLayout.TableLayout;

/**
 * 曲线图
 */
public class ConsumeHistoricalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Readouts filled when a chart point is selected (x label and y value); any tab selection
     * empties both.
     */
    public TextView tv_chart_x ;
    public TextView tv_chart_y;
    private LineChartView chart;
    private LineChartData data;
    /** 当前需要加载的类型*/
    private int currentType =1;
    /**
     * Series drawn on the chart, rebuilt on each successful response. When the server returns
     * fewer than three records, each record is followed by a zero-valued placeholder, so this can
     * hold more entries than the response.
     */
    private List<ConsumeBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Copy of the latest non-empty response without placeholders, shown by productionDataAdapter
     * in lv_listview.
     */
    private List<ConsumeBean.DataBean> allDataList = new ArrayList<>();
    /**
     * One label for each dataBeanList entry that has a date, placed at x equal to that entry's
     * position. The point-selection listener reads it back by index to fill tv_chart_x.
     */
    private List<AxisValue> mAxisXValues;
    private TableLayout tableLayout;
    /**
     * Three table rows, each a label followed by its total as a string; replaced on every call to
     * initContent.
     */
    private List<List<String>> contentList;
    private ListView lv_listview;
    /**
     * Product id read from the launching intent in initData and sent with every request.
     */
    private String prod_id;
    private ProductionDataAdapter productionDataAdapter;
    private TitleBar title_bar;
    private String granularity;
    private String companyId;
    private String endDate;
    private String startDate;
    private List<String> jizuNameList = new ArrayList<>();
    /**
     * Selected series name. Empty means the default, which plots Energy_Day and marks the first
     * selector entry. Only the three names built in getVolume produce points in generateData.
     */
    private String name ="";
    /**
     * Largest plotted value of the current load; resetViewport puts the chart's top at this plus
     * 10. getVolume sets it back to 0 before each request.
     */
    private Double maxVolume = 0.0;
    private CommonTabLayout sltb_top;
    private TextView tv_main_title;
    private Button title_back;
    /**
     * Entries shown by the horizontal selector. They are rebuilt with the three series names when
     * getVolume runs with type 2; otherwise only their chosen flags change.
     */
    private List<CurrencyBean> dataBeanList_table = new ArrayList<>();
    private RecyclerView RecyclerView;
    private DataHistoriAdapter adapter;
    private  ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles: last 7 days, last 30 days, custom. Their order must match the positions tested
     * in onTabSelect.
     */
    private String[] mTitles = {"最近7天","最近30天","自定义"};
    /**
     * Index into ChartUtils.COLORS for the line colour. When pointsHaveDifferentColor is set, the
     * points take the next colour, wrapping by modulo.
     */
    int currentLine =0;
    /**
     * currentType takes one of these values.
     */
    int dayHours = 24;
    /**
     * Only identity matters here: currentType is compared against these markers and they are never
     * used as counts. dayHours marks a custom range of a single day.
     */
    int weekDay = 7;
    int monthDay = 30;
    int custom = 60;


    // Number of points
    private int numberOfPoints = 24;

    /**
     * Style flags read only by generateData. With the values set here, axes are always built and
     * axis names are never set.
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
    private boolean pointsHaveDifferentColor;

    @Override
    public int getLayout() {
        return R.layout.activity_historical;
    }
    /**
     * Order matters. initView finds the views and sets the default range, and initData reads
     * prod_id and builds the adapters the response callback updates. Only then does getVolume(2)
     * start the first request, which also builds the three selector entries. The EventBus
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
        getVolume(2);
        initListener();
    }
    /**
     * Binds views, sets the title from the "prod_name" extra or the default chart title, and
     * prepares the default seven-day range before building the tabs.
     */
    public void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        sltb_top = (CommonTabLayout) findViewById(R.id.home_sltb_top);
        tv_chart_x = (TextView) findViewById(R.id.tv_chart_x);
        tv_chart_y = (TextView) findViewById(R.id.tv_chart_y);
        tableLayout = (TableLayout) findViewById(R.id.main_table);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        chart = (LineChartView) findViewById(R.id.chart);
        tv_main_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        RecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("prod_name"))){
            tv_main_title.setText(getIntent().getStringExtra("prod_name"));
        }else {
            tv_main_title.setText("曲线图");
        }
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //首次加载默认最近7天的
        currentType =weekDay;
        // endDate is the current time passed through DateTimeUtils. startDate is today's timestamp
        // minus six days of 86400000 ms, so the range spans seven calendar days including today.
        // If the current-date timestamp comes back empty, startDate stays null.
        String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
        endDate = time;
        granularity = "DAY";
        String currTime= DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
        if (!TextUtils.isEmpty(currTime)){
            startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(currTime) - 86400000L * 6);

        }
        initTopTab();
    }
    /**
     * Receives CommonEvent objects from EventBus on the main thread. Only key 8 acts, carrying the
     * start date in getValue and the end date in getOtherValue.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 8:
                String startTime = commonEvent.getValue();
                String endTime = commonEvent.getOtherValue();
                // Both strings go to timestamps and back through DateTimeUtils. If either is empty
                // the range is left as it was, yet getVolume(2) still reloads with the old dates.
                if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                    startTime = DateTimeUtils.date3TimeStamp(startTime);
                    endTime = DateTimeUtils.date3TimeStamp(endTime);
                }
                if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                    startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(startTime));
                    endDate = DateTimeUtils.timeStamp4Date(Long.parseLong(endTime));
                    // A start equal to the end selects the single-day case (currentType dayHours,
                    // granularity HOUR). Any other pair counts as a custom range with granularity
                    // DAY.
                    if (startDate.equals(endDate)){
                        granularity = "HOUR";
                        currentType =dayHours;
                    }else {
                        granularity = "DAY";
                        currentType = custom;
                    }
                }
                getVolume(2);
                break;
            default:
                break;
        }
    }
    /**
     * 能耗数据加载
     */
    private void getVolume(final int type) {
        // Reset so a maximum from the previous range or series cannot stretch the new y axis. Type
        // 2 also rebuilds the selector entries; type 1 keeps them and only refreshes which one is
        // chosen.
        maxVolume=0.0;
        String startTime  = "";
        String endTime = "";
        startTime = DateTimeUtils.date4TimeStamp(startDate);
        endTime = DateTimeUtils.date4TimeStamp(endDate);
        if (!TextUtils.isEmpty(endTime)){
            // Adds one day minus one millisecond so the request covers the whole end date; a
            // midnight value T becomes T + 86399999.
            long time = Long.parseLong(endTime)+86400000-1;
            endTime =""+time;
        }
        String token = SharedPreferenceUtils.getToken(mContext);
        // Asynchronous call whose callback overwrites shared fields, so if getVolume runs again
        // before this returns, whichever response arrives last decides what is shown.
        Call<ConsumeBean> call = RetrofitWapper.getInstance().create(InternetService.class).getConsumeDatas(token,prod_id,startTime,endTime);
        call.enqueue(new Callback<ConsumeBean>() {
            @Override
            public void onResponse(Call<ConsumeBean> call, Response<ConsumeBean> response) {
                // With no body only the progress dialog is hidden; the chart and table keep their
                // previous content.
                if (response.body() == null) {
                    sysCommon.hideProgressDialog();
                    return;
                }
                // Status 1 means success. Any other status shows the server's error text and
                // leaves the display unchanged.
                if (response.body().getStatus() != 1) {
                    CommonUtil.showToast(mContext,response.body().getError());
                    sysCommon.hideProgressDialog();
                }else{
                    ConsumeBean bean = response.body();
                    // Cleared here so that an empty result still redraws the chart with no points.
                    dataBeanList.clear();
                    if (bean.getData().size()>0){
                        tableLayout.setVisibility(View.VISIBLE);
                        allDataList.clear();
                        allDataList.addAll(bean.getData());
                        // The list view gets the raw records together with the selected series
                        // name.
                        productionDataAdapter.setData(allDataList,name);
                        // Type 2 rebuilds the daily, monthly and yearly cumulative energy entries,
                        // then marks the entry whose name equals name. With an empty name none is
                        // marked in this branch.
                        if (2==type){
                            jizuNameList.clear();
                            dataBeanList_table.clear();
                            jizuNameList.add("日产量");
                            jizuNameList.add("月产量");
                            jizuNameList.add("年产量");
                            CurrencyBean currencyBea2 = new CurrencyBean();
                            currencyBea2.setName("电量-日累计");
                            CurrencyBean currencyBea3 = new CurrencyBean();
                            currencyBea3.setName("电量-月累计");
                            CurrencyBean currencyBea5 = new CurrencyBean();
                            currencyBea5.setName("电量-年累计");
                            dataBeanList_table.add(currencyBea2);
                            dataBeanList_table.add(currencyBea3);
                            dataBeanList_table.add(currencyBea5);
                            for (CurrencyBean entry : dataBeanList_table) {
                                entry.setChoosed(entry.getName().equals(name));
                            }
                        } else {
                            // For other types the existing entries only have their chosen flag
                            // updated, and only when a name is set.
                            if (dataBeanList_table != null && dataBeanList_table.size() > 0) {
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
                        adapter.notifyDataSetChanged();
                        dataBeanList.clear();
                        // With a selected name, maxVolume becomes the largest value of the
                        // matching field among the returned records; monthly values 120, 340 and
                        // 90 give 340.
                        if (!TextUtils.isEmpty(name)){
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // Padding rule: when fewer than three records arrive, each is
                                // followed by a zero entry dated with the current timestamp, so
                                // two records become four entries. j only takes 0, so the date
                                // offset j*1 is always 0.
                                if (bean.getData().size()<3){
                                    dataBeanList.add(bean.getData().get(i));
                                    for (int j = 0; j < 1; j++) {
                                        ConsumeBean.DataBean bean1= new ConsumeBean.DataBean();
                                        bean1.setEnergy_Day(0.00);
                                        bean1.setEnergy_Month(0.00);
                                        bean1.setEnergy_Year(0.00);
                                        bean1.setInput_Date(Long.parseLong(DateTimeUtils.timeStamp())-j*1);
                                        dataBeanList.add(bean1);
                                    }
                                }else {
                                    dataBeanList.add(bean.getData().get(i));
                                }
                                if (name.equals("电量-日累计")) {
                                    if (bean.getData().get(i).getEnergy_Day() > maxVolume) {
                                        maxVolume = bean.getData().get(i).getEnergy_Day();
                                    }
                                }
                                if (name.equals("电量-月累计")) {
                                    if (bean.getData().get(i).getEnergy_Month() > maxVolume) {
                                        maxVolume = bean.getData().get(i).getEnergy_Month();
                                    }
                                }
                                if (name.equals("电量-年累计")) {
                                    if (bean.getData().get(i).getEnergy_Year() > maxVolume) {
                                        maxVolume = bean.getData().get(i).getEnergy_Year();
                                    }
                                }
                            }
                        }else {
                            // Without a name the first entry (the daily series) is marked chosen,
                            // and maxVolume becomes the largest non-null Energy_Day. Values 3.5,
                            // 7.2 and 5.0 give 7.2; total holds that maximum, not a sum.
                            dataBeanList_table.get(0).setChoosed(true);
                            double total = 0.00;
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (bean.getData().size()<3){
                                    dataBeanList.add(bean.getData().get(i));
                                    for (int j = 0; j < 1; j++) {
                                        ConsumeBean.DataBean bean1= new ConsumeBean.DataBean();
                                        bean1.setEnergy_Day(0.00);
                                        bean1.setEnergy_Month(0.00);
                                        bean1.setEnergy_Year(0.00);
                                        bean1.setInput_Date(Long.parseLong(DateTimeUtils.timeStamp())-j*1);
                                        dataBeanList.add(bean1);
                                    }
                                }else {
                                    dataBeanList.add(bean.getData().get(i));
                                }
                                if (bean.getData().get(i).getEnergy_Day()!=null){
                                    if (total<bean.getData().get(i).getEnergy_Day()){
                                        total = bean.getData().get(i).getEnergy_Day();
                                    }
                                }
                            }
                            maxVolume = total;
                        }
                        // initContent derives the axis labels, totals and numberOfPoints from
                        // dataBeanList, then the table adapter is installed again to show them.
                        initContent(type);
                        firstRowAsTitle();
                    }else {
                        // An empty result hides the table; contentList, mAxisXValues and
                        // numberOfPoints keep their previous values.
                        tableLayout.setVisibility(View.GONE);
                    }
                    sysCommon.hideProgressDialog();
                    // generateData runs before resetViewport, so the y range also covers any
                    // larger sum found while grouping duplicate dates.
                    generateData(false);
                    resetViewport();
                }
            }
            @Override
            public void onFailure(Call<ConsumeBean> call, Throwable t) {
                // On failure the dialog is hidden and the message is only logged; the chart keeps
                // the previous data.
                sysCommon.hideProgressDialog();
                Logger.d( "网络请求失败，请稍后重试！");
            }
        });
    }
    /**
     * Adds one TabEntity per title, using the same drawable for the selected and unselected
     * states. Tab 0, the seven-day range, starts selected to match the default set in initView.
     */
    private void initTopTab() {
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, R.drawable.empty_point, R.drawable.empty_point));
        }
        sltb_top.setTabData(mTabEntities);
        sltb_top.setCurrentTab(0);
    }
    /**
     * Must run after initView, since it uses lv_listview, RecyclerView and chart. prod_id is read
     * here, before the first getVolume sends it.
     */
    public void initData(){

        productionDataAdapter = new ProductionDataAdapter(mContext,allDataList);
        lv_listview.setAdapter(productionDataAdapter);
        prod_id = getIntent().getStringExtra("prod_id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);//LinearLayoutManager是继承LayoutManager,所以进行添加
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView 布局方式为横向布局
        RecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DataHistoriAdapter(mContext,dataBeanList_table);
        RecyclerView.setAdapter(adapter);
        // Picking an entry stores its name and reloads with type 1, which keeps the entries and
        // redraws the chart with that series.
        adapter.setOnItemClickListener(new DataHistoriAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(CurrencyBean data, int position) {
                name="";
                name= data.getName();
                getVolume(1);
            }
        });

        // *** chart configuration ***

        // Disable viewport recalculations.
        chart.setViewportCalculationEnabled(false);

        // Value selection drives the listener set in initListener. Zoom works inside the maximum
        // viewport that resetViewport sets.
        chart.setValueSelectionEnabled(true);

        chart.setZoomEnabled(true);
        // With maxVolume 0 and numberOfPoints 24, the initial range runs 0 to 10 vertically and 0
        // to 23 horizontally.
        resetViewport();
    }
    //设置表格的第一行为标题
    private void firstRowAsTitle() {
        // Two columns. Column c takes element c of every row in contentList, so column 0 holds the
        // three labels and column 1 their totals.
        tableLayout.setAdapter(new TableAdapter() {
            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String[] getColumnContent(int row) {
                int size = contentList.size();
                String[] content = new String[size];
                for (int i = 0; i < size; i++) {
                    // A null row yields an empty cell.
                    if (contentList.get(i) == null) {
                        content[i] = "";
                    } else {
                        if (contentList.get(i).size() < row) {
                            content[i] = "";
                        } else {
                            content[i] = contentList.get(i).get(row);
                        }
                    }

                }
                return content;
            }
        });
    }
    /**
     * Walks dataBeanList once, building x labels for dated entries and adding the non-null
     * Ore_Day, Ore_Month and Ore_Year values into three table rows. Totals use Double's string
     * form, so 3.0 appears as "3.0".
     */
    private void initContent(int type) {
        contentList = new ArrayList<>();
        mAxisXValues =  new ArrayList<AxisValue>();
        Double thTatal =0.0;//日产量
        Double fpTatal =0.0;//月产量
        Double pcTatal =0.0;//年产量
        // Counts every entry, placeholders included; resetViewport uses it for the right edge, so
        // 7 entries give a right edge of 6.
        numberOfPoints = dataBeanList.size();
        if (dataBeanList !=null && !dataBeanList.isEmpty()){
            for (int i= 0;i<dataBeanList.size();i++){
                if (dataBeanList.get(i).getInput_Date()!=null){
                    // The label for entry i sits at x = i. Undated entries leave a gap in
                    // positions, but not in the list indices the selection listener uses.
                    String time = DateTimeUtils.timeStampMonthDate2(dataBeanList.get(i).getInput_Date());
                    mAxisXValues.add(new AxisValue(i).setLabel(time));
                }
                if (dataBeanList.get(i).getOre_Day()!=null){
                    thTatal = DoubleUtil.sum(thTatal,dataBeanList.get(i).getOre_Day());
                }
                if (dataBeanList.get(i).getOre_Month()!=null){
                    fpTatal = DoubleUtil.sum(fpTatal,dataBeanList.get(i).getOre_Month());
                }
                if (dataBeanList.get(i).getOre_Year()!=null){
                    pcTatal = DoubleUtil.sum(pcTatal,dataBeanList.get(i).getOre_Year());
                }
            }
        }
        List<String> priceList = new ArrayList<>();
        priceList.add("日产量");
        priceList.add(""+thTatal);
        contentList.add(priceList);

        List<String> purchaseQuantityList = new ArrayList<>();
        purchaseQuantityList.add("月产量");
        purchaseQuantityList.add(""+fpTatal);
        contentList.add(purchaseQuantityList);

        List<String> purchaseOutQuantityList = new ArrayList<>();
        purchaseOutQuantityList.add("年产量");
        purchaseOutQuantityList.add(""+pcTatal);
        contentList.add(purchaseOutQuantityList);
    }

    /**
     * Reloads the current range and series with type 1, so the selector entries stay as they are.
     */
    @Override
    public void onRefresh() {
        getVolume(1);
    }

    /**
     * Viewport calculation is off, so this is where the visible range gets set. With maxVolume 7.2
     * and 7 entries the range is 0 to 17.2 vertically and 0 to 6 horizontally.
     */
    private void resetViewport() {
        // Reset viewport height range to (0, maxVolume + 10)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top =(float)(maxVolume+10);
        v.left = 0;
        v.right = numberOfPoints - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    /**
     * Groups dataBeanList entries that share an Input_Date string into buckets kept in first-seen
     * order by the LinkedHashMap. It adds up the selected field within each bucket and plots
     * bucket k at x = k. clearFlag true resets maxVolume first; the callback passes false, so the
     * maximum from the raw records stands and rises only if a merged sum exceeds it.
     */
    private void generateData(boolean clearFlag) {

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        Map<String, ConsumeBean.DataBean> alarms = new LinkedHashMap<String, ConsumeBean.DataBean>();
        if (clearFlag) {
            maxVolume=0.0;
        }
        for (int j = 0; j < dataBeanList.size(); ++j) {
            String key ="";
            // Entries without a date all get the empty key and therefore share one bucket.
            if (dataBeanList.get(j).getInput_Date()!=null){
                key = dataBeanList.get(j).getInput_Date()+"";
            }

            // Two entries with the same timestamp and daily values 2.0 and 3.0 become one point of
            // 5.0, and maxVolume rises to 5.0 if it was lower.
            if (alarms.containsKey(key)) {
                if (!TextUtils.isEmpty(name)){
                    if (name.equals("电量-日累计")) {
                        alarms.get(key).setEnergy_Day(alarms.get(key).getEnergy_Day() + dataBeanList.get(j).getEnergy_Day());
                        if (maxVolume < alarms.get(key).getEnergy_Day()) {
                            maxVolume = alarms.get(key).getEnergy_Day();
                        }
                    }
                    if (name.equals("电量-月累计")) {
                        alarms.get(key).setEnergy_Month(alarms.get(key).getEnergy_Month() + dataBeanList.get(j).getEnergy_Month());
                        if (maxVolume < alarms.get(key).getEnergy_Month()) {
                            maxVolume = alarms.get(key).getEnergy_Month();
                        }
                    }
                    if (name.equals("电量-年累计")) {
                        alarms.get(key).setEnergy_Year(alarms.get(key).getEnergy_Year() + dataBeanList.get(j).getEnergy_Year());
                        if (maxVolume < alarms.get(key).getEnergy_Year()) {
                            maxVolume = alarms.get(key).getEnergy_Year();
                        }
                    }
                }else {
                    alarms.get(key).setEnergy_Day(alarms.get(key).getEnergy_Day() + dataBeanList.get(j).getEnergy_Day());
                    if (maxVolume < alarms.get(key).getEnergy_Day()) {
                        maxVolume = alarms.get(key).getEnergy_Day();
                    }
                }

            }else{
                ConsumeBean.DataBean dayDataBean = new ConsumeBean.DataBean();
                // With a name outside the three series names nothing is stored, so the chart gets
                // no points.
                if (!TextUtils.isEmpty(name)){
                    if (name.equals("电量-日累计")) {
                        dayDataBean.setEnergy_Day(dataBeanList.get(j).getEnergy_Day());
                        alarms.put(key, dayDataBean);
                        if (maxVolume < dataBeanList.get(j).getEnergy_Day()) {
                            maxVolume = dataBeanList.get(j).getEnergy_Day();
                        }
                    }
                    if (name.equals("电量-月累计")) {
                        dayDataBean.setEnergy_Month(dataBeanList.get(j).getEnergy_Month());
                        alarms.put(key, dayDataBean);
                        if (maxVolume < dataBeanList.get(j).getEnergy_Month()) {
                            maxVolume = dataBeanList.get(j).getEnergy_Month();
                        }
                    }
                    if (name.equals("电量-年累计")) {
                        dayDataBean.setEnergy_Year(dataBeanList.get(j).getEnergy_Year());
                        alarms.put(key, dayDataBean);
                        if (maxVolume < dataBeanList.get(j).getEnergy_Year()) {
                            maxVolume = dataBeanList.get(j).getEnergy_Year();
                        }
                    }
                }else {
                    // In the default case a null Energy_Day is stored as is and later plotted as
                    // 0.
                    dayDataBean.setEnergy_Day(dataBeanList.get(j).getEnergy_Day());
                    alarms.put(key, dayDataBean);
                    if (dataBeanList.get(j).getEnergy_Day()!=null){
                        if (maxVolume < dataBeanList.get(j).getEnergy_Day()) {
                            maxVolume = dataBeanList.get(j).getEnergy_Day();
                        }
                    }
                }

            }

        }
        int k = 0;
        // x positions come from k, the bucket order, not from the entry positions used for the
        // axis labels. The two match when every entry has its own date.
        for (Map.Entry<String, ConsumeBean.DataBean> map : alarms.entrySet()) {
            if (!TextUtils.isEmpty(name)){
                if (name.equals("电量-日累计")) {
                    // The Double is turned into a float through its string form.
                    values.add(new PointValue(k, Float.parseFloat(map.getValue().getEnergy_Day() + "")));
                    k++;
                }
                if (name.equals("电量-月累计")) {
                    values.add(new PointValue(k, Float.parseFloat(map.getValue().getEnergy_Month() + "")));
                    k++;
                }
                if (name.equals("电量-年累计")) {
                    values.add(new PointValue(k, Float.parseFloat(map.getValue().getEnergy_Year() + "")));
                    k++;
                }
            }else {
                if (map.getValue().getEnergy_Day()!=null){
                    values.add(new PointValue(k, Float.parseFloat(map.getValue().getEnergy_Day() + "")));
                    k++;
                }else {
                    values.add(new PointValue(k, Float.parseFloat(0+ "")));
                    k++;
                }

            }
        }

        //In most cased you can call data model methods in builder-pattern-like manner.
        Line line = new Line(values).setColor(ChartUtils.COLORS[currentLine]).setShape(shape)
                .setCubic(isCubic).setFilled(isFilled).setHasLabels(hasLabels)
                .setHasLabelsOnlyForSelected(hasLabelForSelected).setHasLines(hasLines).setHasPoints(hasPoints);
        // Values shown on a selected point use two decimal digits.
        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);


        line.setFormatter(chartValueFormatter);
        if (pointsHaveDifferentColor) {
            line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
        }
        line.setStrokeWidth(1);
        // Point radius shrinks as the label count grows: over 30 labels gives 1, 21 to 30 gives 2,
        // fewer gives 3. A thirty-day range with one record per day has 30 labels and gets 2.
        // Before the first initContent mAxisXValues is null and the library's default radius
        // stays.
        if (mAxisXValues !=null && mAxisXValues.size()>30){
            line.setPointRadius(1);
        }else if (mAxisXValues !=null && mAxisXValues.size()>20){
            line.setPointRadius(2);
        }else if (mAxisXValues !=null){
            line.setPointRadius(3);
        }
        lines.add(line);

        data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.LTGRAY);
            axisX.setTextSize(10);
            // The label width reserved on the x axis follows the same thresholds: 7 characters
            // above 30 labels, 6 above 20, otherwise 1.
            if (mAxisXValues !=null){
                if (mAxisXValues.size()>30){
                    axisX.setMaxLabelChars(7);
                }else if (mAxisXValues.size()>20){
                    axisX.setMaxLabelChars(6);
                }else {
                    axisX.setMaxLabelChars(1);
                }
                axisX.setValues(mAxisXValues);
            }

            Axis axisY = new Axis().setHasLines(true);
            axisY.setTextSize(9);
            axisY.setHasTiltedLabels(false);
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

        // A base value of negative infinity lets the filled area reach down to the bottom of the
        // chart.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        // Replaces the whole data model; resetViewport must follow because viewport calculation is
        // disabled.
        chart.setLineChartData(data);

    }

    public void initListener(){

        // Selecting a point shows the label at the same list index and the point's y value. Any
        // exception from the lookup, such as an index beyond the label list, leaves the readouts
        // unchanged.
        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                try {
                    tv_chart_x.setText(String.valueOf(mAxisXValues.get(pointIndex).getLabelAsChars()));
                    tv_chart_y.setText(""+value.getY());
                }catch (Exception e){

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
                    // Readouts are cleared because they belong to the previous range.
                    tv_chart_x.setText("");
                    tv_chart_y.setText("");
                    // Tab 0 runs from today's timestamp minus six days to now, seven calendar
                    // days. The request is sent only if the current-date timestamp is non-empty.
                    if (position == 0) {
                        currentType = weekDay;
                        String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                        endDate = time.toString();
                        granularity = "DAY";
                        String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                        if (!TextUtils.isEmpty(currTime)) {
                            long cutime = Long.parseLong(currTime);
                            startDate = DateTimeUtils.timeStamp4Date(cutime - 86400000L * 6);
                            getVolume(2);
                        }
                    }
                    // Tab 1 subtracts 29 days, giving thirty calendar days including today.
                    if (1 == position) {
                        currentType = monthDay;
                        String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                        endDate = time.toString();
                        granularity = "DAY";
                        String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                        if (!TextUtils.isEmpty(currTime)) {
                            long cutime = Long.parseLong(currTime);
                            startDate = DateTimeUtils.timeStamp4Date(cutime - 86400000L * 29);
                            getVolume(2);
                        }
                    }
                    // Tab 2 opens CustomActivity with the current dates as extras. currentType
                    // becomes custom at once, before any new range arrives, so reselecting reopens
                    // the picker. In this class a custom range is applied only by
                    // onEventMainThread on key 8.
                    if (2 == position) {
                        currentType = custom;
                        Intent intent = new Intent(mContext, CustomActivity.class);
                        intent.putExtra("startDate",startDate);
                        intent.putExtra("endDate",endDate);
                        startActivity(intent);
                    }

            }
            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab reopens the picker only when currentType is weekDay or custom.
                // Reselecting after the thirty-day or single-day view does nothing.
                if (currentType == weekDay || currentType == custom) {
                    currentType = custom;
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate",startDate);
                    intent.putExtra("endDate",endDate);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Unregisters to match the registration in onCreate, so the bus stops delivering CommonEvent
     * objects to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
