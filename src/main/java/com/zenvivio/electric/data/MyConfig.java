/*
 * Compile-time switches and settings; changing any of them needs a rebuild.
 */
package com.zenvivio.electric.data;

public interface MyConfig {
    boolean LOG_STATE = true;//log日志开关（测试时使用）
    boolean SESSION_STATE=false;//session会话开关（测试时使用）
    boolean SHOW_GUIDE_NEWVERSION = false;//是否显示启动页面

    String NUMBER_INDEX = "20";//每页数据条数

    String DOWNLOAD_DIR = "appdata";//文件夹
    /**
     * Concatenation yields "appdata/photodownload", with no slash before "download".
     */
    String DOWNLOAD_PHOTO = DOWNLOAD_DIR + "/photo" + "download";//图片下载路径
}
