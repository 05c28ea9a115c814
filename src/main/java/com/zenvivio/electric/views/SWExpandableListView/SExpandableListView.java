/*
 * Adds a pull-down refresh header and a load-more footer to an ExpandableListView and reports both
 * through LoadingListener. The header stays hidden behind a negative top padding equal to its
 * height. Touch moves shrink that padding, and letting go once it reaches zero starts a refresh.
 * Scroll callbacks record the last visible position, and coming to rest at the end starts a
 * load-more. The isRefreshing, isLoadingMore and isNoMore flags are shared by both paths, and
 * refreshComplete clears the first two and resets both views.
 */
package com.zenvivio.electric.views.SWExpandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvivio.electric.R;

/**
 * ExpandableListView with pull-to-refresh and load-more. Pulling down from the top past the
 * header's height and letting go calls LoadingListener.onRefresh; coming to rest with the last row
 * on screen calls onLoadMore. Either state lasts until refreshComplete. Both are off until enabled.
 */
public class SExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * The header follows the finger at a third of its travel.
     */
    private static final int RATIO = 3;

    private View header;
    private TextView tv_refresh_header;
    private ProgressBar pb_refresh_header;
    /**
     * Measured once in init. The header's hidden position is a top padding of -headerHeight.
     */
    private int headerHeight;

    /**
     * The inner footer layout is what gets hidden, so the footer row itself stays in the list.
     */
    private View footerContent;
    private TextView tv_load_footer;
    private ProgressBar pb_load_footer;

    private boolean pullRefreshEnabled;
    private boolean loadingMoreEnabled;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isNoMore;

    /**
     * Set while a touch that began with the first row on screen is being followed.
     */
    private boolean isRecord;
    /**
     * Y of the touch where following began; the pull distance is measured from it.
     */
    private float startY;
    /**
     * Set by onScroll. lastVisibleItem is one past the last visible position, and totalItemCount
     * counts the header and footer rows, so the two are equal only when the footer row is on
     * screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;

    private LoadingListener mLoadingListener;

    public SExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public SExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.view_refresh_header, null);
        tv_refresh_header = (TextView) header.findViewById(R.id.tv_refresh_header);
        pb_refresh_header = (ProgressBar) header.findViewById(R.id.pb_refresh_header);
        // measure(0, 0) passes UNSPECIFIED specs, because 0 encodes UNSPECIFIED with size 0, so
        // the header reports its natural height before it is attached.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        // A negative top padding of the full height pulls the header out of view.
        setHeaderPadding(-headerHeight);
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.view_load_footer, null);
        footerContent = footer.findViewById(R.id.ll_load_footer);
        tv_load_footer = (TextView) footer.findViewById(R.id.tv_load_footer);
        pb_load_footer = (ProgressBar) footer.findViewById(R.id.pb_load_footer);
        footerContent.setVisibility(View.GONE);
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    private void setHeaderPadding(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // Disabling during a gesture drops the touch being followed and hides the header again.
        if (!enabled) {
            isRecord = false;
            setHeaderPadding(-headerHeight);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * With true the footer says there is nothing more and load-more stays off until false.
     */
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        // Clearing isLoadingMore ends a pending load-more, so showFooter shows the no-more text
        // instead of the spinner.
        isLoadingMore = false;
        showFooter();
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a refresh or a load-more, whichever is running.
     */
    public void refreshComplete() {
        isRefreshing = false;
        isLoadingMore = false;
        pb_refresh_header.setVisibility(View.GONE);
        tv_refresh_header.setText("下拉刷新");
        // The header goes back to hidden, and the footer is redrawn from the flags, which now show
        // either no-more or nothing.
        setHeaderPadding(-headerHeight);
        showFooter();
    }

    private void showFooter() {
        // Checks run in order: disabled hides the footer, then loading wins, then no-more, and
        // otherwise it is hidden.
        if (!loadingMoreEnabled) {
            footerContent.setVisibility(View.GONE);
        } else if (isLoadingMore) {
            pb_load_footer.setVisibility(View.VISIBLE);
            tv_load_footer.setText("正在加载...");
            footerContent.setVisibility(View.VISIBLE);
        } else if (isNoMore) {
            pb_load_footer.setVisibility(View.GONE);
            tv_load_footer.setText("没有更多了");
            footerContent.setVisibility(View.VISIBLE);
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a refresh runs, touches are not followed, so the header stays at zero padding
        // until refreshComplete.
        if (pullRefreshEnabled && !isRefreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getFirstVisiblePosition() == 0) {
                        isRecord = true;
                        startY = ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A touch that started lower in the list starts being followed from its
                    // current Y once the first row scrolls into view.
                    if (!isRecord && getFirstVisiblePosition() == 0) {
                        isRecord = true;
                        startY = ev.getY();
                    }
                    if (isRecord) {
                        // The difference is cast to int, then divided by RATIO. For example,
                        // moving 240 px gives 80, and with a 60 px header the padding becomes 20
                        // and the text asks to release.
                        int pull = (int) (ev.getY() - startY) / RATIO;
                        if (pull > 0) {
                            setHeaderPadding(pull - headerHeight);
                            tv_refresh_header.setText(pull >= headerHeight ? "释放立即刷新" : "下拉刷新");
                        } else {
                            // Moving back above the start hides the header again.
                            setHeaderPadding(-headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isRecord) {
                        isRecord = false;
                        // A padding of zero or more means the finger travelled at least three
                        // header heights, for example 180 px for a 60 px header.
                        if (header.getPaddingTop() >= 0) {
                            startRefresh();
                        } else {
                            setHeaderPadding(-headerHeight);
                        }
                    }
                    break;
            }
        }
        // The event is passed on in every case, so normal list handling still runs.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        isRefreshing = true;
        // Zero padding holds the header fully in view while the refresh runs.
        setHeaderPadding(0);
        pb_refresh_header.setVisibility(View.VISIBLE);
        tv_refresh_header.setText("正在刷新...");
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every flag must allow it, so a running refresh blocks load-more, and a load-more or
        // no-more state blocks a second request.
        if (scrollState == SCROLL_STATE_IDLE && loadingMoreEnabled && !isNoMore && !isLoadingMore
                && !isRefreshing && lastVisibleItem == totalItemCount) {
            isLoadingMore = true;
            showFooter();
            if (mLoadingListener != null) {
                mLoadingListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
