/*
 * A custom RelativeLayout that inflates a title-bar layout into itself, caches its child views and
 * applies XML attributes to them. Each constructor ends in init, which looks the views up and then
 * calls parseStyle, so attribute handling always sees populated fields. The public methods are
 * thin setters, getters and visibility toggles over those cached views, switching the left side
 * between text and image and the right side into text mode.
 */
package com.common.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;

import java.lang.reflect.Field;

/**
 * 头部标题栏
 */
public class TitleBar extends RelativeLayout {

    private static final String TAG = TitleBar.class.getSimpleName();

    /**
     * Child views of the inflated layout, all assigned in init; the setters and toggles
     * dereference them without null checks, so init must have run first.
     */
    protected RelativeLayout titleLayout;
    protected RelativeLayout leftLayout;
    protected ImageView leftImage;
    protected TextView leftText;
    protected LinearLayout rightLayout;
    private RelativeLayout layoutRightIv;
    private RelativeLayout layoutRightTv;
    private TextView rightTv;
    protected ImageView rightImage;
    protected TextView rightPoint;
    protected LinearLayout centerLayout;
    protected TextView titleView;
    protected TextView titleDown;
    protected RelativeLayout childRoot;



    public void setTitleDownTextVisibility(int visibility) {
        titleDown.setVisibility(visibility);
    }

    public void setTitleDownText(String titleDownStr) {
        titleDown.setText(titleDownStr);
    }

    /**
     * Inflating with attachToRoot true makes this view the parent, so findViewById on this finds
     * the children right away; parseStyle comes last because it writes into the fields just
     * assigned.
     */
    @SuppressWarnings("ResourceType")
    private void init(Context mContext, AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.layout_top_titlebar, this, true);
        titleLayout = (RelativeLayout) findViewById(R.id.title_bar_root);
        leftLayout = (RelativeLayout) findViewById(R.id.layout_title_bar_left);
        leftImage = (ImageView) findViewById(R.id.iv_title_bar_left);
        leftText = (TextView) findViewById(R.id.tv_title_bar_left);
        rightLayout = (LinearLayout) findViewById(R.id.layout_title_bar_right);
        layoutRightIv = (RelativeLayout) findViewById(R.id.layout_right_iv);
        layoutRightTv = (RelativeLayout) findViewById(R.id.layout_right_tv);
        rightTv = (TextView) findViewById(R.id.iv_title_bar_right_tv);
        rightImage = (ImageView) findViewById(R.id.iv_title_bar_right);
        rightPoint = (TextView) findViewById(R.id.tv_unread_point);
        centerLayout = (LinearLayout) findViewById(R.id.layout_title_bar_center);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleDown = (TextView) findViewById(R.id.tv_title_bar_down);
        childRoot = (RelativeLayout) findViewById(R.id.rl_child_root);
        parseStyle(mContext, attrs);
    }

    /**
     * Makes the left container visible and puts it in text mode by hiding the image; showLeftImage
     * is the mirror case.
     */
    public void showLeftText() {
        leftLayout.setVisibility(VISIBLE);
        leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(GONE);
    }

    public void showLeftImage() {
        leftLayout.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
        leftImage.setVisibility(VISIBLE);
    }

    /**
     * Shows the right container in text mode: the icon holder becomes GONE and the text holder
     * VISIBLE.
     */
    public void showRightText() {
        rightLayout.setVisibility(VISIBLE);
        layoutRightIv.setVisibility(GONE);
        layoutRightTv.setVisibility(VISIBLE);
    }

    public void showRightPoint() {
        rightPoint.setVisibility(VISIBLE);
    }

    public void hiddenRightPoint() {
        rightPoint.setVisibility(GONE);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setLeftImageResource(int resId) {
        this.leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        this.rightImage.setImageResource(resId);
    }

    public void setLeftLayoutTextView(String title) {
        this.leftText.setText(title);
    }

    public void setRightLayoutTextView(String title) {
        this.rightTv.setText(title);
    }

    /**
     * The listener goes on the left container rather than its image or text, so a tap anywhere in
     * that area reaches it; the right-side setter below works the same way.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutImageVisibility(int visibility){
        rightImage.setVisibility(visibility);
    }
    public void setLeftLayoutImageVisibility(int visibility){
        leftImage.setVisibility(visibility);
    }

    public ImageView getRightImage(){
        return rightImage;
    }

    public LinearLayout getCenterLayout(){
        return centerLayout;
    }

    /**
     * Reads R.styleable.TitleBar by index and does nothing when attrs is null, as with the
     * one-argument constructor. For example, with none of these attributes set in XML the title is
     * set to null, the left image and left container stay visible and the right container is
     * hidden, because those are the getBoolean defaults.
     */
    private void parseStyle(Context mContext, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            String title = ta.getString(0);
            if (null != titleView) {
                titleView.setText(title);
            }
            boolean isLeftImageViewVisible = ta.getBoolean(3, true);
            if (null != leftImage) {
                if (isLeftImageViewVisible) {
                    leftImage.setVisibility(VISIBLE);
                } else {
                    leftImage.setVisibility(GONE);
                }
            }
            // An empty or missing left text is skipped, so any text defined in the inflated layout
            // remains.
            String leftTitle = ta.getString(1);
            if (null != leftText) {
                if (!TextUtils.isEmpty(leftTitle)) {
                    leftText.setText(leftTitle);
                }
            }
            boolean isLeftLayoutVisible = ta.getBoolean(5, true);
            if (null != leftLayout) {
                leftLayout.setVisibility(isLeftLayoutVisible ? VISIBLE : GONE);
            }
            boolean isRightLayoutVisible = ta.getBoolean(8, false);
            if (null != rightLayout) {
                rightLayout.setVisibility(isRightLayoutVisible ? VISIBLE : GONE);
            }
            // Drawables are applied only when present, otherwise the layout's own images and
            // background stay.
            Drawable leftDrawable = ta.getDrawable(2);
            if (null != leftDrawable) {
                leftImage.setImageDrawable(leftDrawable);
            }
            Drawable rightDrawable = ta.getDrawable(6);
            if (null != rightDrawable) {
                rightImage.setImageDrawable(rightDrawable);
            }
            Drawable background = ta.getDrawable(9);
            if (null != background) {
                titleLayout.setBackgroundDrawable(background);
            }
            // Recycling returns the TypedArray for reuse, so it must come after the last read
            // above.
            ta.recycle();
        }
    }

    /**
     * The defStyle argument is not passed on; this constructor behaves exactly like the
     * two-argument one.
     */
    public TitleBar(Context mContext, AttributeSet attrs, int defStyle) {
        this (mContext, attrs);
    }

    public TitleBar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext, attrs);
    }

    public TitleBar(Context mContext) {
        super(mContext);
        init(mContext, null);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * Applies the color to the inflated root view instead of calling the superclass, so this outer
     * layout's own background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    /***
     * 获取左边父布局
     */
    public RelativeLayout getLeftLayout(){
        return leftLayout;
    }

    /**
     * 获取左边图片按钮
     */
    public ImageView getLeftImageView(){
        return leftImage;
    }

    /**
     * 获取右边父布局
     */
    public LinearLayout getRightLayout(){
        return rightLayout;
    }

    /**
     * Only on API 19 and later, pushes childRoot down by the status bar height plus whatever
     * llTitleHight[0] holds when the params are built. The one-element array lets the anonymous
     * listener store childRoot's measured height once a global layout happens, after which it asks
     * the view tree observer to remove it.
     */
    private void translucent() {
        if (Build.VERSION.SDK_INT >= 19) {
            int statusHeight = getStatusBarHeight();
            final int[] llTitleHight = new int[1];
            childRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llTitleHight[0] = childRoot.getMeasuredHeight();
                    //移除监听
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            RelativeLayout.LayoutParams params = (LayoutParams) childRoot.getLayoutParams();
            params.topMargin = llTitleHight[0] + statusHeight;
            childRoot.setLayoutParams(params);
        }
    }

    /**
     * Reads the status bar height by reflection on the platform's internal dimension class: the
     * field's value is taken as a resource id and resolved to pixels. Any exception is printed and
     * 0 is returned, so callers then add no offset.
     */
    private int getStatusBarHeight() {
        int height = 0;
        try {
            int statusHeight;
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject = localClass.newInstance();
            Field field = localClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(localObject).toString());
            statusHeight = getResources().getDimensionPixelSize(resourceId);
            height = statusHeight;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return height;
    }
}
