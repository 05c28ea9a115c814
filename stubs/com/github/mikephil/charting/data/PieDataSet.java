// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieDataSet (library served by no registry):
// keeps the slices and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private List<PieEntry> values;
    private String label;
    private List<Integer> colors = new ArrayList<Integer>();

    public PieDataSet(List<PieEntry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<PieEntry>() : yVals;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** The colour of slice i; the list repeats when it is shorter than the slices. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public int getEntryCount() {
        return values.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }
}
