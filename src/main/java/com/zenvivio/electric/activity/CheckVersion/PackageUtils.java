/*
 * Both public methods go through getPackageInfo, which asks the PackageManager for this app's own
 * package with no flags. It returns null on NameNotFoundException, and each caller turns that null
 * into its fallback rather than throwing.
 */
package com.zenvivio.electric.activity.CheckVersion;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取本应用的版本信息
 */
public class PackageUtils {

    /**
     * 版本号（versionCode），读取失败时返回 0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名称（versionName），读取失败时返回空串
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName can itself be null in the package info, so that case also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
