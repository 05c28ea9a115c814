/*
 * Reads and writes app settings in one private SharedPreferences file. It offers generic string
 * and int accessors plus typed helpers for the login token and the auto-refresh interval. Writes
 * use apply, so they reach memory at once and disk asynchronously. The interval is stored in
 * seconds and read back in milliseconds.
 */
package com.zenvivio.electric.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivio.electric.sys.SystemConstants;

/**
 * 本地配置存储，全部保存在同一个 SharedPreferences 文件（SystemConstants.SHARED_PREFERENCE_NAME）中
 */
public class SharedPreferenceUtils {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TIME = "refreshTime";
    /**
     * 未设置刷新间隔（或设置为 0，如退出登录后）时使用的自动刷新间隔，单位秒
     */
    private static final int DEFAULT_REFRESH_TIME = 30;

    /**
     * Every accessor goes through here, so all keys share one file, and the generic methods can
     * read or overwrite the token and refreshTime keys by name.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SystemConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 登录凭证，未登录或已退出时为空串
     */
    public static String getToken(Context context) {
        return getPreferences(context).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        getPreferences(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * 保存自动刷新间隔，单位秒；0 表示恢复默认间隔
     */
    public static void saveRefreshTime(Context context, int seconds) {
        getPreferences(context).edit().putInt(KEY_REFRESH_TIME, seconds).apply();
    }

    /**
     * 自动刷新间隔，单位毫秒，直接用于 Handler.postDelayed
     */
    public static long getRefreshTime(Context context) {
        int seconds = getPreferences(context).getInt(KEY_REFRESH_TIME, DEFAULT_REFRESH_TIME);
        // Stored values of zero or below also fall back. For example, 0 after saveRefreshTime(ctx,
        // 0) gives 30 s, returned as 30000.
        if (seconds <= 0) {
            seconds = DEFAULT_REFRESH_TIME;
        }
        // The long multiplier keeps the product in long arithmetic.
        return seconds * 1000L;
    }
}
