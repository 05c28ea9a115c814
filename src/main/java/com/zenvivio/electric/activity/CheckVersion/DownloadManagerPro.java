/*
 * Stores the DownloadManager passed to its constructor in one private field, with no further
 * methods.
 */
package com.zenvivio.electric.activity.CheckVersion;

import android.app.DownloadManager;

/**
 * 系统下载器（DownloadManager）的包装，更新下载时与下载器一同创建
 */
public class DownloadManagerPro {
    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
