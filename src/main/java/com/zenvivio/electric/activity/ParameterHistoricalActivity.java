/*
 * Shows one product's parameter history over a chosen date range as a line chart, a strip of
 * parameter-name chips and a table. The tab bar or an EventBus event with key 8 sets startDate and
 * endDate. getVolume then fetches readings for prod_id over that range through Retrofit. Its
 * callback rebuilds the chips, the filtered readings, the table rows and the x-axis labels, then
 * redraws the chart. The steps share fields: dataBeanList holds the plotted readings, name holds
 * the chip selection, and maxVolume and numberOfPoints size the viewport.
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
import com.zenvivio.electric.adapter.ParameterAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ParamsListBean;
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public class ParameterHistoricalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private LineChartView chart;
    private TextView tv_main_title;
    private TitleBar title_bar;
    private Button title_back;
    /**
     * Read from the launching intent in initData and sent with every fetch, so it must be set
     * before the first getVolume call.
     */
    private String prod_id;
    private RecyclerView RecyclerView;
    private ParameterAdapter adapter;
    /**
     * Only ever assigned one of dayHours, weekDay, monthDay or custom, and only compared against
     * them.
     */
    private int currentType = 1;
    /**
     * Readings that pass the current chip filter; generateData plots them and initContent turns
     * each one into a table row.
     */
    private List<ParamsListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Table header: the time column first, then each distinct parameter name in the order it first
     * appears in dataBeanList.
     */
    private List<String> jizuNameList = new ArrayList<>();
    /**
     * Chip names the user picked; empty, or containing the 全部 (all) entry, means every reading is
     * plotted.
     */
    private List<String> name = new ArrayList<>();
    /**
     * Integer height hint for the y range: reset to 0 at each fetch, raised by getVolume and
     * generateData, then read by resetViewport.
     */
    private int maxVolume = 0;
    /**
     * Chip list backing the adapter; the adapter was given this exact list, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<ParamsListBean.DataBean> dataBeanList_table = new ArrayList<>();
    /**
     * Distinct formatted days from the last non-empty response, in insertion order; its size
     * becomes numberOfPoints.
     */
    private Set<String> dates = new LinkedHashSet();


    public TextView tv_chart_x;
    public TextView tv_chart_y;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab labels for today, yesterday, last 7 days, last 30 days and custom; their indices are the
     * positions handled in onTabSelect.
     */
    private String[] mTitles = {"今天", "昨天", "最近7天", "最近30天", "自定义"};
    /**
     * Index into ChartUtils.COLORS for the single line drawn.
     */
    int currentLine = 0;
    int dayHours = 24;
    int weekDay = 7;
    int monthDay = 30;
    int custom = 60;
    private String startDate;
    private String endDate;
    private String companyId;
    private CommonTabLayout sltb_top;
    private LineChartData data;

    private String granularity;

    // 表格
    private TableLayout tableLayout;
    /**
     * Table rows: the header row first, then one row per reading; the adapter from firstRowAsTitle
     * reads columns out of it.
     */
    private List<List<String>> contentList;
    private String[] fields;


    /**
     * Default only; initContent replaces it with the number of distinct days, which sets the
     * viewport's right edge.
     */
    private int numberOfPoints = 24;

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
    private boolean pointsHaveDifferentColor;
    /**
     * One x-axis label per distinct day at positions 0, 1, 2 and so on, in the same order
     * generateData emits points, so a point index also indexes its label.
     */
    private List<AxisValue> mAxisXValues;


    @Override
    public int getLayout() {
        return R.layout.activity_parameter_historical;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets a key-8 event reach onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Both init calls must precede getVolume: initView sets the default seven-day range, and
        // initData reads prod_id and creates the adapter that the callback notifies.
        initView();
        initData();
        //先获取全部数据，用于初始化表格数据，表格只会一次新加载全部数据进行初始化
        getVolume(2);
        // The tab listener is not yet attached when initTopTab selects tab 2, so that selection
        // starts no second fetch.
        initListener();
    }


    public void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        sltb_top = (CommonTabLayout) findViewById(R.id.home_sltb_top);
        tv_chart_x = (TextView) findViewById(R.id.tv_chart_x);
        tv_chart_y = (TextView) findViewById(R.id.tv_chart_y);
        tableLayout = (TableLayout) findViewById(R.id.main_table);
        chart = (LineChartView) findViewById(R.id.chart);
        tv_main_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        RecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Title comes from the prod_name extra, falling back to a generic chart title when the
        // extra is missing or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("prod_name"))) {
            tv_main_title.setText(getIntent().getStringExtra("prod_name"));
        } else {
            tv_main_title.setText("曲线图");

        }
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The default range matches tab 2: endDate is today and startDate is six days earlier, so
        // the range spans seven calendar days inclusive. Both are day strings from timeStamp4Date,
        // and getVolume parses them back.
        currentType = weekDay;
        String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
        endDate = time.toString();
        granularity = "DAY";
        String currTime = DateTimeUtils.timeStamp();
        if (!TextUtils.isEmpty(currTime)) {
            long cutime = Long.parseLong(currTime);
            startDate = DateTimeUtils.timeStamp4Date(cutime - ((long) 6) * 24 * 3600 * 1000);
        }
        initTopTab();
    }

    /**
     * EventBus calls this on the main thread. Only key 8 is handled: value and otherValue carry
     * the start and end date strings, which become timestamps and then day strings in the format
     * the rest of the class uses.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 8:
                // 拿到开始时间和结束时间
                String startTime = commonEvent.getValue();
                String endTime = commonEvent.getOtherValue();
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    startTime = DateTimeUtils.date3TimeStamp(startTime);
                    endTime = DateTimeUtils.date3TimeStamp(endTime);
                }
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    startDate = DateTimeUtils.timeStamp4Date(Long.parseLong(startTime));
                    endDate = DateTimeUtils.timeStamp4Date(Long.parseLong(endTime));
                    // A range whose start and end fall on the same day is treated like the
                    // single-day tabs; any longer span is marked custom.
                    if (startDate.equals(endDate)) {
                        granularity = "DAY";
                        currentType = dayHours;
                    } else {
                        granularity = "DAY";
                        currentType = custom;
                    }
                }
                // The fetch runs even if either string was empty, and then uses the previous
                // range; type 2 resets the chip selection to all.
                getVolume(2);
                break;
        }
    }

    /**
     * With type 2 the selection is reset to the all chip and the table adapter is installed; with
     * type 1 the current name selection is kept and used to filter the readings.
     */
    private void getVolume(int type) {
        maxVolume = 0;
        String token = SharedPreferenceUtils.getToken(mContext);
        String startTime = DateTimeUtils.date4TimeStamp(startDate);
        String endTime = DateTimeUtils.date4TimeStamp(endDate);
        // Adds 86,399,999 ms (one day minus 1 ms) to the parsed end date, so readings throughout
        // the end day fall inside the request.
        if (!TextUtils.isEmpty(endTime)) {
            endTime = (Long.parseLong(endTime) + (long) 3600 * 24 * 1000 - 1) + "";
        }
        // Each branch of both callbacks hides this dialog again.
        sysCommon.showProgressDialog(ParameterHistoricalActivity.this);
        Call<ParamsListBean> call = RetrofitWapper.getInstance().create(InternetService.class).getParamsDatas(token, prod_id, startTime, endTime);
        call.enqueue(new Callback<ParamsListBean>() {
            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                // A null body only hides the dialog; the previous chips, table and chart stay as
                // they were.
                if (response.body() == null) {
                    sysCommon.hideProgressDialog();
                } else if (response.body().getStatus() != 1) {
                    CommonUtil.showToast(mContext, response.body().getError());
                    sysCommon.hideProgressDialog();
                } else {
                    ParamsListBean bean = response.body();
                    dataBeanList_table.clear();
                    dataBeanList.clear();
                    jizuNameList.clear();
                    if (bean.getData().size() > 0) {
                        tableLayout.setVisibility(View.VISIBLE);
                        // Collects distinct parameter names; because this is a HashSet, the order
                        // of chips after the all chip need not follow the response order.
                        Set<String> prodlines = new HashSet<>();
                        //筛选全部
                        ParamsListBean.DataBean databean = new ParamsListBean.DataBean();
                        databean.setParam_name("全部");
                        if (name.contains("全部")) {
                            databean.setChoosed(true);
                        } else {
                            databean.setChoosed(false);
                        }
                        dataBeanList_table.add(databean);
                        // dates is rebuilt per response. The first reading is always added; later
                        // ones only when param_date is non-null and positive. Repeated days
                        // collapse in the set.
                        dates.clear();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if (dates == null || dates.size() <= 0) {
                                String time = DateTimeUtils.timeStamp2Date(bean.getData().get(i).getParam_date());
                                dates.add(time);
                            } else {
                                if (bean.getData().get(i).getParam_date() != null && bean.getData().get(i).getParam_date() > 0 && !dates.contains(bean.getData().get(i).getParam_date() + "")) {
                                    String time = DateTimeUtils.timeStamp2Date(bean.getData().get(i).getParam_date());
                                    dates.add(time);
                                }
                            }
                            prodlines.add(bean.getData().get(i).getParam_name());

                        }
                        // One chip per distinct name, marked chosen when that name is in the
                        // current selection.
                        if (prodlines != null && prodlines.size() > 0) {
                            for (String prodline : prodlines) {
                                ParamsListBean.DataBean dataBean = new ParamsListBean.DataBean();
                                if(name.size()>0) {
                                    for (int i = 0; i < name.size(); i++) {
                                        if (prodline.equals(name.get(i))) {
                                            dataBean.setChoosed(true);
                                        }
                                    }
                                }
                                dataBean.setParam_name(prodline);
                                dataBeanList_table.add(dataBean);
                            }
                        }
                        // A full reload forgets the previous selection and highlights only the all
                        // chip.
                        if (type == 2) {
                            name.clear();
                            for (int i = 0; i < dataBeanList_table.size(); i++) {
                                dataBeanList_table.get(i).setChoosed(false);
                            }
                            dataBeanList_table.get(0).setChoosed(true);

                        }
                        adapter.notifyDataSetChanged();
                        dataBeanList.clear();
                        // Type 2 plots every reading, and maxVolume first gets their truncated
                        // sum: for example, 1.5, 2.7 and 3.9 give 8. Because name is empty here,
                        // generateData(true) below replaces that with the largest daily total.
                        if (type == 2) {

                            double sum = 0.0;
                            for (int i = 0; i < bean.getData().size(); i++) {
                                dataBeanList.add(bean.getData().get(i));
                                sum=DoubleUtil.sum(bean.getData().get(i).getParam_value(),sum);
                            }
                            maxVolume = new Double(sum).intValue();
                        } else {
                            if (name.size() > 0) {
                                if (name.contains("全部")) {
                                    double sum = 0.0;
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        dataBeanList.add(bean.getData().get(i));
                                        sum=DoubleUtil.sum(bean.getData().get(i).getParam_value(),sum);
                                    }
                                    maxVolume = new Double(sum).intValue();
                                } else {
                                    // Keeps only readings whose name equals a selected chip;
                                    // maxVolume becomes the largest single value, truncated to
                                    // int.
                                    for(int x=0;x<name.size();x++) {
                                        for (int i = 0; i < bean.getData().size(); i++) {
                                            if(name.get(x).equals(bean.getData().get(i).getParam_name())){
                                                dataBeanList.add(bean.getData().get(i));
                                                if (bean.getData().get(i).getParam_value() > maxVolume) {
                                                    maxVolume = new Double(bean.getData().get(i).getParam_value()).intValue();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // No selection falls back to showing everything, with the all chip
                                // highlighted.
                                dataBeanList_table.get(0).setChoosed(true);
                                double sum = 0.0;
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    dataBeanList.add(bean.getData().get(i));
                                    sum=DoubleUtil.sum(bean.getData().get(i).getParam_value(),sum);
                                }
                                maxVolume = new Double(sum).intValue();
                            }
                        }

                        jizuNameList.clear();
                        jizuNameList.add("时间");
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            // ishave ends up as whether this name is already a column, so each
                            // name is added once; null names never become columns.
                            boolean ishave=true;
                            for(int x=0;x<jizuNameList.size();x++){
                                ishave=jizuNameList.contains(dataBeanList.get(i).getParam_name());
                            }
                            if (!ishave) {
                                if(dataBeanList.get(i).getParam_name()!=null) {
                                    jizuNameList.add(dataBeanList.get(i).getParam_name());
                                }
                            }
                        }
                        fields = new String[dataBeanList.size() + 1];
                        fields[0] = "时间";
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            fields[i + 1] = dataBeanList.get(i).getParam_name();
                        }
                        // Must run after jizuNameList is built, because each row's blank padding
                        // depends on its name's column index. It also rebuilds mAxisXValues and
                        // numberOfPoints, which generateData and resetViewport read.
                        initContent(type);
                        // The table adapter is installed only on type 2; it reads contentList and
                        // jizuNameList whenever it is queried.
                        if (2 == type) {
                            firstRowAsTitle();
                        }
                        // true when everything is shown, so generateData restarts maxVolume at 0
                        // and ends with the largest daily total instead of the raw sum.
                        generateData(name.contains("全部") || name.size() == 0);
                    } else {
                        // An empty response hides the table; dataBeanList was already cleared, so
                        // the chart is redrawn with no points.
                        tableLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    sysCommon.hideProgressDialog();
                    // resetViewport uses the maxVolume and numberOfPoints left by the steps above;
                    // the following generateData(false) rebuilds the line without resetting
                    // maxVolume.
                    resetViewport();
                    generateData(false);
                }
            }

            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {
                // A failure only hides the dialog and logs; the previous display is kept.
                sysCommon.hideProgressDialog();
                Logger.d("网络请求失败，请稍后重试！");
            }
        });
    }

    private void initTopTab() {
        for (String mTitle : mTitles) {
            // The selected and unselected icon use the same drawable, so tabs differ only by their
            // text styling.
            mTabEntities.add(new TabEntity(mTitle, R.drawable.empty_point, R.drawable.empty_point));
        }
        sltb_top.setTabData(mTabEntities);//设置tab的标题，选中的图标，没有选中的图标
        //默认最近七天
        sltb_top.setCurrentTab(2);
    }

    public void initData() {
        // prod_id must be read here, before the first getVolume in onCreate uses it.
        prod_id = getIntent().getStringExtra("prod_id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ParameterAdapter(mContext, dataBeanList_table);
        //设置适配器
        RecyclerView.setAdapter(adapter);
        // A tap replaces the selection with that one name, so only one chip is active at a time,
        // then refetches the same range with type 1. Tapping the all chip plots everything again.
        adapter.setOnItemClickListener(new ParameterAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(ParamsListBean.DataBean data, int position) {
                name.clear();
                name.add(data.getParam_name());
                getVolume(1);
            }
        });


        // Disable viewport recalculations.
        chart.setViewportCalculationEnabled(false);


        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(true);

        // With maxVolume 0 and the default 24 points, the first viewport spans 0 to 0 vertically
        // and 0 to 23 horizontally until data arrives.
        resetViewport();

    }

    /**
     * Rebuilds the table rows and the x-axis labels from dataBeanList and jizuNameList.
     */
    private void initContent(int type) {
        contentList = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        List<String> field = new ArrayList<>();

        for (int i = 0; i < jizuNameList.size(); i++) {
            field.add(jizuNameList.get(i));
        }
        contentList.add(field);
        // One chart point per distinct day, so the viewport width follows the day count.
        numberOfPoints = dates.size();
        int fff = 0;
        List<String> f1 = new ArrayList<>();
        f1.add("时间");
        for (int x = 1; x < jizuNameList.size(); x++) {
            f1.add(jizuNameList.get(x));
        }
        Set<String> labelled = new HashSet<>();
        for (int j = 0; j < dataBeanList.size(); j++) {
            List<String> f2 = new ArrayList<>();
            String time = DateTimeUtils.timeStampMonthDate(dataBeanList.get(j).getParam_date());
            // labelled.add is true only for the first reading of each day, so each day gets one
            // label. For example, readings on days 1, 1 and 2 give labels at positions 0 and 1.
            if (labelled.add(DateTimeUtils.timeStamp2Date(dataBeanList.get(j).getParam_date()))) {
                mAxisXValues.add(new AxisValue(fff).setLabel(time));
                fff++;
            }
            f2.add(time);
            // Pads blanks for the columns before this name's column. With header [time, A, B], a B
            // reading (index 2) gives [time, "", value] and an A reading gives [time, value]. A
            // name that is not in the header (index -1) gets no padding.
            for (int c = 1; c < jizuNameList.indexOf(dataBeanList.get(j).getParam_name()); c++) {
                f2.add("");
            }
            f2.add(dataBeanList.get(j).getParam_value().toString());
            contentList.add(f2);

        }
    }


    private void firstRowAsTitle() {
        // The table pulls data one column at a time; each column is gathered by reading the same
        // cell position from every row.
        tableLayout.setAdapter(new TableAdapter() {
            @Override
            public int getColumnCount() {
                return jizuNameList.size();
            }

            @Override
            public String[] getColumnContent(int position) {
                int rowCount = contentList.size();
                String[] contents = new String[rowCount];
                for (int i = 0; i < rowCount; ++i) {
                    // Rows shorter than the requested column give an empty cell instead of
                    // failing, since padded rows stop at their own value.
                    if (contentList.get(i) == null) {
                        contents[i] = "";
                    } else if (contentList.get(i).size() <= position) {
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
        getVolume(1);
    }

    private void resetViewport() {
        // Starts from a copy of the current maximum viewport, then overwrites all four edges.
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        // Adds 25% headroom above maxVolume, so 80 gives a top of 100. The right edge is the last
        // point index, so seven days span 0 to 6.
        v.top = (float) (maxVolume + (maxVolume * 0.25));
        v.left = 0;
        v.right = numberOfPoints - 1;
        // Both the maximum and the current viewport are set because automatic viewport calculation
        // was turned off in initData.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }


    /**
     * Groups dataBeanList by formatted day, summing values that share a day into one point. A
     * reading of 3.5 and one of 2 on day 1, plus 4 on day 2, give points (0, 5.5) and (1, 4), and
     * maxVolume becomes at least 5. With isAll, maxVolume restarts at 0 first.
     */
    private void generateData(boolean isAll) {

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // A LinkedHashMap keyed by the same formatted day as initContent's labels keeps first-seen
        // order, so point i lines up with label i.
        Map<String, ParamsListBean.DataBean> alarms = new LinkedHashMap<String, ParamsListBean.DataBean>();
        List<String> date = new ArrayList<>();
        if (isAll) {
            maxVolume = 0;
        }
        for (int x = 0; x < dataBeanList.size(); x++) {

            String key = DateTimeUtils.timeStamp2Date(dataBeanList.get(x).getParam_date());

            // Sums onto the DataBean created for that day in the else branch, so the readings in
            // dataBeanList keep their own values.
            if (alarms.containsKey(key)) {
                double doubleValue = alarms.get(key).getParam_value();
                ParamsListBean.DataBean bean = alarms.get(key);
                bean.setParam_value(dataBeanList.get(x).getParam_value() + doubleValue);
                if (maxVolume < alarms.get(key).getParam_value()) {
                    maxVolume = new Double(alarms.get(key).getParam_value()).intValue();
                }
            } else {

                ParamsListBean.DataBean bean = new ParamsListBean.DataBean();
                bean.setParam_value(dataBeanList.get(x).getParam_value());
                bean.setParam_name(dataBeanList.get(x).getParam_name());
                if (currentType == dayHours) {
                    bean.setParam_date(dataBeanList.get(x).getParam_date());
                } else {
                    bean.setParam_date(dataBeanList.get(x).getParam_date());
                }
                alarms.put(key, bean);
                if (maxVolume < (dataBeanList.get(x).getParam_value())) {
                    maxVolume = new Double(dataBeanList.get(x).getParam_value()).intValue();
                }
            }
        }
        int i = 0;
        for (Map.Entry<String, ParamsListBean.DataBean> map : alarms.entrySet()) {
            // x is the running group index; the double value is converted to float through its
            // string form.
            values.add(new PointValue(i, Float.parseFloat(map.getValue().getParam_value() + "")));
            i++;
        }


        Line line = new Line(values);
        line.setColor(ChartUtils.COLORS[currentLine]);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        // Point labels show two decimal digits.
        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
        line.setFormatter(chartValueFormatter);
        if (pointsHaveDifferentColor) {
            line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
        }
        line.setStrokeWidth(1);

        // Points shrink as the day count grows: more than 30 labels gives radius 1, 21 to 30 gives
        // 2, and 20 or fewer gives 3.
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
                // The label character cap rises with the day count (6, 4 or 3) under the same
                // thresholds as the point radius.
                if (mAxisXValues.size() > 30) {
                    axisX.setMaxLabelChars(6); //最大LabelChar数
                } else if (mAxisXValues.size() > 20) {
                    axisX.setMaxLabelChars(4); //最大LabelChar数
                } else {
                    axisX.setMaxLabelChars(3); //最大LabelChar数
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

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);

    }

    public void initListener() {
        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                try {
                    // pointIndex doubles as the label index because points and labels share day
                    // order. An exception, such as a missing label for that index, is swallowed
                    // and leaves the readout unchanged.
                    tv_chart_x.setText(String.valueOf(mAxisXValues.get(pointIndex).getLabelAsChars()));
                    tv_chart_y.setText(value.getY() + "");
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
                // Clears the readout, since the previously tapped point no longer belongs to the
                // new range.
                tv_chart_x.setText("");
                tv_chart_y.setText("");
                // Today: start and end are both today, giving a single-day range.
                if (position == 0) {
                    currentType = dayHours;
                    String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                    startDate = time.toString();
                    endDate = time.toString();
                    granularity = "DAY";
                    getVolume(2);
                }
                // Yesterday: the current date's timestamp minus 86,400,000 ms, used as both start
                // and end. No fetch runs if that conversion comes back empty.
                if (1 == position) {
                    currentType = dayHours;
                    granularity = "DAY";
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if (!TextUtils.isEmpty(currTime)) {
                        long cutime = Long.parseLong(currTime);
                        startDate = DateTimeUtils.timeStamp4Date(cutime - 24 * 3600 * 1000);
                        endDate = startDate;
                        getVolume(2);
                    }
                }
                // Last seven days: start is six days before today, so both end days are included.
                if (2 == position) {
                    currentType = weekDay;
                    String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                    endDate = time.toString();
                    granularity = "DAY";
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if (!TextUtils.isEmpty(currTime)) {
                        long cutime = Long.parseLong(currTime);
                        startDate = DateTimeUtils.timeStamp4Date(cutime - ((long) 6) * 24 * 3600 * 1000);
                        getVolume(2);
                    }
                }
                // Last thirty days: start is 29 days before today, for 30 days inclusive.
                if (3 == position) {
                    currentType = monthDay;
                    String time = DateTimeUtils.timeStamp4Date(Long.parseLong(DateTimeUtils.timeStamp()));
                    endDate = time.toString();
                    granularity = "DAY";
                    String currTime = DateTimeUtils.date3TimeStamp(DateTimeUtils.getCurDate());
                    if (!TextUtils.isEmpty(currTime)) {
                        long cutime = Long.parseLong(currTime);
                        startDate = DateTimeUtils.timeStamp4Date(cutime - ((long) 29) * 24 * 3600 * 1000);
                        getVolume(2);
                    }
                }
                // Custom only opens the picker with the current range. The range and chart here
                // change only when onEventMainThread receives a key-8 event.
                if (4 == position) {
                    currentType = custom;
                    Intent intent = new Intent(mContext, CustomActivity.class);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);
                }

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the seven-day or custom tab reopens the picker, passing the current
                // range.
                if (currentType == weekDay || currentType == custom || position == 4) {
                    currentType = custom;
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
        // Matches the registration in onCreate so EventBus stops delivering to this activity.
        EventBus.getDefault().unregister(this);

    }

}
