/*
 * Finds the photo download directory on external storage, creates it if needed, and returns its
 * absolute path.
 */
package com.zenvivio.electric.utils;

import android.os.Environment;

import com.zenvivio.electric.sys.SystemConstants;

import java.io.File;

/**
 * 获取图片的本地SD卡路径
 * 
 */
public class MediaUtil {
    /**
     * 获得图片的SD卡路径；
     * 
     * @return 图片下载目录的路径，外部存储不可用时返回空字符串
     */
    public static String createPhotoFile() {

        String name;
        // Environment.getExternalStorageState()取一个系统的常量字符串，得到外部设备状态
        String state = Environment.getExternalStorageState();
        // 判断外部设备是否插入并且加载进来而且读写正常
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 获取外部设备的路径
            File path = Environment.getExternalStorageDirectory();
            // The base download folder must exist first, because mkdir creates only the last
            // element of the path.
            File dir = new File(path + "/" + SystemConstants.DOWNLOAD_DIR);
            // 如果不存在
            if (!dir.exists()) {
                // 创建文件夹
                dir.mkdir();
            }

            // The photo folder sits inside the base folder; its path comes from DOWNLOAD_PHOTO,
            // which already contains DOWNLOAD_DIR.
            File dri = new File(path + "/" + SystemConstants.DOWNLOAD_PHOTO);
            // 如果不存在
            if (!dri.exists()) {
                // 创建文件夹
                dri.mkdir();
            }
            
            name = dri.getAbsolutePath();
            return name;
        }

        // 如果外部设备没有插入或者是不正常的就返回空字符串“”
        return "";
    }
}
