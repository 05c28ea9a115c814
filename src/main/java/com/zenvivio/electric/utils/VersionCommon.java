/*
 * Reports whether the active network is anything other than a connected Wi-Fi link, using the
 * platform ConnectivityManager.
 */
package com.zenvivio.electric.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 版本更新用到的公共方法
 */
public class VersionCommon {

    /**
     * 当前没有连接 WiFi（用移动网络或没有网络）时返回 true
     */
    public static boolean isNotWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service, the device is treated as not on Wi-Fi, the same as having no
        // network.
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
