// Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical LinearLayout around a scrolling
// view (getRefreshableView). Dragging down at its top calls OnRefreshListener2.onPullDownToRefresh,
// dragging up at its bottom calls onPullUpToRefresh; an indicator line shows until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The app only sets BOTH (pull down and pull up), and the stand-in starts in it, since it reads
     * no XML attributes.
     */
    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context, "正在刷新…");
        mFooter = createIndicator(context, "正在加载…");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addInternalView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addInternalView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addInternalView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * The frame that holds the refreshable view (and, for a list, its empty view).
     */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Pulls start only from a drag of the finger, never from an over-scroll, so there is nothing
     * to switch here.
     */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /**
     * Ends the refreshing state and hides the indicator; does nothing when not refreshing.
     */
    public final void onRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (!mRefreshing && mMode == Mode.BOTH
                        && ((dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1))
                        || (dy < -mTouchSlop && !mRefreshableView.canScrollVertically(1)))) {
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = event.getY() - mInitialY;
                if (Math.abs(moved) > mTouchSlop) {
                    mBeingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mInitialY;
                boolean pulled = mBeingDragged && Math.abs(dy) > 3 * mTouchSlop && mMode == Mode.BOTH;
                mBeingDragged = false;
                if (pulled && dy > 0 && !mRefreshableView.canScrollVertically(-1)) {
                    startRefreshing(false);
                } else if (pulled && dy < 0 && !mRefreshableView.canScrollVertically(1)) {
                    startRefreshing(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * A pull down at the top shows the header and calls onPullDownToRefresh; a pull up at the
     * bottom (fromEnd) shows the footer and calls onPullUpToRefresh.
     */
    private void startRefreshing(boolean fromEnd) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        (fromEnd ? mFooter : mHeader).setVisibility(VISIBLE);
        if (mOnRefreshListener != null && fromEnd) {
            mOnRefreshListener.onPullUpToRefresh(this);
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void addInternalView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    private static TextView createIndicator(Context context, String text) {
        TextView indicator = new TextView(context);
        indicator.setText(text);
        indicator.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        indicator.setVisibility(GONE);
        return indicator;
    }
}
