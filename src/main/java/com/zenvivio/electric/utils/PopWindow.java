/*
 * Builds and shows AlertDialogs: a plain notice with one confirm button, or a prompt whose buttons
 * and cancel action go to a VersionCallBackInterface. Each show call creates a new dialog and
 * stores it in the dialog field, replacing the previous reference. The second form calls onSuccess
 * right after show, so that callback means the dialog was displayed, not that the user agreed.
 */
package com.zenvivio.electric.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容，以及确定 / 取消按钮
 */
public class PopWindow {
    private Context context;
    private AlertDialog dialog;

    public PopWindow(Context context) {
        this.context = context;
    }

    /**
     * 只有一个“确定”按钮的提示，可以点返回键或对话框外关闭
     */
    public void show(String title, String content) {
        // A null listener on the positive button only closes the dialog.
        dialog = new AlertDialog.Builder(context, 4)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 带回调的提示。
     *
     * @param cancelable 能否用返回键或点对话框外关闭；这样关闭时回调 onFail
     * @param showSure   是否显示“确定”按钮，点击回调 doSure
     * @param showCancel 是否显示“取消”按钮，点击回调 doCancel（强制更新时不显示）
     * @param callBack   对话框显示出来后回调 onSuccess
     */
    public void show(String title, String content, boolean cancelable, boolean showSure, boolean showCancel,
                     final VersionCallBackInterface callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 4)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable);
        if (showSure) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (callBack != null) {
                        callBack.doSure();
                    }
                }
            });
        }
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (callBack != null) {
                        callBack.doCancel();
                    }
                }
            });
        }
        // Cancelling with the back key or an outside touch reaches onFail only when cancelable is
        // true. A button click dismisses the dialog rather than cancelling it, so it does not
        // reach onFail.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
        dialog = builder.create();
        // Outside-touch closing also follows cancelable, so with cancelable false and both buttons
        // hidden the user cannot close the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
