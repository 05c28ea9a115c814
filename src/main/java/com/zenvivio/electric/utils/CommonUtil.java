/*
 * Small string and toast helpers. showToast only forwards to ToastUtil.
 */
package com.zenvivio.electric.utils;

import android.content.Context;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isEmpty(String str) {
        // trim() strips every character up to the space, so tabs and newlines alone also count as
        // empty.
        return str == null || str.trim().length() == 0;
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }
}
