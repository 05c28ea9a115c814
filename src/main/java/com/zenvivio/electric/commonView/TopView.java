package com.zenvivio.electric.commonView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;

/**
 * Title bar with a centred title, a left text ("返回") and a right image. Both side views start
 * hidden; a screen shows the ones it needs and receives their clicks through OnTopClickListener.
 */
public class TopView extends RelativeLayout {
    private TextView tv_top_left;
    private TextView tv_top_title;
    private ImageView iv_top_right;
    private OnTopClickListener mOnTopClickListener;

    public TopView(Context context) {
        this(context, null);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top, this, true);
        tv_top_left = (TextView) findViewById(R.id.tv_top_left);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        iv_top_right = (ImageView) findViewById(R.id.iv_top_right);
        tv_top_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopClickListener != null) {
                    mOnTopClickListener.onLeftClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        tv_top_title.setText(title);
    }

    public void setLeftTextVisiable() {
        tv_top_left.setVisibility(View.VISIBLE);
    }

    public void setRightImgVisiable() {
        iv_top_right.setVisibility(View.VISIBLE);
    }

    /**
     * Hooks the right image to the listener; the listener itself may be set before or after.
     */
    public void setRightImageListener() {
        iv_top_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopClickListener != null) {
                    mOnTopClickListener.onRightClick();
                }
            }
        });
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        mOnTopClickListener = listener;
    }

    public interface OnTopClickListener {
        void onRightClick();

        void onLeftClick();
    }
}
