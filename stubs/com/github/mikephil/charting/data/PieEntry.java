// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieEntry (library served by no registry):
// one slice, its value, label and attached data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }
}
