package com.zenvivio.electric.utils;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvivio.electric.R;

/**
 * Shows the state of a load: a spinner while loading, a message when there is nothing to show, a
 * "tap to retry" message after a failure (the tap calls ReloadListner.reload), or nothing at all.
 * It starts in LOADING.
 */
public class UniversalLoadingView extends LinearLayout {
    private ProgressBar pb_universal_loading;
    private TextView tv_universal_loading;
    private State mState;
    private ReloadListner mReloadListner;

    public enum State {
        LOADING, LOADING_EMPTY, LOADING_FALIED, GONE
    }

    public UniversalLoadingView(Context context) {
        this(context, null);
    }

    public UniversalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_universal_loading, this, true);
        pb_universal_loading = (ProgressBar) findViewById(R.id.pb_universal_loading);
        tv_universal_loading = (TextView) findViewById(R.id.tv_universal_loading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed load can be retried; the view shows loading again meanwhile.
                if (mState == State.LOADING_FALIED && mReloadListner != null) {
                    setLoadState(State.LOADING);
                    mReloadListner.reload();
                }
            }
        });
        setLoadState(State.LOADING);
    }

    public void setOnReloadListener(ReloadListner reloadListner) {
        this.mReloadListner = reloadListner;
    }

    /**
     * May be called from any thread; the change is made on the main thread.
     */
    public void postLoadState(final State state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setLoadState(state);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setLoadState(state);
                }
            });
        }
    }

    private void setLoadState(State state) {
        mState = state;
        switch (state) {
            case LOADING:
                setVisibility(VISIBLE);
                pb_universal_loading.setVisibility(VISIBLE);
                tv_universal_loading.setText("加载中...");
                break;
            case LOADING_EMPTY:
                setVisibility(VISIBLE);
                pb_universal_loading.setVisibility(GONE);
                tv_universal_loading.setText("暂无数据");
                break;
            case LOADING_FALIED:
                setVisibility(VISIBLE);
                pb_universal_loading.setVisibility(GONE);
                tv_universal_loading.setText("加载失败，点击重试");
                break;
            case GONE:
                setVisibility(View.GONE);
                break;
        }
    }

    public interface ReloadListner {
        void reload();
    }
}
