// Stand-in for NavigationTabStrip: a row of equal-width title tabs. A tap on another tab calls
// onStartTabSelected, selects it and calls onEndTabSelected; setTabIndex selects without calling the
// listener.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's NavigationTabStrip, which is a single View that paints its titles and an
 * animated indicator, this stub is a LinearLayout of TextViews with no indicator; it marks the
 * selected tab only by making it bold and fully opaque.
 */
public class NavigationTabStrip extends LinearLayout {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private String[] mTitles = new String[0];
    private int mIndex;
    private OnTabStripSelectedIndexListener mListener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String... titles) {
        mTitles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == mIndex) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onStartTabSelected(mTitles[index], index);
                    }
                    setTabIndex(index, true);
                    if (mListener != null) {
                        mListener.onEndTabSelected(mTitles[index], index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (mIndex >= titles.length) {
            mIndex = 0;
        }
        updateTabs();
    }

    /**
     * Selects the tab at once (the stand-in has no animation to skip, whatever force says).
     */
    public void setTabIndex(int index, boolean force) {
        mIndex = index;
        updateTabs();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mIndex;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
