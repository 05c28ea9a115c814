/*
 * Finds the app's cache directory on external storage and checks whether a path names an existing
 * regular file.
 */
package com.zenvivio.electric.utils;

import android.os.Environment;

import com.zenvivio.electric.sys.SystemConstants;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 应用在 SD 卡上的缓存目录（不存在时创建），外部存储不可用时返回空字符串
     */
    public static String getCachePath() {
        // An empty string, not null, means no mounted storage, so callers must test the length of
        // the result.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), SystemConstants.DOWNLOAD_DIR + "/cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 路径不为空且指向一个已存在的文件
     */
    public static boolean isExists(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        // isFile is false for a directory, so a directory path gives false.
        return new File(path).isFile();
    }
}
