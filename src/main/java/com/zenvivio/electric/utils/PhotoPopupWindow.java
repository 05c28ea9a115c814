/*
 * Full-screen image viewer that is shown from the constructor. It inflates a popup holding a
 * ViewPager of the given image URLs and a row of indicator dots, opens at gridViewPosition, and
 * keeps the enabled dot in step with the visible page through a page-change listener. The work
 * goes into an inner PopupWindow created here, not into this object.
 */
package com.zenvivio.electric.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.CirclePhotoViewPagerAdapter;

import java.util.ArrayList;

/**
 * 点击图片放大显示效果
 */
public class PhotoPopupWindow extends PopupWindow
{

    private View photoPopupView;
    private PopupWindow photoPopupWindow;
    private ViewPager mPhotoViewPager;
    private LinearLayout mPhotoPointLayout;
    private Activity mContext;
    private ArrayList<String> urls;

    public PhotoPopupWindow(Activity context, ArrayList<String> urls, int gridViewPosition, View anchor)
    {
        mContext = context;
        this.urls = urls;

        // On a new object this field is always null, so the layout is inflated every time.
        if (photoPopupWindow == null)
        {
            photoPopupView = View.inflate(context, R.layout.circle_popup_photo, null);
            photoPopupWindow = new PopupWindow(photoPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mPhotoViewPager = (ViewPager)photoPopupView.findViewById(R.id.circle_popup_viewpager);
            mPhotoPointLayout = (LinearLayout)photoPopupView.findViewById(R.id.ll_popup_point);
        }

        // childCount is taken before clearing and passed to setPhotoPoint, which adds dots only
        // when that count differs from the number of URLs.
        int childCount = mPhotoPointLayout.getChildCount();
        if (childCount > 0)
        {
            mPhotoPointLayout.removeAllViewsInLayout();
        }

        setPhotoPoint(childCount, mPhotoPointLayout);
        mPhotoViewPager.setAdapter(new CirclePhotoViewPagerAdapter(context, urls, photoPopupWindow));
        // gridViewPosition must be a valid index into urls; the dot and page at that index start
        // selected.
        mPhotoPointLayout.getChildAt(gridViewPosition).setEnabled(true);
        mPhotoViewPager.setCurrentItem(gridViewPosition);

        ColorDrawable dw = new ColorDrawable(0000000000);
        photoPopupWindow.setBackgroundDrawable(dw);
        // Shown centered and full-size over the window of anchor.
        photoPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

        // The listener starts with gridViewPosition as the highlighted dot, matching the page set
        // above.
        mPhotoViewPager.setOnPageChangeListener(new MyOnPageChangeListener(mPhotoPointLayout, gridViewPosition));
    }

    /**
     * viewpager+adapter实现界面滑动，画点滑动显示
     */
    private void setPhotoPoint(int childCount, LinearLayout mPointLayout)
    {
        // An empty URL list adds no dots.
        if (childCount != urls.size() && urls.size() != 0)
        {
            for (int i = 0; i < urls.size(); i++)
            {
                View point = new View(mContext);
                point.setBackgroundResource(R.drawable.circle_point_selector);
                // Each dot is 15 by 15 pixels, with a 30-pixel gap before every dot except the
                // first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);

                if (i != 0)
                {
                    params.leftMargin = 30;
                }

                // All dots start disabled; the selector drawable shows the enabled dot as the
                // current one.
                point.setEnabled(false);
                point.setLayoutParams(params);
                mPhotoPointLayout.addView(point);
            }
        }
    }

    /**
     * Tracks the highlighted dot so that only one dot is enabled at a time.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        private LinearLayout pointLayout;
        private int pointPosition;

        private MyOnPageChangeListener(LinearLayout pointLayout, int pointPosition)
        {
            this.pointLayout = pointLayout;
            this.pointPosition = pointPosition;
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Example: moving from page 2 to page 3 disables dot 2, enables dot 3 and sets
            // pointPosition to 3.
            pointLayout.getChildAt(pointPosition).setEnabled(false);
            pointLayout.getChildAt(position).setEnabled(true);
            pointPosition = position;
        }
    }

}
