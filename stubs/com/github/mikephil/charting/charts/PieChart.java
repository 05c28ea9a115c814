// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.PieChart (library served by no registry):
// a plain View that keeps the data and settings it is given, draws plain slices, and tells the
// OnChartValueSelectedListener which slice a tap hits.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Unlike the library's PieChart, this stub draws no slice labels, values, legend or description,
 * does not rotate when dragged, and does not highlight the slice that was tapped.
 */
public class PieChart extends View {

    private PieData data;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Drops the data; the no-data text shows until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * This only redraws, while the library's version recalculates offsets and the legend from the
     * current data.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    private boolean hasValues() {
        return data != null && data.getDataSet() != null && data.getDataSet().getEntryCount() > 0
                && data.getYValueSum() > 0f;
    }

    private void computeCircle() {
        float r = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        circle.set(cx - r, cy - r, cx + r, cy + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (!hasValues()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12f * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        computeCircle();
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float radius = circle.width() / 2f;
        // Slices start at 3 o'clock, whereas the library's PieChart by default rotates the pie so
        // that the first slice starts at 12 o'clock.
        float start = 0f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f;
            paint.setColor(set.getColors().isEmpty() ? Color.GRAY : set.getColor(i));
            canvas.drawArc(circle, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadiusPercent / 100f, paint);
        }
    }

    /**
     * A tap on a slice calls onValueSelected with that slice's entry; a tap elsewhere (the hole,
     * outside the pie, or a chart without data) calls onNothingSelected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        performClick();
        if (selectionListener == null) {
            return true;
        }
        int index = indexForTouch(event.getX(), event.getY());
        if (index < 0) {
            selectionListener.onNothingSelected();
        } else {
            PieEntry entry = data.getDataSet().getEntryForIndex(index);
            selectionListener.onValueSelected(entry, new Highlight(index, entry.getValue(), 0));
        }
        return true;
    }

    private int indexForTouch(float x, float y) {
        if (!hasValues()) {
            return -1;
        }
        computeCircle();
        float radius = circle.width() / 2f;
        double dx = x - circle.centerX();
        double dy = y - circle.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
            return -1;
        }
        // Slices start at 3 o'clock and go clockwise, as drawn.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getValue() / sum * 360f;
            if (angle < end) {
                return i;
            }
        }
        return set.getEntryCount() - 1;
    }
}
