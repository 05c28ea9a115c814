/*
 * Keeps the whole wheel state in one pixel offset, scrollOffset, which drawing, selection and
 * touch handling all read. Dragging changes the offset directly. Taps, flings and settling instead
 * give the Scroller a target, and scrollRunnable steps it once per frame. When the Scroller
 * finishes, settle() snaps to the nearest row and then calls endSelect. notifySelecting compares
 * each new middle row against lastSelecting, so selecting fires only on a change. setData and
 * setDefault reset lastSelecting quietly, so the next change is measured from the new row.
 */
package com.common.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Single-column wheel picker. Five rows are visible and the middle one is the selection. Dragging
 * or flinging turns the wheel and reports each new middle row through selecting; when the wheel
 * has come to rest on a row, endSelect reports it. A tap on a row turns that row to the middle.
 */
public class WheelView extends View {
    /**
     * Only sets the preferred height in onMeasure; onDraw draws whatever rows fall inside the
     * actual height plus one row above and below.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds, used both for tap scrolls and for the final snap in settle().
     */
    private static final int SETTLE_DURATION = 200;

    private ArrayList<String> data = new ArrayList<>();
    /**
     * 40dp in pixels; it is both the row spacing and the divisor that turns the offset into a row
     * index.
     */
    private int itemHeight;
    /**
     * Row i is in the middle when scrollOffset is i * itemHeight.
     */
    private int scrollOffset;
    /**
     * Index last reported through selecting; -1 until data is set.
     */
    private int lastSelecting = -1;

    private Paint selectedPaint;
    private Paint normalPaint;
    private Paint linePaint;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * downY is where the finger went down, used to tell a tap from a drag; lastY is the previous
     * event's position, used for the drag delta.
     */
    private float downY;
    private float lastY;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private OnSelectListener onSelectListener;

    /**
     * Steps the scroller once per frame; when it is done the wheel settles on the nearest row.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                // Clamped on every step so the offset stays between the first and the last row.
                scrollOffset = clamp(scroller.getCurrY(), 0, maxOffset());
                notifySelecting();
                invalidate();
                // Reposts itself for the next frame; the loop ends only when computeScrollOffset
                // returns false.
                postOnAnimation(this);
            } else {
                // settle() may start one more short scroll, whose end comes back here and then
                // reports endSelect.
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.parseColor("#999999"));
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(ArrayList<String> data) {
        // The caller's list itself is kept, not copied; null becomes an empty list.
        this.data = data == null ? new ArrayList<String>() : data;
        // Re-clamps for a shorter list: offset 400 with 40px rows (row 10) and 3 new rows gives
        // max 80, so row 2.
        scrollOffset = clamp(scrollOffset, 0, maxOffset());
        // Records the current row without reporting it, so selecting fires only when the wheel
        // later moves off it.
        lastSelecting = getSelectedIndex();
        invalidate();
    }

    /**
     * Turns the wheel to the row at index without reporting it; an index outside the data is
     * ignored.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        // Stops any running fling or settle first; otherwise the next frame of scrollRunnable
        // would overwrite the new offset.
        scroller.forceFinished(true);
        removeCallbacks(scrollRunnable);
        scrollOffset = index * itemHeight;
        lastSelecting = index;
        invalidate();
    }

    /**
     * The listener is told the current row at once, so it knows the selection before any turn.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        // Uses endSelect rather than selecting, because the wheel is at rest.
        if (onSelectListener != null && !data.isEmpty()) {
            int index = getSelectedIndex();
            onSelectListener.endSelect(index, data.get(index));
        }
    }

    private int getSelectedIndex() {
        if (data.isEmpty()) {
            return -1;
        }
        // Rounds to the nearest row: with 40px rows, offset 59 gives 1.475, so row 1, and offset
        // 60 gives 1.5, so row 2.
        return clamp(Math.round(scrollOffset / (float) itemHeight), 0, data.size() - 1);
    }

    private int maxOffset() {
        // Math.max keeps an empty list at 0 instead of -itemHeight.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void notifySelecting() {
        int index = getSelectedIndex();
        // Reports only when the middle row changes, not on every pixel of movement.
        if (index != lastSelecting) {
            lastSelecting = index;
            if (onSelectListener != null && index >= 0) {
                onSelectListener.selecting(index, data.get(index));
            }
        }
    }

    private void scrollToOffset(int target, int duration) {
        // startScroll takes a distance, not an end point; x stays 0 because the wheel moves only
        // vertically.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, duration);
        // Removing before posting keeps a single runnable loop running.
        removeCallbacks(scrollRunnable);
        postOnAnimation(scrollRunnable);
    }

    private void settle() {
        int index = getSelectedIndex();
        if (index < 0) {
            return;
        }
        int target = index * itemHeight;
        // Reports only once the offset is exactly on the row; otherwise it scrolls there, and the
        // runnable calls settle() again at the end.
        if (target != scrollOffset) {
            scrollToOffset(target, SETTLE_DURATION);
        } else if (onSelectListener != null) {
            onSelectListener.endSelect(index, data.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows of height unless the parent's spec imposes another size.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row i is drawn at centerY + i*itemHeight - scrollOffset, so the row whose offset equals
        // scrollOffset sits on the center line.
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        int selected = getSelectedIndex();
        for (int i = 0; i < data.size(); i++) {
            int y = centerY + i * itemHeight - scrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            // Centers the text on y: with ascent -14 and descent 4, the baseline is y + 5.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i), centerX, baseline, paint);
        }
        // The two lines frame the middle row, half a row above and below the center.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the touch is not consumed, so it passes on to other views.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event, including DOWN and UP, is fed to the tracker before the switch.
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                downY = y;
                lastY = y;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down (y grows) lowers the offset, which brings earlier rows to
                // the middle.
                scrollOffset = clamp(scrollOffset - (int) (y - lastY), 0, maxOffset());
                lastY = y;
                notifySelecting();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, capped at the system's maximum fling
                // speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(y - downY) < touchSlop) {
                    // A tap: turn the tapped row to the middle.
                    int offsetRows = Math.round((y - getHeight() / 2f) / itemHeight);
                    int index = clamp(getSelectedIndex() + offsetRows, 0, data.size() - 1);
                    scrollToOffset(index * itemHeight, SETTLE_DURATION);
                } else if (Math.abs(velocityY) > minFlingVelocity) {
                    // The velocity is negated because a downward finger lowers the offset; the
                    // fling is bounded to the valid offset range.
                    scroller.fling(0, scrollOffset, 0, -velocityY, 0, 0, 0, maxOffset());
                    removeCallbacks(scrollRunnable);
                    postOnAnimation(scrollRunnable);
                } else {
                    settle();
                }
                // Recycled at the end of each gesture; the next ACTION_DOWN obtains a fresh
                // tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings; it only snaps to the nearest row.
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    /**
     * id is the row index in the data list.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
