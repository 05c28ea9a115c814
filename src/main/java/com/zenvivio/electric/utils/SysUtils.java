/*
 * Small UI helpers: tagged console output, inflating a row layout without a parent, and sizing an
 * ExpandableListView inside a ScrollView to its full content. The sizing method measures each
 * group row with the adapter's own views, and each child row of expanded groups. It then adds the
 * dividers and writes the total into the list's layout params.
 */
package com.zenvivio.electric.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

/**
 * 系统工具类
 */
public class SysUtils {

    /**
     * 控制台输出
     */
    public static void print(String content) {
        System.out.println("applog" + ":" + content);
    }

    /**
     * 加载一个列表项布局
     */
    public static View getItemView(Context context, int layoutId) {
        // With a null root, the layout_* attributes of the inflated top view are not applied until
        // it is added to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * ScrollView 中的可展开列表只显示一行高，这里按当前展开的分组和子项算出整个列表的高度并设置上去，
     * 然后让 ScrollView 回到顶部。
     */
    public static void setListViewHeight(Context context, ScrollView scrollView, ExpandableListView listView) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth();
        // Before the first layout the list width is 0, so the screen width is used to measure
        // rows.
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets each row report its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int count = 0;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            boolean expanded = listView.isGroupExpanded(i);
            View groupView = adapter.getGroupView(i, expanded, null, listView);
            groupView.measure(widthSpec, heightSpec);
            totalHeight += groupView.getMeasuredHeight();
            count++;
            if (expanded) {
                int childCount = adapter.getChildrenCount(i);
                for (int j = 0; j < childCount; j++) {
                    View childView = adapter.getChildView(i, j, j == childCount - 1, null, listView);
                    childView.measure(widthSpec, heightSpec);
                    totalHeight += childView.getMeasuredHeight();
                    count++;
                }
            }
        }
        // Dividers sit between rows, so n rows need n - 1 of them. For example, 2 groups plus 3
        // shown children make 5 rows and 4 dividers.
        if (count > 1) {
            totalHeight += listView.getDividerHeight() * (count - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        } else {
            params.height = totalHeight;
        }
        listView.setLayoutParams(params);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
