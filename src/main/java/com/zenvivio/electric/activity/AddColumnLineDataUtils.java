/*
 * Builds hellocharts data for a combined line and column chart from one list of AxisValue objects.
 * initLineData turns each value into a point at its index, and initColumnData turns each value
 * into a column with one subcolumn, so the line and the bars share x positions 0 to n-1.
 * initLineCharData and initColumnCharData then wrap those lists with grid-lined axes.
 * initColumnCharData also changes the passed chart view.
 */
package com.zenvivio.electric.activity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * 类描述：统计图表工具类
 */
public class AddColumnLineDataUtils {


    /**
     * 初始化LineChartData
     *
     * @param dataLine
     * @return
     */
    public static LineChartData initLineCharData(List<Line> dataLine) {
        // Neither axis is given values, so the library generates their labels from the data range.
        // Both axes draw grid lines.
        LineChartData lineCharData = new LineChartData(dataLine);
        Axis axisX = new Axis().setHasLines(true);
        Axis axisY = new Axis().setHasLines(true);
        lineCharData.setAxisYLeft(axisY);
        lineCharData.setAxisXBottom(axisX);
        return lineCharData;
    }


    /**
     * 设置折线数据
     *
     * @param axisValues
     * @return
     */
    public static List<Line> initLineData(List<AxisValue> axisValues) {
        List<Line> lineList = new ArrayList<Line>();
        List<PointValue> pointValueList = new ArrayList<PointValue>();
        // A null list is replaced by an empty one, so the result is a single line with no points
        // instead of an exception.
        if (axisValues == null) {
            axisValues = new ArrayList<AxisValue>();
        }
        for (int i = 0; i < axisValues.size(); i++) {
            // The x coordinate is the list index and y is the axis value's own value, so values 3
            // and 7 become points (0,3) and (1,7).
            pointValueList.add(new PointValue(i, axisValues.get(i).getValue()));
        }
        Line line = new Line(pointValueList);
        line.setColor(Color.RED);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLabelsOnlyForSelected(true);
        lineList.add(line);
        return lineList;
    }

    /**
     * 设置柱状图的数据
     *
     * @param axisValues
     * @return
     */
    public static List<Column> initColumnData(List<AxisValue> axisValues) {
        List<Column> columnList = new ArrayList<Column>();
        // There is no null guard here, unlike initLineData, so axisValues must be non-null. Each
        // value becomes one column holding one subcolumn.
        for (int i = 0; i < axisValues.size(); i++) {
            List<SubcolumnValue> subcolumnValueList = new ArrayList<SubcolumnValue>();
            subcolumnValueList.add(new SubcolumnValue(axisValues.get(i).getValue(), ChartUtils.pickColor()));
            columnList.add(new Column(subcolumnValueList).setHasLabelsOnlyForSelected(true));
        }
        return columnList;
    }

    /**
     * 初始ColumnCharData
     *
     * @param comboChart
     * @param dataLine
     * @param axisValues
     * @return
     */
    public static ColumnChartData initColumnCharData(ComboLineColumnChartView comboChart, List<Column> dataLine, List<AxisValue> axisValues) {
        ColumnChartData columnData = new ColumnChartData(dataLine);
        // The bottom axis uses the same AxisValue list as its labels, which lines each label up
        // with the column at the same index.
        columnData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTextColor(Color.BLACK));
        // Y-axis labels are limited to two characters.
        columnData.setAxisYLeft(new Axis().setHasLines(true).setTextColor(Color.BLACK).setMaxLabelChars(2));
        // These two calls change the passed view itself, not the returned data, so they take
        // effect even if the returned ColumnChartData is never used.
        comboChart.setValueSelectionEnabled(true);
        comboChart.setZoomType(ZoomType.HORIZONTAL);
        return columnData;
    }


}
