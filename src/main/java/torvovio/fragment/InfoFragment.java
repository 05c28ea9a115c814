/*
 * Shows one statistics tab as a pull-to-refresh screen with a table and a single-series line
 * chart, both filled with random numbers. The tab's type from the ColumnBean picks the time
 * buckets: 24 hours for types 1 and 2, 7 or 30 days for types 3 and 4, and 20 days for type 5.
 * initData runs its steps in a fixed order. initContent sets numberOfPoints and the x-axis labels,
 * the table adapter is attached, generateValues sizes the random table from numberOfPoints,
 * generateData builds the chart, and resetViewport fixes the visible range and stops the spinner.
 * The radio group switches which random row is plotted without making new values, while a swipe
 * refresh reruns initData.
 */
package torvovio.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvivio.electric.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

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

import torvovio.base.BaseFragment;
import torvovio.bean.ColumnBean;

import win.smartown.android.library.tableLayout.TableAdapter;
import win.smartown.android.library.tableLayout.TableLayout;

/**
 * Holds the table and chart state and listens for refresh on its own swipe layout.
 */
public class InfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key that newInstance writes and getIntentData reads, so both must use this same key.
     */
    private static String COLUMN_BEAN = "ColumnBean";//fragment bundle key
    private ColumnBean columnBean;//页签对象

    private SwipeRefreshLayout swipeLayout;
    private RadioGroup rg_info;
    private RadioButton rb_new_add,rb_start_user,rb_start_count;
    public TextView tv_chart_x;
    public TextView tv_chart_y;
    private TableLayout tableLayout;
    private LineChartView chart;
    /**
     * Index of the row of randomNumbersTab that is plotted and of the ChartUtils color used for
     * it; the radio group sets it to 0, 1 or 2.
     */
    int currentLine = 0;
    /**
     * Both the table's header row and the names of Content's fields read by reflection in
     * getColumnContent, so each entry must match a field name exactly.
     */
    final String[] fields = {"时间", "新增用户", "启动次数", "启动用户"};
    private List<Content> contentList;//表格数据
    /**
     * Number of points for the hourly, weekly and monthly tab types.
     */
    int dayHours=24;
    int weekDay=7;
    int monthDay=30;

    /**
     * Stores the bean in the arguments bundle under COLUMN_BEAN so it can be read back later.
     */
    public static Fragment newInstance(ColumnBean columnBean) {
        Bundle args = new Bundle();
        args.putSerializable(COLUMN_BEAN, columnBean);
        InfoFragment pageFragment = new InfoFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * 获取初始化页面传递的参数
     */
    @Override
    protected void getIntentData(Bundle bundle) {
        // columnBean.type drives initContent, so this bean must be present before initData runs.
        columnBean = (ColumnBean) bundle.getSerializable(COLUMN_BEAN);
    }

    /**
     * 初始化View
     */
    @Override
    public View initView(LayoutInflater inflater) {
        View view = View.inflate(getActivity(), R.layout.fragment_info, null);
        return view;
    }

    /**
     * 获取view的id并初始化控件
     */
    @Override
    protected void initFindViewById(View v) {
        swipeLayout = v.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // Color of the pull-to-refresh spinner.
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        rb_new_add = v.findViewById(R.id.rb_new_add);
        rb_start_user = v.findViewById(R.id.rb_start_user);
        rb_start_count = v.findViewById(R.id.rb_start_count);
        tv_chart_x = v.findViewById(R.id.tv_chart_x);
        tv_chart_y = v.findViewById(R.id.tv_chart_y);
        rg_info = v.findViewById(R.id.rg_info);
        tableLayout = v.findViewById(R.id.main_table);
        chart = (LineChartView) v.findViewById(R.id.chart);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // The spinner shown here is turned off again by resetViewport at the end of this method.
        swipeLayout.setRefreshing(true);
        /** 初始化表格数据 */
        initContent();
        /** 表格第一行作为标题 */
        firstRowAsTitle();

        /** 生成图表数据 */
        generateValues();
        // generateValues must follow initContent because it sizes its array from the
        // numberOfPoints set there, and generateData reads rows of that array.
        generateData();

        // Disable viewport recalculations.
        chart.setViewportCalculationEnabled(false);
        // Tapping a point fires the listener set in initListener; zooming is off.
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        // Automatic viewport calculation is off, so the visible range is set here by hand.
        resetViewport();
    }

    /** 初始化表格数据 */
    private void initContent() {
        // A new list and a cleared label list keep a refresh from appending to the old rows; the
        // first row holds the header texts.
        contentList = new ArrayList<>();
        mAxisXValues.clear();
        String title="";
        String content="";
        contentList.add(new Content(fields[0], fields[1], fields[2], fields[3]));
        // A type outside 1 to 5 leaves numberOfPoints at its previous value and the table with
        // only the header row.
        switch (columnBean.type){
            case 1:
            case 2:
                numberOfPoints=dayHours;
                for(int i=0;i<dayHours;i++){
                    // Pads single-digit hours, so i=5 gives "05:00-05:59" with label "05:00",
                    // while i=14 gives "14:00-14:59".
                    if(i<10){
                        title="0"+i+":00-"+"0"+i+":59";
                        content="0"+i+":00";
                    }else{
                        title=""+i+":00-"+""+i+":59";
                        content=""+i+":00";
                    }
                    // The axis value i matches point index j in generateData, so label i sits
                    // under point i.
                    mAxisXValues.add(new AxisValue(i).setLabel(content));
                    contentList.add(new Content(title, newRandomNumber(), newRandomNumber(), newRandomNumber()));
                }
                break;
            case 3:
                numberOfPoints=weekDay;
                for(int i=0;i<weekDay;i++){
                    // x=0 is today and x=6 is six days before, so dates get older toward the
                    // right.
                    mAxisXValues.add(new AxisValue(i).setLabel(getStatetime(i,"MM/dd")));
                    contentList.add(new Content(getStatetime(i), newRandomNumber(), newRandomNumber(), newRandomNumber()));
                }
                break;
            case 4:
                numberOfPoints=monthDay;
                for(int i=0;i<monthDay;i++){
                    mAxisXValues.add(new AxisValue(i).setLabel(getStatetime(i,"MM/dd")));
                    contentList.add(new Content(getStatetime(i), newRandomNumber(), newRandomNumber(), newRandomNumber()));
                }
                break;
            case 5:
                // The 20-day range is written in directly rather than kept in a field.
                numberOfPoints=20;
                for(int i=0;i<20;i++){
                    mAxisXValues.add(new AxisValue(i).setLabel(getStatetime(i,"MM/dd")));
                    contentList.add(new Content(getStatetime(i), newRandomNumber(), newRandomNumber(), newRandomNumber()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 得到i天以前的日期
     * @param i 天数
     * @param pattern 日期格式，为空时使用yyyy-MM-dd
     */
    public  String getStatetime(int i,String pattern){
        // A null or empty pattern falls back to yyyy-MM-dd.
        if(TextUtils.isEmpty(pattern)){
            pattern="yyyy-MM-dd";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar c = Calendar.getInstance();
        // Subtracts i days from the current time; i=0 gives today, and Calendar handles month and
        // year boundaries.
        c.add(Calendar.DATE, 0-i );
        Date date = c.getTime();
        return format.format(date);
    }

    /**
     * 得到i天以前的日期
     */
    public  String getStatetime(int i){
        // Same as the two-argument form with the yyyy-MM-dd pattern.
        return getStatetime(i,"yyyy-MM-dd");
    }

    /**
     * 第一行作为标题
     */
    private void firstRowAsTitle() {
        // The adapter reads columns from contentList, so initContent must have filled it first.
        tableLayout.setAdapter(new TableAdapter() {

            @Override
            public int getColumnCount() {
                return fields.length;
            }

            @Override
            public String[] getColumnContent(int position) {
                // The length includes the header row, so the hourly types give 25 entries per
                // column.
                int length = contentList.size();
                String[] contend = new String[length];
                try {
                    // Finds the Content field whose name equals the column's header; if that
                    // fails, the stack trace is printed and the remaining entries stay null.
                    Field f = Content.class.getDeclaredField(fields[position]);
                    f.setAccessible(true);
                    for (int i = 0; i < length; i++) {
                        contend[i] = (String) f.get(
                                contentList.get(i));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return contend;
            }
        });
    }

    /**
     * One table row; the first instance in contentList holds the header texts instead of data.
     */
    public static class Content {
        private String 时间;
        private String 新增用户;
        private String 启动次数;
        private String 启动用户;

        public Content(String 时间, String 新增用户, String 启动次数, String 启动用户) {
            this.时间 = 时间;
            this.新增用户 = 新增用户;
            this.启动次数 = 启动次数;
            this.启动用户 = 启动用户;
        }

        /**
         * Returns the values in the same order as fields.
         */
        public String[] toArray() {
            String[] arr = {时间, 新增用户, 启动次数, 启动用户};
            return arr;
        }
    }

    /**
     * 创建一个随机值
     */
    private String newRandomNumber() {
        // Yields a number from 50 to 99 as text, because nextInt(50) ranges over 0 to 49.
        return "" + (new Random().nextInt(50)+50);
    }

    /**
     * View控件的监听
     */
    @Override
    protected void initListener() {
        chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
                // pointIndex indexes mAxisXValues directly, which relies on one label per point in
                // the same order.
                tv_chart_x.setText(String.valueOf(mAxisXValues.get(pointIndex).getLabelAsChars()));
                // The cast drops the fraction, so 73.8 shows as 73.
                tv_chart_y.setText(String.valueOf((int)pointValue.getY()));
            }
            @Override
            public void onValueDeselected() {

            }
        });

        rg_info.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Rebuilds the chart only when the selection changes; it reuses randomNumbersTab,
                // so switching back shows the same values until a refresh.
                switch (checkedId){
                    case R.id.rb_new_add://新增用户
                        if(currentLine!=0){
                            currentLine=0;
                            generateData();
                        }
                        break;
                    case R.id.rb_start_user://启动用户
                        if(currentLine!=1){
                            currentLine=1;
                            generateData();
                        }
                        break;
                    case R.id.rb_start_count://启动次数
                        if(currentLine!=2){
                            currentLine=2;
                            generateData();
                        }
                        break;
                    default:break;
                }
            }
        });
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        // Rebuilds the table and chart with new random values and stops the spinner.
        initData();
    }

    /** 图表 *****************************************************************/
    private LineChartData data;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 3;
    private int numberOfPoints = 24;
    /**
     * maxNumberOfLines rows by numberOfPoints columns of values in [0, 100), rebuilt on each
     * initData.
     */
    float[][] randomNumbersTab = null;
    private boolean hasAxes = true;//X、Y轴
    private boolean hasAxesNames = false;//轴点名称
    private boolean hasLines = true;//是否有线
    private boolean hasPoints = true;//是否有点
    private ValueShape shape = ValueShape.CIRCLE;//点的形状
    private boolean isFilled = true;//填充
    private boolean hasLabels = false;//是否有标签
    private boolean isCubic = false;//三次模式
    private boolean hasLabelForSelected = true;//是否显示选中的标签
    private boolean pointsHaveDifferentColor;//使点有不同的颜色
    private boolean hasGradientToTransparent = false;//设置到透明渐变
    /**
     * X-axis labels, one per point index, rebuilt by initContent.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<>();

    /**
     * 创造折线图的随机值
     */
    private void generateValues() {
        // All three rows are made at once, although only one is plotted, so radio switches need no
        // new values.
        randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    /**
     * 重置视角
     */
    private void resetViewport() {
        // Reset viewport height range to (0,100)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        // The y range 0 to 100 matches the random range, and the x range runs over the point
        // indexes, so 24 points give 0 to 23.
        v.bottom = 0;
        v.top = 100;
        v.left = 0;
        v.right = numberOfPoints - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Stops the spinner started in initData.
        swipeLayout.setRefreshing(false);//数据加载完毕关闭下拉刷新动画
    }

    /**
     * 生成折线图数据
     */
    private void generateData() {

        List<Line> lines = new ArrayList<>();
        // Runs once, so the chart always has a single line.
        for (int i = 0;i<1; ++i) {
            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < numberOfPoints; ++j) {
                values.add(new PointValue(j, randomNumbersTab[currentLine][j]));
            }
            Line line = new Line(values);
            // The color follows currentLine, so each radio choice has its own color.
            line.setColor(ChartUtils.COLORS[currentLine]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            if (pointsHaveDifferentColor) {
                // The modulo wraps the next color index around the end of the color array.
                line.setPointColor(ChartUtils.COLORS[(currentLine + 1) % ChartUtils.COLORS.length]);
            }
            line.setStrokeWidth(1);
            line.setPointRadius(4);
            lines.add(line);
        }
        data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextColor(Color.LTGRAY);
            axisX.setTextSize(10);
            axisX.setMaxLabelChars(8);
            // Places the labels built in initContent at their matching x values.
            axisX.setValues(mAxisXValues);
            Axis axisY = new Axis().setHasLines(true);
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
        // Replaces the chart's data; runs again on every radio switch.
        chart.setLineChartData(data);

    }

}
