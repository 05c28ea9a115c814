/*
 * Shows production yield for the chosen work place, either as a combo chart (yield columns with a
 * target line) or as a two-line chart. The data is fetched per month over a start and end range,
 * or per shift for one day. onCreateView sets the defaults and runs the monthly query. The mode
 * buttons, pickers, device dialogs and chart toggle change the shared fields (typeId, currentView,
 * workplaceId, startDate, endDate, dateStr) and rerun a query. Each successful response replaces
 * dataBeanList and is drawn only into the chart that currentView selects, or into the no-data
 * panel when the list is empty. Tapping a column in monthly mode opens a detail screen for that
 * row's month.
 */
package com.zenvivio.electric.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.ProduceInfoActivity;
import com.zenvivio.electric.adapter.DevInfoAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.bean.ProduceListBean;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 产量
 */

public class ProduceFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Column values are yields and its line points are targets. Taps on it go to
     * ValueTouchListener, which reads dataBeanList by column index.
     */
    @Bind(R.id.columnChart)
    ComboLineColumnChartView columnChart;//柱形图
    @Bind(R.id.tv_op)
    TextView tv_op;
    @Bind(R.id.tv_no)
    TextView tv_no;
    @Bind(R.id.rl_op)
    RelativeLayout rl_op;
    @Bind(R.id.rl_no)
    RelativeLayout rl_no;
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.tv_team)
    TextView tv_team;
    @Bind(R.id.tv_details)
    TextView tv_details;
    @Bind(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    /**
     * Visible in monthly mode (typeId 1). The tv_month handler shows it and the tv_team handler
     * hides it.
     */
    @Bind(R.id.ll_time)
    LinearLayout ll_time;//按月汇总
    /**
     * Visible in per-shift mode (typeId 2), the reverse of ll_time.
     */
    @Bind(R.id.ll_date)
    LinearLayout ll_date;//按班次汇总
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.tv_action)
    TextView tv_action;//查询
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;//年月
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;//年月
    @Bind(R.id.tv_date)
    TextView tv_date;//年月日
    @Bind(R.id.rl_time_start)
    RelativeLayout rl_time_start;//年月
    @Bind(R.id.rl_time_end)
    RelativeLayout rl_time_end;//年月
    @Bind(R.id.rl_date)
    RelativeLayout rl_date;//年月日
    @Bind(R.id.line_chart)
    LineChartView line_chart;//折线图
    @Bind(R.id.rl_lineChart)
    RelativeLayout rl_lineChart;
    @Bind(R.id.ll_columnChart)
    LinearLayout ll_columnChart;
    /**
     * Shown only when a successful response has an empty list; both chart containers are hidden at
     * the same time.
     */
    @Bind(R.id.ll_not_data)
    LinearLayout ll_not_data;//没有数据
    /**
     * Tapping it switches between the two chart views and changes its own icon to match.
     */
    @Bind(R.id.img_curve)
    ImageView img_curve;
    /**
     * List shown by the OP dialog; a tap reads the row at the tapped position from this list.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    /**
     * List shown by the Num dialog, read by position the same way.
     */
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();
    /**
     * Replaced wholesale by each successful query. Index i in it is the x position and column
     * index in both charts, which is what lets a column tap find its row.
     */
    private List<ProduceListBean.DataBean> dataBeanList = new ArrayList<>();
    private MachineNumInfoAdapter machineNumInfoAdapter;
    /**
     * Together with dateEnd, holds the picked range as Date objects for the order checks in the
     * start and end pickers. initData sets them to 182 days ago and now.
     */
    private Date dateStart;
    private Date dateEnd;
    /**
     * Refreshed to the current moment inside each picker callback, so "not after now" is checked
     * at selection time.
     */
    private Date nowDate;
    private DevInfoAdapter devInfoAdapter;
    private View inflate;
    private ListView lv_listview;
    private Dialog dialog;
    private String machineOP = "";
    private String machineNum = "";
    private int offSet = 1;
    private int limit = 10;
    /**
     * Sent with both queries. It stays empty until a device is picked in one of the dialogs.
     */
    private String workplaceId = "";
    private String machineId = "";
    /**
     * Range strings sent by the monthly query. initData fills them from DateTimeUtils, and the
     * pickers later replace them with yyyy-MM text.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Day string sent by the per-shift query; defaults to DateTimeUtils.getCurDate() and is
     * replaced by pvDate with yyyy-MM-dd text.
     */
    private String dateStr = "";
    /**
     * Largest yield or target found by setLineChartData, truncated to int; resetViewport uses it
     * for the top edge.
     */
    private int maxVolume = 0;
    /**
     * Right edge of the line chart viewport. setLineChartData sets it to the row count before
     * resetViewport runs.
     */
    private int numberOfPoints = 24;
    /**
     * X-axis labels of the line chart, cleared and rebuilt on every draw.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
    private  LineChartData lineChartData;
    /**
     * 1 means the column chart is shown and 2 means the line chart; query success handlers draw
     * only into the matching chart.
     */
    private int currentView = 1;//默认柱形图显示
    /**
     * 1 means monthly and 2 means per shift. It chooses which query the chart toggle reruns and
     * enables the column-tap detail screen only in monthly mode.
     */
    private int typeId = 1;//默认按月汇总
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private TimePickerView pvDate;
    private boolean pointsHaveDifferentColor;
    /**
     * Style flags copied onto both lines in setLineChartData.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = true;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = true;
    private boolean hasGradientToTransparent = false;
    int currentLine = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_produce;
    }

    /**
     * Order matters here. initView and initData use the bound view fields. initTimePicker creates
     * the three pickers that the row click handlers show. The monthly query runs last, with the
     * 182-day default range that initData has just set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusUtils.register(this);
        initView();
        initData();
        initTimePicker();
        getYieldByMonth();//默认按月查询
        return mView;
    }

    /**
     * Viewport calculation is turned off on the line chart so that the bounds set by resetViewport
     * are the ones the chart uses. The monthly view is shown first to match typeId 1.
     */
    public void initView() {
        columnChart.setZoomEnabled(true);
        columnChart.setInteractive(true);
        columnChart.setValueSelectionEnabled(true);
        line_chart.setViewportCalculationEnabled(false);
        line_chart.setValueSelectionEnabled(true);
        line_chart.setZoomEnabled(true);
        ll_time.setVisibility(View.VISIBLE);
        ll_date.setVisibility(View.GONE);
        columnChart.setOnValueTouchListener(new ValueTouchListener());
    }

    @Override
    public void initData() {
        // The timestamp is in milliseconds, since it is passed straight to new Date. The 182L
        // literal makes the product long arithmetic: 182*24*3600*1000 = 15,724,800,000, which
        // would overflow an int.
        long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
        long timeAgo = currentTime - 182L * 24 * 3600 * 1000; // 182天前
        dateEnd = new Date(currentTime);
        dateStart = new Date(timeAgo);
        endDate = DateTimeUtils.timeStamp6Date(currentTime);//结束时间默认为当前时间
        startDate = DateTimeUtils.timeStamp6Date(timeAgo);//开始时间默认为182天前
        dateStr = DateTimeUtils.getCurDate();
        //设置默认显示时间
        tv_time_start.setText(startDate);
        tv_time_end.setText(endDate);
        // Every clickable control shares this fragment as listener; onClick dispatches by view id.
        rl_op.setOnClickListener(this);
        rl_no.setOnClickListener(this);
        tv_team.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        rl_time_start.setOnClickListener(this);
        rl_time_end.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        img_curve.setOnClickListener(this);
    }
    /**
     * Copies the current maximum viewport and then overwrites all four edges: x from 0 to
     * numberOfPoints, y from 0 to maxVolume plus a margin. Example: 12000 gives a top of 13000,
     * 1500 gives 1600, and 150 or 50 add 10 to give 160 or 60. Setting both the maximum and the
     * current viewport makes the whole range visible and limits zooming and scrolling to it.
     */
    private void resetViewport() {
        // 视口高度按最大值留出余量
        final Viewport v = new Viewport(line_chart.getMaximumViewport());
        v.bottom = 0;
        if (maxVolume > 10000)
            v.top = maxVolume + 1000;
        else if(maxVolume>1000)
            v.top = maxVolume + 100;
        else if(maxVolume>100)
            v.top = maxVolume + 10;
        else v.top = maxVolume + 10;
        v.left = 0;
        v.right = numberOfPoints;
        line_chart.setMaximumViewport(v);
        line_chart.setCurrentViewport(v);
    }
    //按月获取产量
    private void getYieldByMonth() {
        sysCommon.showProgressDialog(getActivity(), false);
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getYieldByMonth(getActivity(), workplaceId, startDate, endDate, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                if (responseInfo != null && responseInfo.result != null) {
                    ProduceListBean bean = new Gson().fromJson(responseInfo.result, ProduceListBean.class);
                    if (bean != null) {
                      if(200== bean.getStatus()){
                          dataBeanList = bean.getData();
                          if(dataBeanList.size()>0){
                              ll_not_data.setVisibility(View.GONE);
                              // Only the chart for currentView is made visible here; the other was
                              // already hidden by the img_curve handler or by an earlier empty
                              // result.
                              if(currentView == 1){
                                  ll_columnChart.setVisibility(View.VISIBLE);
                                  setColumnChart(dataBeanList,1);
                              }else{
                                  rl_lineChart.setVisibility(View.VISIBLE);
                                  setLineChartData(dataBeanList);
                              }
                          }else{
                              ll_not_data.setVisibility(View.VISIBLE);
                              ll_columnChart.setVisibility(View.GONE);
                              rl_lineChart.setVisibility(View.GONE);
                          }
                      }else{
                         ToastUtil.showToast(getActivity(),bean.getMsg());
                      }
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(), "获取失败");
            }
        });
    }
    //按班次获取产量
    private void getYieldByClass() {
        sysCommon.showProgressDialog(getActivity(), false);
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getYieldByClass(getActivity(), dateStr, workplaceId, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                if (responseInfo != null && responseInfo.result != null) {
                    String result = "";
                    if(!TextUtils.isEmpty(responseInfo.result)){
                     // Rewrites the per-shift response so that it parses into ProduceListBean:
                     // every "team" becomes "month" and every "yeild" becomes "yield", anywhere in
                     // the text, values included. An empty body stays "", Gson returns null for
                     // it, and nothing is drawn.
                     result = responseInfo.result.replaceAll("team", "month").replaceAll("yeild", "yield");
                    }
                    ProduceListBean bean = new Gson().fromJson(result, ProduceListBean.class);
                    if (bean != null) {
                        if(200== bean.getStatus()){
                            dataBeanList = bean.getData();
                            if(dataBeanList.size()>0){
                                ll_not_data.setVisibility(View.GONE);
                                if(currentView == 1){
                                    ll_columnChart.setVisibility(View.VISIBLE);
                                    setColumnChart(dataBeanList,2);
                                }else{
                                    rl_lineChart.setVisibility(View.VISIBLE);
                                    setLineChartData(dataBeanList);
                                }
                            }else{
                                ll_not_data.setVisibility(View.VISIBLE);
                                ll_columnChart.setVisibility(View.GONE);
                                rl_lineChart.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtil.showToast(getActivity(),bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(), "获取失败");
            }
        });
    }
    //设置柱形图
    private void setColumnChart(List<ProduceListBean.DataBean> dataBeanList,int type) {
        List<AxisValue> axisValues = new ArrayList<>();
        List<Line> lineList = new ArrayList<Line>();
        List<PointValue> linePointValueList = new ArrayList<PointValue>();
        List<Column> columnList = new ArrayList<Column>();
        //添加数据
        for (int j = 0; j < dataBeanList.size(); j++) {
            List<SubcolumnValue> values = new ArrayList<>();
            float f  = Float.parseFloat(dataBeanList.get(j).getYield());
            // The axis label is the last two characters of getMonth() plus 月, so a value ending in
            // 03 becomes 03月. The value needs at least two characters. In per-shift mode
            // getMonth() holds the renamed team value, which is shown whole.
            String month = dataBeanList.get(j).getMonth();
            String x = type == 1 ? month.substring(month.length()-2, month.length()) + "月" : month;
            SubcolumnValue subcolumnValue = new SubcolumnValue();
            subcolumnValue.setValue(f);
            subcolumnValue.setColor(ContextCompat.getColor(getActivity(), R.color.yellow_98c73b));
            values.add(subcolumnValue);
            axisValues.add(new AxisValue(j).setLabel(x));
            //折线数据
            linePointValueList.add(new PointValue(j, Float.parseFloat(dataBeanList.get(j).getTarget())));
            columnList.add(new Column(values).setHasLabelsOnlyForSelected(false).setHasLabels(true));
        }
        //设置折线
        Line line = new Line(linePointValueList);
        line.setColor(ContextCompat.getColor(getActivity(),R.color.login_color));
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabels(true);
        line.setHasLabelsOnlyForSelected(true);
        lineList.add(line);
        //设置折线图数据
        ComboLineColumnChartData comboLineColumnChartData = new ComboLineColumnChartData();
        // initLineCharData and initColumnCharData each attach their own axes. The combo data then
        // gets a separate pair of axes, set below.
        LineChartData lineCharData = initLineCharData(lineList);
        lineCharData.setLines(lineList);
        lineCharData.setValueLabelsTextColor(ContextCompat.getColor(getActivity(),R.color.login_color));
        comboLineColumnChartData.setLineChartData(lineCharData);

        //设置柱形图数据
        ColumnChartData columnChartData = initColumnCharData(columnChart, columnList, axisValues);
        columnChartData.setColumns(columnList);
        columnChartData.setValueLabelsTextColor(ContextCompat.getColor(getActivity(),R.color.yellow_98c73b));
        comboLineColumnChartData.setColumnChartData(columnChartData);

        Axis axisX = new Axis().setHasLines(true);
        axisX.setTextColor(Color.BLACK);//设置坐标文字颜色

        //设置Y轴的显示数据
        Axis axisY = new Axis().setHasLines(true);
        // The bottom axis carries the same labels as the columns, one per row index.
        axisX.setValues(axisValues);//设置X轴显示数据
        axisY.setTextColor(Color.BLACK);//设置坐标文字颜色

        comboLineColumnChartData.setAxisYLeft(axisY);
        comboLineColumnChartData.setAxisXBottom(axisX);

        comboLineColumnChartData.setValueLabelBackgroundAuto(true);//设置数据背景是否跟随节点颜色
        comboLineColumnChartData.setValueLabelBackgroundColor(Color.TRANSPARENT);//设置数据背景颜色

        // Replaces whatever the combo chart showed before; there is no merging with earlier data.
        columnChart.setComboLineColumnChartData(comboLineColumnChartData);

    }
    ///设置折线图
    private LineChartData initLineCharData(List<Line> dataLine) {
        LineChartData lineCharData = new LineChartData(dataLine);
        Axis axisX = new Axis().setHasLines(true);
        Axis axisY = new Axis().setHasLines(true);
        lineCharData.setAxisYLeft(axisY);
        lineCharData.setAxisXBottom(axisX);
        return lineCharData;
    }
    //设置柱形图
    private ColumnChartData initColumnCharData(ComboLineColumnChartView comboChart, List<Column> dataLine, List<AxisValue> axisValues) {
        ColumnChartData columnData = new ColumnChartData(dataLine);
        columnData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK));
        columnData.setAxisYLeft(new Axis().setHasLines(true).setTextColor(Color.BLACK).setMaxLabelChars(2));
        comboChart.setValueSelectionEnabled(true);//设置可以点击显示
        comboChart.setZoomType(ZoomType.HORIZONTAL);

        return columnData;
    }
    //获取数据设置折线图
    private void setLineChartData(List<ProduceListBean.DataBean> dataBeanList){
        // Reset on every draw so that a smaller data set can lower the viewport top.
        maxVolume = 0;
        mAxisXValues.clear();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        List<PointValue> targetValues = new ArrayList<PointValue>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if(!TextUtils.isEmpty(dataBeanList.get(i).getYield())){
                // Compared as a double but stored truncated, so 99.6 is stored as 99.
                if(maxVolume < Double.parseDouble(dataBeanList.get(i).getYield()))
                    maxVolume = (int) Double.parseDouble(dataBeanList.get(i).getYield());//最大数字
                values.add(new PointValue(i, Float.parseFloat(dataBeanList.get(i).getYield())));
            }
            if(!TextUtils.isEmpty(dataBeanList.get(i).getTarget())){
                if(maxVolume < Double.parseDouble(dataBeanList.get(i).getTarget()))
                    maxVolume = (int) Double.parseDouble(dataBeanList.get(i).getTarget());//最大数字
                targetValues.add(new PointValue(i, Float.parseFloat(dataBeanList.get(i).getTarget())));
            }
            // Uses the full month text, unlike the column chart, which keeps only the last two
            // characters in monthly mode.
            mAxisXValues.add(new AxisValue(i).setLabel(dataBeanList.get(i).getMonth()));
        }
        // The viewport is set before the data is attached; with automatic calculation off, the
        // chart keeps these bounds.
        numberOfPoints = dataBeanList.size();
        resetViewport();
        // Labels on both lines show 0 decimal places.
        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(0);
        Line line = new Line(values);
        line.setColor(ContextCompat.getColor(getActivity(),R.color.yellow_98c73b));
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        line.setFormatter(chartValueFormatter);
        line.setStrokeWidth(1);
        lines.add(line);

        // Styled the same as the yield line except for its color, so the two can be told apart.
        Line target = new Line(targetValues);
        target.setColor(ContextCompat.getColor(getActivity(),R.color.login_color));
        target.setShape(shape);
        target.setCubic(isCubic);
        target.setFilled(isFilled);
        target.setHasLabels(hasLabels);
        target.setHasLabelsOnlyForSelected(hasLabelForSelected);
        target.setHasLines(hasLines);
        target.setHasPoints(hasPoints);
        target.setFormatter(chartValueFormatter);
        target.setStrokeWidth(1);
        lines.add(target);

        lineChartData = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.BLACK);
            axisX.setValues(mAxisXValues);
            Axis axisY = new Axis().setHasLines(true);
            axisY.setHasTiltedLabels(false);
            axisY.setTextColor(Color.BLACK);
            // Y axis labels also use 0 decimal places.
            SimpleAxisValueFormatter simpleAxisValueFormatter = new SimpleAxisValueFormatter(0) ;
            axisY.setFormatter(simpleAxisValueFormatter);
            lineChartData.setAxisXBottom(axisX);
            lineChartData.setAxisYLeft(axisY);
        } else {
            lineChartData.setAxisXBottom(null);
            lineChartData.setAxisYLeft(null);
        }

        lineChartData.setValueLabelBackgroundAuto(true);
        lineChartData.setValueLabelBackgroundColor(Color.TRANSPARENT);
        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        line_chart.setLineChartData(lineChartData);

    }

    /**
     * View.setBackground, used in the mode handlers, needs API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;
            case R.id.tv_month://按月汇总
                // Switches to monthly mode and queries right away using the current startDate and
                // endDate; the end picker row is shown again.
                typeId = 1;
                rl_time_end.setVisibility(View.VISIBLE);
                tv_month.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_team.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                ll_time.setVisibility(View.VISIBLE);
                tv_details.setVisibility(View.GONE);
                ll_date.setVisibility(View.GONE);
                getYieldByMonth();//按月查询
                break;
            // The pickers only update the stored range and the labels. Nothing is fetched until
            // tv_search is tapped.
            case R.id.rl_time_start:
                pvStartTime.show(v);
                break;
            case R.id.rl_time_end:
                pvEndTime.show(v);
                break;
            case R.id.tv_search://开始时间-结束时间查询
                getYieldByMonth();//按月查询
                break;
            case R.id.tv_team://按班次汇总
                // Switches to per-shift mode, shows the last picked day (today by default) and
                // queries for it at once.
                typeId =2;
                tv_date.setText(dateStr);//默认今天
                // INVISIBLE, unlike GONE, keeps the row's space in the layout.
                rl_time_end.setVisibility(View.INVISIBLE);
                tv_team.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_month.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                ll_date.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.GONE);
                tv_details.setVisibility(View.GONE);
                getYieldByClass();//按班次查询
                break;
            // Flips currentView and then refetches for the current typeId, because the success
            // handlers draw only into the chart currentView names; dataBeanList is not redrawn
            // locally.
            case R.id.img_curve:
                if(currentView == 1){//显示的柱形图、切换显示折线图
                    rl_lineChart.setVisibility(View.VISIBLE);
                    ll_columnChart.setVisibility(View.GONE);
                    img_curve.setImageResource(R.drawable.icon_line);
                    currentView = 2;//折线图
                    if(typeId == 1)
                       getYieldByMonth();
                     else
                       getYieldByClass();
                }else{//显示的折线图、切换显示柱形图
                       rl_lineChart.setVisibility(View.GONE);
                       ll_columnChart.setVisibility(View.VISIBLE);
                       img_curve.setImageResource(R.drawable.icon_column);
                       currentView = 1;//柱形图
                        if(typeId == 1)
                           getYieldByMonth();
                        else
                           getYieldByClass();
                }
                break;
            case R.id.tv_details:
                //查看详情
                Intent intent = new Intent(getActivity(), ProduceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_date:
                pvDate.show(v);
               break;
            // Per-shift query for the day last accepted by pvDate.
            case R.id.tv_action:
                getYieldByClass();
               break;
            default:
                break;
        }
    }
     /**
      * A column tap opens ProduceInfoActivity with the month of the row at columnIndex, which is
      * valid because setColumnChart adds one column per row in list order. Taps in per-shift mode,
      * point taps and deselection do nothing.
      */
     private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            Intent intent = new Intent(getActivity(), ProduceInfoActivity.class);
            if(typeId == 1 ){
                intent.putExtra(ProduceInfoActivity.EXTRA_CODE_DATA.S_MONTH, dataBeanList.get(columnIndex).getMonth());
                startActivity(intent);
            }
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }
        @Override
        public void onValueDeselected() {
        }

    }
    /**
     * 弹出底部列表选择设备OP号或设备编号
     *
     * @param type
     */
    protected void initDigLog(final String type) {
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)) {//OP
            inflate = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("OP".equals(type)) {
                        tv_op.setText(machineOPBeans.get(position).getMachineOP());
                        tv_no.setText("设备编号");
                        machineOP = machineOPBeans.get(position).getMachineOP();
                        offSet = 1;
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();
                        machineId = machineOPBeans.get(position).getMachineId();
                        getYieldByMonth();
                    }
                    dialog.dismiss();
                }
            });
        } else if ("Num".equals(type)) {//No
            inflate = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineNumBeans, "Num");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Num".equals(type)) {
                        tv_no.setText(machineNumBeans.get(position).getMachineNumber());
                        tv_op.setText("设备OP号");
                        machineNum = machineNumBeans.get(position).getMachineNumber();
                        offSet = 1;
                        workplaceId = machineNumBeans.get(position).getWorkplaceId();
                        machineId = machineNumBeans.get(position).getMachineId();
                        getYieldByMonth();
                    }
                    dialog.dismiss();
                }
            });
        }
        // The width is changed after show, stretching the dialog window to the display width.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p); // 设置生效
    }
    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        //月份从0开始
        start.set(2013, 0, 1);
        end.set(2030, 11, 31);
        //开始时间
        pvStartTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A start month is accepted only if it is not after dateEnd and not after now.
                // Only then are dateStart, startDate and its label updated, formatted as "yyyy-MM".
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(getActivity(), "开始时间不能大于结束时间");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateStart = date;
                        startDate = getTimeMonth(date);
                        tv_time_start.setText(getTimeMonth(date));
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(),R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(),R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(),R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(),R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(),R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "", "", "", "")//设置年月标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        //结束时间
        pvEndTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // An end month is accepted only if dateStart is not after it and it is not after
                // now; only then are dateEnd, endDate and its label updated.
                if (dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(getActivity(), "结束时间不能小于开始时间");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateEnd = date;
                        endDate = getTimeMonth(date);
                        tv_time_end.setText(getTimeMonth(date));
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(),R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(),R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(),R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(),R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(),R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "", "", "", "")//设置年月标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        pvDate = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A day is rejected only if it lies after now; otherwise dateStr and the label
                // become yyyy-MM-dd text.
                nowDate = new Date();
                if (date.getTime() > nowDate.getTime()) {
                    ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                } else {
                    dateStr = getTimeDay(date);
                    tv_date.setText(getTimeDay(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(),R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(),R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(),R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(),R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(),R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//设置年月日标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
    }
    /**
     * Produces the range text stored in startDate and endDate: a four-digit year, a dash and a
     * two-digit month.
     */
    private String getTimeMonth(Date date) {//格式化为年月
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
    /**
     * Produces the day text stored in dateStr, with the two-digit day added to the month format.
     */
    private String getTimeDay(Date date) {//格式化为年月日
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Unregisters the fragment from the default EventBus when it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    //EventBus广播
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            default:
                return;
        }
    }
}
