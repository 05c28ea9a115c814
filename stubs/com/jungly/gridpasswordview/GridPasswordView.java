// Stand-in for GridPasswordView: a numeric password field of six characters (the library's default
// length). Each change calls OnPasswordChangedListener.onTextChanged; when all six are filled it also
// calls onInputFinish with the whole password.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    /**
     * The length is fixed at six here and no XML attributes are read, while the library's
     * GridPasswordView can take another length from an XML attribute and draws the digits in
     * separate grid cells.
     */
    private static final int PASSWORD_LENGTH = 6;

    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) {
                    return;
                }
                String psw = s.toString();
                mListener.onTextChanged(psw);
                if (psw.length() == PASSWORD_LENGTH) {
                    mListener.onInputFinish(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }
}
