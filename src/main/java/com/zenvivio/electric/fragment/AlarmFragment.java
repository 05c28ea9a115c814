/*
 * Shows alarm counts as a column chart or a line chart. The counts are fetched either per machine
 * over a picked date range or per day for a chosen day count of 3 or 7. onCreateView wires the
 * click listeners, builds the two date pickers and loads the per-machine counts. onClick then
 * switches between the two query modes, the two chart kinds and three selection dialogs. Both
 * fetch methods parse the reply with Gson into dataBeanList and pass it to setColumnChart or
 * setLineChartData according to currentView, or show ll_not_data when the list is empty.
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
import android.widget.ArrayAdapter;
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
import com.zenvivio.electric.activity.AlarmInfoActivity;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.adapter.DevInfoAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AlarmDevListBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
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

import lecho.lib.hellocharts.formatter.ColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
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

public class AlarmFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.columnChart)
    ColumnChartView columnChart;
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
    @Bind(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @Bind(R.id.tv_details)
    TextView tv_details;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.rl_time_start)
    RelativeLayout rl_time_start;
    @Bind(R.id.rl_time_end)
    RelativeLayout rl_time_end;
    @Bind(R.id.ll_day)
    RelativeLayout ll_day;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.mSpinner)
    TextView mSpinner;
    @Bind(R.id.tv_search_day)
    TextView tv_search_day;
    @Bind(R.id.img_curve)
    ImageView img_curve;
    @Bind(R.id.line_chart)
    LineChartView line_chart;
    @Bind(R.id.rl_lineChart)
    RelativeLayout rl_lineChart;
    @Bind(R.id.ll_columnChart)
    LinearLayout ll_columnChart;
    @Bind(R.id.ll_not_data)
    LinearLayout ll_not_data;


    /**
     * Rows for the OP and Num selection dialogs. getDevOp and getDevNum rebuild them with a "全部"
     * entry at index 0, so the row index a dialog reports maps straight to the list index.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();
    /**
     * Result of the latest successful fetch; each reply with status 200 replaces it whole.
     */
    private List<AlarmDevListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Choices for the Day dialog, filled in initData; the chosen string is parsed into day with
     * Integer.parseInt.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Set by the OP and Num dialogs. machineNum becomes empty when the "全部" row is picked.
     */
    private String machineOP = "", machineNum = "";
    private View inflate;
    private Dialog dialog;
    private DevInfoAdapter devInfoAdapter;
    private ListView lv_listview;
    private int offSet = 1;
    private int limit = 10;
    private MachineNumInfoAdapter machineNumInfoAdapter;
    /**
     * Ids copied from the dialog row last picked, or from the first OP row returned by getDevOp.
     */
    private String workplaceId = "";
    private String machineId = "";

    //时间类型
    private String startDate = "";
    /**
     * startDate and endDate are the yyyy-MM-dd strings sent by getAlarmCountByMachine. After
     * initData they change only when a picker choice passes its checks.
     */
    private String endDate = "";
    /**
     * Day count formatted into the per-day request. It starts at 3, matching the first dayList
     * entry, and changes only through the Day dialog.
     */
    private int day = 3;
    /**
     * Largest alarm count in the current line data; resetViewport uses it as the top of the line
     * chart. The chart builders and the mode switches reset it to 0.
     */
    private int maxVolume = 0;

    /**
     * Date forms of the picked range, compared by the picker listeners to keep start no later than
     * end. Both begin as the time initData ran.
     */
    private Date dateStart;
    private Date dateEnd;
    //判断是否大于当前时间
    private Date nowDate;

    /**
     * Rebuilt from scratch on every setColumnChart call.
     */
    private ColumnChartData columnChartDatadata;


    private LineChartData lineChartData;
    /**
     * X-axis labels of the line chart, cleared and refilled by each setLineChartData call.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<>();

    /**
     * 1 means the column chart is shown and 2 the line chart; img_curve toggles it, and both fetch
     * replies read it to choose a builder.
     */
    private int currentView = 1;



    /**
     * color
     */
    private boolean pointsHaveDifferentColor;

    /**
     * Style switches read only by setLineChartData; none of them is reassigned in this class.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = true;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean hasGradientToTransparent = false;

    /**
     * Label mode passed to the chart builders; TYPE_DAY trims each label, TYPE_DEVICE uses it as
     * is.
     */
    private int TYPE_DAY = 1;
    private int TYPE_DEVICE = 0;
    /**
     * Index into ChartUtils.COLORS for the line colour.
     */
    int currentLine = 0;
    /**
     * Also the right edge of the line viewport. setLineChartData overwrites it with the entry
     * count before resetViewport runs.
     */
    private int numberOfPoints = 24;
    /**
     * Built in initTimePicker and null before it runs, so onCreateView must build them before the
     * date rows can be tapped.
     */
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so binding must already have
        // happened inside super.onCreateView. initData must run before initTimePicker's listeners
        // fire, since they compare against dateStart and dateEnd.
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusUtils.register(this);//注册事件
        initView();
        initData();
        //初始化 时间选择器
        initTimePicker();
        // First load covers today only, because initData has just set both startDate and endDate
        // to the current date.
        getAlarmCountByMachine();
        return mView;
    }

    public void initView() {
        columnChart.setZoomEnabled(true);
        columnChart.setInteractive(true);
        // Automatic viewport fitting is switched off so the line chart keeps the viewport that
        // resetViewport sets by hand.
        line_chart.setViewportCalculationEnabled(false);
        line_chart.setValueSelectionEnabled(false);
        line_chart.setZoomEnabled(true);
    }

    @Override
    public void initData() {
        // Both ends start at today, and dateStart and dateEnd start at now, so the pickers'
        // start/end checks have a valid partner from the first pick.
        startDate = DateTimeUtils.getCurDate();
        endDate = DateTimeUtils.getCurDate();

        tv_time_start.setText(startDate);
        tv_time_end.setText(endDate);
        dateEnd = new Date();
        dateStart = new Date();

        // Cleared first so the list does not collect duplicate entries if initData runs again.
        dayList.clear();
        dayList.add("3");
        dayList.add("7");

        // Every listener is this fragment; onClick tells the views apart by id.
        rl_op.setOnClickListener(this);
        rl_no.setOnClickListener(this);
        tv_team.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        rl_time_start.setOnClickListener(this);
        rl_time_end.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_search_day.setOnClickListener(this);
        img_curve.setOnClickListener(this);
        mSpinner.setOnClickListener(this);
    }


    /**
     * Fixes the vertical range at 0 up to maxVolume plus a margin, and the horizontal range at 0
     * up to numberOfPoints. It then applies that range as both the maximum and the current
     * viewport, which clears any zoom.
     */
    private void resetViewport() {
        // Viewport height from 0 to a little above the largest value
        final Viewport v = new Viewport(line_chart.getMaximumViewport());
        v.bottom = 0;
        // The margin grows with the scale: 12000 gives a top of 13000, 1500 gives 1600, 500 gives
        // 510, and 50 gives 60.
        if (maxVolume > 10000) {
            v.top = maxVolume + 1000;
        } else if (maxVolume > 1000) {
            v.top = maxVolume + 100;
        } else if (maxVolume > 100) {
            v.top = maxVolume + 10;
        } else {
            v.top = maxVolume + 10;

        }
        // With 7 entries the points sit at x = 0 to 6, inside the range 0 to 7.
        v.left = 0;
        v.right = numberOfPoints;
        line_chart.setMaximumViewport(v);
        line_chart.setCurrentViewport(v);
    }

    /**
     * Per-machine query over startDate to endDate. A progress dialog is shown before the request
     * and hidden in both callbacks.
     */
    private void getAlarmCountByMachine() {
        sysCommon.showProgressDialog(getActivity(), false);
        // Base address read from shared preferences under "link"; if it is absent, an empty string
        // is passed.
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getAlarmCountByMachine(getActivity(), startDate, endDate, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                // A null reply leaves the charts and dataBeanList as they were.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                AlarmDevListBean bean = new Gson().fromJson(responseInfo.result, AlarmDevListBean.class);
                if (bean != null) {
                    // Only status 200 updates the view; any other status shows the server's
                    // message.
                    if (200 == bean.getStatus()) {
                        dataBeanList = bean.getData();
                        // An empty list hides both chart containers and shows the no-data layout.
                        if (dataBeanList.size() <= 0) {

                            rl_lineChart.setVisibility(View.GONE);
                            ll_columnChart.setVisibility(View.GONE);
                            ll_not_data.setVisibility(View.VISIBLE);

                        } else {
                            ll_not_data.setVisibility(View.GONE);
                            // Only the container of the chart in use is made visible here; the
                            // img_curve handler hides the other one.
                            if (currentView == 1) {
                                ll_columnChart.setVisibility(View.VISIBLE);
                                setColumnChart(dataBeanList, TYPE_DEVICE);
                            } else {
                                rl_lineChart.setVisibility(View.VISIBLE);
                                setLineChartData(dataBeanList, TYPE_DEVICE);
                            }
                        }

                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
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

    /**
     * Per-day query. The request address comes from the GET_ALARM_COUNT_DAY string resource,
     * formatted with day and link.
     */
    private void getAlarmCountByDay() {
        sysCommon.showProgressDialog(getActivity(), true);
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        OkHttpUtils.sendRequestGETMethod(getActivity(), getString(R.string.GET_ALARM_COUNT_DAY, day, link), new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                sysCommon.hideProgressDialog();
                // An empty string reaches Gson, which returns null for it, so that case also ends
                // at the bean null check.
                if (result == null) {
                    return;
                }
                String s = result;
                if (!TextUtils.isEmpty(result)) {
                    // Every occurrence of the text "day" is replaced, in keys and values alike.
                    // This makes the per-day reply's day field land in machineOP, so both queries
                    // share AlarmDevListBean and the same chart code.
                    s = result.replaceAll("day", "machineOP");
                }
                AlarmDevListBean bean = new Gson().fromJson(s, AlarmDevListBean.class);
                if (bean != null) {
                    if (200 == bean.getStatus()) {
                        dataBeanList = bean.getData();
                        if (dataBeanList.size() <= 0) {
                            rl_lineChart.setVisibility(View.GONE);
                            ll_columnChart.setVisibility(View.GONE);
                            ll_not_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_not_data.setVisibility(View.GONE);
                            if (currentView == 1) {
                                ll_columnChart.setVisibility(View.VISIBLE);
                                setColumnChart(dataBeanList, TYPE_DAY);
                            } else {
                                rl_lineChart.setVisibility(View.VISIBLE);
                                setLineChartData(dataBeanList, TYPE_DAY);

                            }
                        }

                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
            }

            // Failure only hides the progress dialog; unlike the per-machine query, no message is
            // shown.
            @Override
            public void Failure(String failure) {
                sysCommon.hideProgressDialog();

            }
        });
    }


    /**
     * Builds one single-value column per entry, at x index i with that entry's label. maxVolume is
     * zeroed here but not recomputed, since the column chart fits its own axes.
     */
    private void setColumnChart(List<AlarmDevListBean.DataBean> dataBeanList, int type) {
        maxVolume = 0;
        if (dataBeanList == null) {
            return;
        }
        List<Column> columns = new ArrayList<>();
        //X轴数据
        List<AxisValue> axisValues = new ArrayList<>();
        String s = "";
        for (int i = 0; i < dataBeanList.size(); ++i) {
            //描述单个列列表
            List<SubcolumnValue> values = new ArrayList<>();

            // Every entry's count is parsed here, so a null or empty count string throws
            // NumberFormatException. setLineChartData skips such entries instead.
            float volume = Float.parseFloat(dataBeanList.get(i).getAlarmCount());

            // ChartUtils.pickColor supplies the column colour, so colours can differ between
            // refreshes.
            values.add(new SubcolumnValue(volume, ChartUtils.pickColor()));
            Column column = new Column(values);

            // Value labels are printed with no decimal digits and are always shown, not only when
            // selected.
            ColumnChartValueFormatter chartValueFormatter = new SimpleColumnChartValueFormatter(0);
            column.setFormatter(chartValueFormatter);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
            String machineOP = dataBeanList.get(i).getMachineOP();
            // Per-day labels longer than 5 characters drop their first 5. A label in yyyy-MM-dd
            // form becomes MM-dd, while a label of 5 characters or fewer stays whole.
            if (type == TYPE_DAY) {
                if (machineOP.length() > 5) {
                    s = machineOP.substring(5, machineOP.length());
                } else {
                    s = machineOP;
                }
            } else {
                s = machineOP;
            }
            axisValues.add(new AxisValue(i).setLabel(s));
        }


        // Axes are attached only after all columns and labels are built, so the X labels line up
        // with the column indices.
        columnChartDatadata = new ColumnChartData(columns);
        Axis axisX = new Axis();
        axisX.hasLines();
        axisX.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        axisX.setValues(axisValues);
//        X轴数据显示
        Axis axisY = new Axis().setHasLines(true);
        axisY.setName("次数");
        axisY.hasLines();
        axisY.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        //Y轴数据显示
        columnChartDatadata.setAxisXBottom(axisX);
        columnChartDatadata.setAxisYLeft(axisY);
        columnChartDatadata.setValueLabelsTextColor(Color.BLACK);
        columnChartDatadata.setValueLabelBackgroundAuto(false);
        columnChartDatadata.setValueLabelBackgroundColor(Color.TRANSPARENT);
        columnChart.setColumnChartData(columnChartDatadata);

    }

    /**
     * Builds a single line with one point per entry that has a count, then sets the viewport from
     * the largest count and the entry count before handing the data to line_chart.
     */
    private void setLineChartData(List<AlarmDevListBean.DataBean> dataBeanList, int type) {
        maxVolume = 0;
        mAxisXValues.clear();
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        String s = "";
        for (int i = 0; i < dataBeanList.size(); i++) {
            // maxVolume tracks the largest count. The comparison parses a double, but the stored
            // value is parsed with Integer.parseInt, so the count must be a whole number.
            if (!TextUtils.isEmpty(dataBeanList.get(i).getAlarmCount())) {
                if (maxVolume < Double.parseDouble(dataBeanList.get(i).getAlarmCount())) {
                    maxVolume = Integer.parseInt(dataBeanList.get(i).getAlarmCount());
                }
            }
            //X轴显示数据
            String machineOP = dataBeanList.get(i).getMachineOP();
            if (type == TYPE_DAY) {
                if (machineOP.length() > 5) {
                    s = machineOP.substring(5, machineOP.length());
                } else {
                    s = machineOP;
                }
            } else {
                s = machineOP;
            }
            // Every entry gets an X label even when its count is empty and yields no point, so
            // labels stay at the same indices as the points.
            mAxisXValues.add(new AxisValue(i).setLabel(s));
            if (!TextUtils.isEmpty(dataBeanList.get(i).getAlarmCount())) {
                values.add(new PointValue(i, Float.parseFloat(dataBeanList.get(i).getAlarmCount())));
            }
        }
        // Must come before resetViewport, which uses the entry count as the right edge, so a
        // skipped empty count does not push the last points past it.
        numberOfPoints = dataBeanList.size();
        resetViewport();
        Line line = new Line(values);
        // currentLine is 0, so the line takes the first palette colour.
        line.setColor(ChartUtils.COLORS[currentLine]);
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        // Point labels are printed with no decimal digits, matching the column chart.
        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(0);
        line.setFormatter(chartValueFormatter);

        if (pointsHaveDifferentColor) {
            line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
        }
        line.setStrokeWidth(1);
        lines.add(line);
        lineChartData = new LineChartData(lines);

        // hasAxes is true, so the axis branch always runs; the Y axis labels also use no decimal
        // digits.
        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            axisX.setValues(mAxisXValues);
            Axis axisY = new Axis().setHasLines(true);
            axisY.setName("次数");
            axisY.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            SimpleAxisValueFormatter simpleAxisValueFormatter = new SimpleAxisValueFormatter(0);
            axisY.setFormatter(simpleAxisValueFormatter);

            lineChartData.setAxisXBottom(axisX);
            lineChartData.setAxisYLeft(axisY);
        } else {
            lineChartData.setAxisXBottom(null);
            lineChartData.setAxisYLeft(null);
        }
        lineChartData.setValueLabelBackgroundAuto(false);
        lineChartData.setValueLabelsTextColor(ContextCompat.getColor(getActivity(), R.color.login_color));
        lineChartData.setValueLabelBackgroundColor(Color.TRANSPARENT);

       lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        line_chart.setLineChartData(lineChartData);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {
        // Handles every view given this listener in initData.
        switch (view.getId()) {
            case R.id.rl_op://门店op编号
                initDigLog("OP");
                break;
            case R.id.rl_no://设备编号
                initDigLog("Num");
                break;
            // Switches to date-range mode: shows the date row, hides the day row, shows the
            // details link, swaps the two tab styles and reloads per-machine counts.
            case R.id.tv_month:
                maxVolume = 0;
                ll_day.setVisibility(View.GONE);
                ll_time.setVisibility(View.VISIBLE);
                tv_month.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_team.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                tv_details.setVisibility(View.VISIBLE);
                getAlarmCountByMachine();
                break;
            case R.id.rl_time_start:
                pvStartTime.show(view);
                break;
            case R.id.rl_time_end:
                pvEndTime.show(view);
                break;
            case R.id.tv_search:
                //查询
                if (ll_day.getVisibility() == View.INVISIBLE) {
                    getAlarmCountByDay();
                } else {
                    getAlarmCountByMachine();
                }
                break;
            // Switches to day mode: the reverse of tv_month, followed by a per-day reload using
            // the current day value.
            case R.id.tv_team:
                maxVolume = 0;
                ll_day.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.GONE);
                tv_team.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_month.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                tv_details.setVisibility(View.GONE);
                getAlarmCountByDay();
                break;
            // Opens the Day dialog; picking an entry only stores day, and the chart refreshes on
            // the next day-mode query.
            case R.id.mSpinner:
                initDigLog("Day");
                break;
            case R.id.tv_search_day:
                //查询天数
                getAlarmCountByDay();
                break;
            // Toggles between the column and line chart and refetches in the current mode. A
            // visible ll_day means day mode, otherwise date-range mode.
            case R.id.img_curve:
                maxVolume = 0;
                if (currentView == 1) {
                    rl_lineChart.setVisibility(View.VISIBLE);
                    ll_columnChart.setVisibility(View.GONE);
                    img_curve.setImageResource(R.drawable.icon_line);
                    currentView = 2;
                    if(ll_day.getVisibility() == View.VISIBLE){
                        getAlarmCountByDay();
                    }else{
                        getAlarmCountByMachine();
                    }
                } else {
                    rl_lineChart.setVisibility(View.GONE);
                    ll_columnChart.setVisibility(View.VISIBLE);
                    img_curve.setImageResource(R.drawable.icon_column);
                    currentView = 1;
                    if(ll_day.getVisibility() == View.VISIBLE){
                        getAlarmCountByDay();
                    }else{
                        getAlarmCountByMachine();
                    }
                }
                break;
            // Opens the alarm detail screen with no extras.
            case R.id.tv_details:// 详情
                Intent intent = new Intent(getActivity(), AlarmInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.img_scan:
                Intent cIntent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(cIntent);
                break;
        }
    }


    /**
     * Rebuilds machineNumBeans as "全部" followed by the reply's rows, ready for the Num dialog.
     */
    private void getDevNum() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevNum(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (bean != null) {
                    if (200 == bean.getStatus()) {
                        if (machineNumBeans != null && machineNumBeans.size() > 0) {
                            machineNumBeans.clear();
                        }
                        MachineNumInfoBean.DataBean dataBean = new MachineNumInfoBean.DataBean();
                        dataBean.setMachineNumber("全部");
                        machineNumBeans.add(dataBean);
                        machineNumBeans.addAll(bean.getData());
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * Rebuilds machineOPBeans as "全部" followed by the reply's rows. When rows exist, the first one
     * is also preselected: its ids are stored, its OP is shown in tv_op, and per-machine counts
     * are reloaded.
     */
    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevOP(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (bean != null) {
                    if (200 == bean.getStatus()) {
                        // Clearing before the add keeps repeated calls from stacking "全部" entries
                        // and duplicate rows.
                        if (machineOPBeans != null && machineOPBeans.size() > 0) {
                            machineOPBeans.clear();
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            workplaceId = bean.getData().get(0).getWorkplaceId();
                            machineId = bean.getData().get(0).getMachineId();
                            tv_op.setText(bean.getData().get(0).getMachineOP());
                            getAlarmCountByMachine();
                        }
                        MachineNumInfoBean.DataBean dataBean = new MachineNumInfoBean.DataBean();
                        dataBean.setMachineOP("全部");
                        machineOPBeans.add(dataBean);
                        machineOPBeans.addAll(bean.getData());
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    //初始化time参数
    private void initTimePicker() {
        // Both pickers share the same fixed selectable range and the same initial selection (now).
        // The setType flags show year, month and day and hide hour, minute and second. Calendar
        // month arguments are zero-based.
        Calendar selectedDate = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.set(2013, 0, 1);
        end.set(2030, 11, 31);
        //时间选择器
        pvStartTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start date is accepted only if it is not after dateEnd and not after now. Only
                // then do dateStart, startDate and its label change.
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(getActivity(), "开始时间不能大于结束时间");
                } else {
                    // nowDate is taken again on each pick, so the future check compares against
                    // the moment of selection.
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateStart = date;
                        // startDate gets the yyyy-MM-dd text that getAlarmCountByMachine sends;
                        // the query itself runs only on a later search or mode switch.
                        startDate = getTime(date);
                        tv_time_start.setText(getTime(date));
                    }
                }
            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")    //设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        //时间选择器
        pvEndTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // An end date is accepted only if it is not before dateStart and not after now.
                // Only then do dateEnd, endDate and its label change.
                if (dateStart.getTime() > date.getTime()) {
                    // A rejected end date leaves dateEnd, endDate and the label unchanged.
                    ToastUtil.showToast(getActivity(), "结束时间不能小于开始时间");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateEnd = date;
                        endDate = getTime(date);
                        tv_time_end.setText(getTime(date));
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")    //设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
    }

    /**
     * Formats a Date as yyyy-MM-dd in the default time zone, using a new SimpleDateFormat on each
     * call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //初始化弹窗
    protected void initDigLog(final String type) {
        // A new Dialog is built on each call. Its content depends on type: "OP" and "Num" list
        // machine rows through MachineNumInfoAdapter, and "Day" lists dayList through a plain
        // ArrayAdapter.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    if ("OP".equals(type)) {
                        // Picking an OP resets the device-number label and stores the row's ids
                        // before reloading. The reload passes only startDate, endDate and link.
                        tv_op.setText(machineOPBeans.get(i).getMachineOP());
                        tv_no.setText("设备编号");
                        machineOP = machineOPBeans.get(i).getMachineOP();
                        offSet = 1;
                        workplaceId = machineOPBeans.get(i).getWorkplaceId();
                        machineId = machineOPBeans.get(i).getMachineId();
                        getAlarmCountByMachine();
                    }
                    dialog.dismiss();

                }
            });
        } else if ("Num".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineNumBeans, "Num");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    if ("Num".equals(type)) {
                        tv_no.setText(machineNumBeans.get(i).getMachineNumber());
                        // The "全部" row maps to an empty machineNum; any other row stores its
                        // number.
                        if ("全部".equals(machineNumBeans.get(i).getMachineNumber())) {
                            machineNum = "";
                        } else {
                            machineNum = machineNumBeans.get(i).getMachineNumber();
                        }
                        offSet = 1;
                        workplaceId = machineNumBeans.get(i).getWorkplaceId();
                        machineId = machineNumBeans.get(i).getMachineId();
                        getAlarmCountByMachine();
                    }
                    dialog.dismiss();

                }
            });
        } else if ("Day".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, dayList);
            lv_listview.setAdapter(arrayAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                    if ("Day".equals(type)) {
                        // Only the label and day change; no request is sent until a day-mode query
                        // runs.
                        mSpinner.setText(dayList.get(i));
                        day = Integer.parseInt(dayList.get(i));
                    }
                    dialog.dismiss();

                }
            });
        }
        // The width is set after show(). It is taken from the default display, so the dialog spans
        // the screen width in pixels.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (display.getWidth()); //宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to, and holding, a destroyed
        // fragment.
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


    /**
     * EventBus 2 calls this method on the main thread for each posted CommonEvent, matched by the
     * onEventMainThread method name.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {

        }
    }
}
