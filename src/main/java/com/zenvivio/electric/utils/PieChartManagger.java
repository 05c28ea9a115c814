/*
 * Wraps one MPAndroidChart PieChart and fills it with a solid pie built from entries and parallel
 * colours.
 */
package com.zenvivio.electric.utils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼图管理
 */
public class PieChartManagger {
    /**
     * The chart given to the constructor; each show call replaces its data.
     */
    private PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * 实心饼图：每个扇区一个 PieEntry，colors 与 entries 按下标一一对应
     */
    public void showSolidPieChart(List<PieEntry> entries, List<Integer> colors) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setData(pieData);
        // invalidate is needed so the new data is drawn at once.
        pieChart.invalidate();
    }
}
