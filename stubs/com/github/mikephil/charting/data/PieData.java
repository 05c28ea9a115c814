// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieData (library served by no registry):
// the data set of a PieChart.
package com.github.mikephil.charting.data;

public class PieData {

    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            sum += dataSet.getEntryForIndex(i).getValue();
        }
        return sum;
    }
}
