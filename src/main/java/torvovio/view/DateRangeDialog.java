/*
 * Shows a top-anchored dialog with two tappable text views. Each tap runs an optional caller
 * callback and then dismisses the dialog. Instances come only from the nested Builder, which
 * creates the dialog in its constructor. Callers then set the listeners and texts, and call
 * setListener to attach the click wrappers.
 */
package torvovio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvivio.electric.R;

public class DateRangeDialog extends Dialog {
    private Context mContext;
    private TextView leftTv;
    private TextView rightTv;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * Private so that creation goes through Builder. The content view must be set before findView,
     * because the lookups search the inflated layout.
     */
    private DateRangeDialog(Context context, int theme) {
        super(context, theme);
        getWindow().setGravity(Gravity.TOP);
        this.mContext = context;
        this.setContentView(R.layout.dialog_date_range);
        this.setCanceledOnTouchOutside(false);
        findView();

    }

    private void findView() {
        this.leftTv = findViewById(R.id.txt_left);
        this.rightTv = findViewById(R.id.txt_right);
    }

    public void setLeftListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    /**
     * The wrappers read leftListener and rightListener at click time, so those setters may be
     * called before or after this. Without this call the text views have no click handling.
     */
    public void setListener() {
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                DateRangeDialog.this.dismiss();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                DateRangeDialog.this.dismiss();
            }
        });

    }

    /**
     * Null or empty text is ignored, and the layout's own text stays.
     */
    public void setLeftText(String message) {
        if (!TextUtils.isEmpty(message)) {
            leftTv.setText(message);
        }
    }

    public void setRightText(String message) {
        if (!TextUtils.isEmpty(message)) {
            rightTv.setText(message);
        }
    }

    public static class Builder {
        DateRangeDialog mEditTextDialog;

        public Builder(Context context, int theme) {
            this.mEditTextDialog = new DateRangeDialog(context, theme);
        }

        public Builder(Context context) {
            this(context, R.style.CustomDialog);
        }

        /**
         * Returns the same dialog on every call, since it is created once in the Builder
         * constructor.
         */
        public DateRangeDialog build() {
            return mEditTextDialog;
        }
    }

    /**
     * Losing window focus for any reason closes the dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }
}
