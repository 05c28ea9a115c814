package com.zenvivio.electric.utils;

import android.content.Context;

import com.zenvivio.electric.app.MyApplication;

/**
 * 全局保存的对象
 */
public class StorageUtil {
    /**
     * 应用的 Context，用于拿不到页面 Context 的地方（如网络回调里的提示）。
     * 取自 MyApplication，本类首次使用时 Application 已创建。
     */
    public static Context context = MyApplication.getContext();
}
