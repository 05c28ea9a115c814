/*
 * Keeps one app-wide loading dialog in a static field. Showing a new dialog first dismisses any
 * open one. Hiding dismisses it and clears the field, so the next show starts fresh.
 */
package com.zenvivio.electric.sys;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载进度框
 */
public class sysCommon {
    private static ProgressDialog progressDialog;

    /**
     * 显示加载框，可以用返回键取消
     */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, true);
    }

    /**
     * 显示加载框；已有加载框时先关闭旧的
     *
     * @param cancelable 能否用返回键取消
     */
    public static void showProgressDialog(Context context, boolean cancelable) {
        hideProgressDialog();
        // The Context must be able to host a window, such as an Activity, for show() to succeed.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(cancelable);
        // Taps outside never close it. Only the back key can, and only when cancelable is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭加载框；没有加载框或所在页面已关闭时什么也不做
     */
    public static void hideProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                System.out.println("applog" + ":" + "关闭加载框失败," + e.toString());
            }
            // Cleared even after a failed dismiss, so the next show never touches the stale
            // dialog.
            progressDialog = null;
        }
    }
}
