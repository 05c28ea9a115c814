// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.highlight.Highlight (library served by no
// registry): the selected value, handed to OnChartValueSelectedListener.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private float x;
    private float y;
    private int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
