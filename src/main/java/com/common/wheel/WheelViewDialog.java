/*
 * Shows a dialog anchored to the bottom of the screen with a WheelView listing the given strings.
 * It starts on the entry equal to defValue. On confirm it writes the picked string into the given
 * TextView and posts it on EventBus as a CommonEvent with code 5. The wheel's end-of-scroll
 * callback stores the latest choice in a one-element array, and the confirm handler reads it. An
 * empty string there means the wheel was never scrolled.
 */
package com.common.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.utils.CommonEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WheelViewDialog {

    public static void show(final Context context, final TextView textView,
                            final String defValue, String title,
                            final ArrayList<String> values) {
        // Scans every entry, so if defValue appears twice the last match wins, and if it is absent
        // the index stays 0. For example, values ["A","B","C"] with defValue "B" gives 1. defValue
        // must be non-null, because equals is called on it.
        int defIndex=0;
        // A one-element array lets the anonymous listeners below change the value, since a
        // captured local must be final.
        final String[] chosen = {""};
        for (int j=0;j<values.size();j++){
            if (defValue.equals(values.get(j))){
                defIndex = j;
            }
        }
        // Copied into a final local so the confirm listener can read the starting index.
        final int shownIndex = defIndex;
        LayoutInflater inflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, R.style.todoDialogTheme);
        //顶层View视图
        View view = inflater.inflate(R.layout.view_single_wheel, null, false);
        dialog.setContentView(view);
        TextView titleTV = (TextView) view.findViewById(R.id.tv_title);

        titleTV.setText(title);

        final TextView sureTv = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_data);

        wheelView.setData(values);

        wheelView.setDefault(defIndex);

        wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(final int id, final String text) {
                 ((Activity) context).runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                          // Ignores ids outside the list, which leaves the previous choice or the
                          // empty marker in place.
                          if (id >= 0 && id < values.size()) {
                             chosen[0] = values.get(id);
                         }
                     }
                 });
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If values is empty, get(shownIndex) throws. The catch swallows it, so nothing is
                // set or posted, but the dialog still closes.
                try {
                    // With no scrolled choice, confirming picks the entry the wheel started on
                    // rather than an empty string.
                    if (TextUtils.isEmpty(chosen[0])) {
                        textView.setText(values.get(shownIndex));
                        EventBus.getDefault().post(new CommonEvent(5, "" + values.get(shownIndex)));
                    }else{
                        textView.setText(chosen[0]);
                        EventBus.getDefault().post(new CommonEvent(5, chosen[0]));
                        }
                } catch (Exception e) {

                }
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Stretches the window to the full screen width, and the next line pins it to the bottom.
        // Both are set before show so the first layout uses them.
        dialogWindow.getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
