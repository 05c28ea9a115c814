/*
 * Shows a short Toast, which, like any Toast, must be made on a thread that has a Looper.
 */
package com.zenvivio.electric.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtil {

    /**
     * 短时间显示一条提示
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
