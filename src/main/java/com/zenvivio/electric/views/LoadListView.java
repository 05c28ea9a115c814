package com.zenvivio.electric.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenvivio.electric.R;

/**
 * ListView that asks for the next page: when the list comes to rest with its last row on screen,
 * it shows the "loading" footer and calls ILoadListener.onLoad once. The screen answers with
 * loadComplete after the page arrived (or failed), which allows the next request, and with
 * setFooterGone to hide the footer.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private View footer;
    private View footerContent;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * True from the onLoad call until loadComplete, so one page is asked for at a time.
     */
    private boolean isLoading;
    private ILoadListener iLoadListener;

    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.view_load_footer, null);
        // Only the inner layout is hidden: the outer one then wraps to zero height, which a row
        // of the list cannot do by being GONE itself.
        footerContent = footer.findViewById(R.id.ll_load_footer);
        footerContent.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE && !isLoading) {
            isLoading = true;
            footerContent.setVisibility(View.VISIBLE);
            if (iLoadListener != null) {
                iLoadListener.onLoad();
            }
        }
        if (iLoadListener != null) {
            iLoadListener.onScrollStateChanged(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * 加载完毕
     */
    public void loadComplete() {
        isLoading = false;
        footerContent.setVisibility(View.GONE);
    }

    public void setFooterGone() {
        footerContent.setVisibility(View.GONE);
    }

    public interface ILoadListener {
        void onLoad();

        void onScrollStateChanged(AbsListView view);
    }
}
