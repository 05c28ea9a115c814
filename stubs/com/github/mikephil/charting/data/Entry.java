// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.Entry (library served by no registry):
// a chart value with the object the caller attached to it.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
