/*
 * Process-wide static settings: preference file names, download directory names, and shared
 * mutable string lists that any class may read or change.
 */
package com.zenvivio.electric.sys;

import java.util.ArrayList;

public class SystemConstants
{
    /** 本地化配置文件的名称 */
    public static String SHARED_PREFERENCE_NAME = "baidushenghuosh.shared";

    public static String DOWNLOAD_DIR = "baidushenghuosh";

    /**
     * Computed once at class initialization, so a later change to DOWNLOAD_DIR does not change
     * this path.
     */
    public static String DOWNLOAD_PHOTO = DOWNLOAD_DIR + "/photodownload";

    /** 本地化保存的历史记录选择对象的文件名称 */
    public static String SHARED_PREFERENCE_LIST_CHOOSEOBJECT = "history_obejct";

    /** 本地化临时保存的对象的名称 */
    public static String OBJECT_CHOOSE_TEMP_SAVE = "object_choose_temp_save";

    /**
     * 最近选择
     */
    public static ArrayList<String> mRecentlyChoose = new ArrayList<String>();

    /**
     * 分类选择
     */
    public static ArrayList<String> mClassChoose = new ArrayList<String>();

    /** 商家选择 */
    public static ArrayList<String> mHouseHostChoose = new ArrayList<String>();

    public static ArrayList<String> userName = new ArrayList<String>();

}
