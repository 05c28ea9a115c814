/*
 * Composite title bar that inflates a fixed layout into itself and keeps references to its left,
 * center and right parts. Its setters forward text, images, visibility and click listeners to
 * those parts. Every constructor ends in init, which inflates the layout, looks up the child views
 * and then applies XML attributes through parseStyle, so the child fields are set before any
 * public method runs. The left and right areas each hold an image and a text view, and the show
 * methods switch which one is visible.
 */
package torvovio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;

import java.lang.reflect.Field;

public class TitleBar extends RelativeLayout {
    private static final String TAG = TitleBar.class.getSimpleName();
    protected RelativeLayout titleLayout;
    protected RelativeLayout leftLayout;
    protected ImageView leftImage;
    protected TextView leftText;
    protected LinearLayout rightLayout;
    private RelativeLayout layoutRightIv;
    private RelativeLayout layoutRightTv;
    protected ImageView rightImage;
    protected LinearLayout centerLayout;
    protected TextView titleView;
    protected TextView titleDown;
    protected RelativeLayout childRoot;
    private TextView rightTv;
    protected TextView rightPoint;

    /**
     * defStyle is not passed on. This delegates to the two-argument constructor, which does the
     * inflation.
     */
    public TitleBar(Context mContext, AttributeSet attrs, int defStyle) {
        this(mContext, attrs);
    }

    public TitleBar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext, attrs);
    }

    public TitleBar(Context mContext) {
        super(mContext);
        init(mContext, null);
    }

    private void init(Context mContext, AttributeSet attrs) {
        // With attachToRoot true the inflated children are added directly under this
        // RelativeLayout, which is why the findViewById calls below find them on this view.
        LayoutInflater.from(mContext).inflate(
                R.layout.layout_top_titlebar, this, true);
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
        // Must run after the lookups because it writes into the found views.
        parseStyle(mContext, attrs);
    }

    private void parseStyle(Context mContext, AttributeSet attrs) {
        // Without attributes, as from the one-argument constructor, the layout defaults stay
        // untouched.
        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs,
                    R.styleable.TitleBar);
            // Attributes are read by position in the TitleBar styleable. A missing string yields
            // null, which setText shows as empty text.
            String title = ta.getString(0);
            if (titleView != null) {
                titleView.setText(title);
            }
            // Defaults to visible when the attribute is absent.
            boolean isLeftImageViewVisible = ta.getBoolean(
                    3,
                    true);
            if (leftImage != null) {
                if (isLeftImageViewVisible) {
                    leftImage.setVisibility(View.VISIBLE);
                } else {
                    leftImage.setVisibility(View.GONE);
                }
            }
            {
                String leftTitle = ta.getString(1);
                // Unlike the title, an absent or empty left text leaves the layout's text as it
                // is.
                if (leftText != null && !TextUtils.isEmpty(leftTitle)) {
                    leftText.setText(leftTitle);
                }
            }
            boolean isLeftLayoutVisible = ta
                    .getBoolean(
                            5,
                            true);
            if (leftLayout != null) {
                leftLayout.setVisibility(isLeftLayoutVisible ? View.VISIBLE
                        : View.GONE);
            }

            {
                // The right area defaults to hidden, unlike the left area, which defaults to
                // visible.
                boolean isRightLayoutVisible = ta
                        .getBoolean(
                                8,
                                false);
                if (rightLayout != null) {
                    rightLayout.setVisibility(isRightLayoutVisible ? View.VISIBLE
                            : View.GONE);
                }
            }
            {
                // Each drawable is applied only when it is set, so otherwise the images and
                // background defined in the layout remain.
                Drawable d = ta.getDrawable(2);
                if (d != null) {
                    leftImage.setImageDrawable(d);
                }
            }
            {
                Drawable d = ta.getDrawable(6);
                if (d != null) {
                    rightImage.setImageDrawable(d);
                }
            }
            {
                Drawable d = ta.getDrawable(9);
                if (d != null) {
                    // The background goes on the inner root view, matching setBackgroundColor
                    // below.
                    titleLayout.setBackgroundDrawable(d);
                }
            }
            // Returns the TypedArray to the framework pool, so it must come after the last read
            // above.
            ta.recycle();
        }
    }

    public void setTitleDownTextVisibility(int visibility) {
        titleDown.setVisibility(visibility);
    }

    public void setTitleDownText(String titleDownStr) {
        titleDown.setText(titleDownStr);
    }

    /**
     * 显示左边文字
     */
    public void showLeftText() {
        // Switches the left area to text-only mode; showLeftImage is its mirror.
        leftLayout.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.GONE);
    }

    /**
     * 显示左边图标
     */
    public void showLeftImage() {
        leftLayout.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右边文字
     */
    public void showRightText() {
        // Shows the right area, hides its icon container and shows its text container.
        rightLayout.setVisibility(VISIBLE);
        layoutRightIv.setVisibility(GONE);
        layoutRightTv.setVisibility(VISIBLE);
    }

    /**
     * 显示未读红点
     */
    public void showRightPoint() {
        rightPoint.setVisibility(VISIBLE);
    }

    /**
     * 隐藏未读红点
     */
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
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }
    
    public void setLeftLayoutTextView(String title) {
        leftText.setText(title);
    }
    
    public void setRightLayoutTextView(String title) {
        rightTv.setText(title);
    }

    /**
     * The listener is set on the left container view, not on its image or text child.
     */
    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutImageVisibility(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setLeftLayoutImageVisibility(int visibility) {
        leftImage.setVisibility(visibility);
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public LinearLayout getCenterLayout() {
        return centerLayout;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * Overrides View's method to color the inner root view instead of this view itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * On API 19 and above, sets childRoot's top margin to the status bar height plus the value
     * held in llTitleHight.
     */
    private void translucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int statusHeight = getStatusBarHeight();
            // A one-element array lets the anonymous listener write back a value, because captured
            // locals must be effectively final.
            final int[] llTitleHight = new int[1];
            childRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            llTitleHight[0] = childRoot.getMeasuredHeight();
                            // The listener removes itself, so it records the measured height only
                            // once, on the first layout pass after registration.
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) childRoot
                    .getLayoutParams();
            // Uses whatever llTitleHight[0] holds when this line runs; the listener above writes
            // it only when a layout pass occurs.
            layout.topMargin = (statusHeight + llTitleHight[0]);
            childRoot.setLayoutParams(layout);
        }

    }

    /**
     * Reads the framework's internal status_bar_height resource id by reflection, then resolves it
     * to pixels for this device.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field value is an int id, and converting it through toString and parseInt yields
            // the same number.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
