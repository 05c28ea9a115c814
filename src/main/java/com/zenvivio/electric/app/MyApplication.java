/*
 * Sets up process-wide shared objects when the app process starts: a static context and instance,
 * an xUtils database handle with transactions on, Baidu Mobile Statistics, and a shared HttpUtils
 * client. Other classes reach these through static getters. Those getters hold values only after
 * onCreate has run, except the HTTP client, which its getter creates on demand. An in-memory room
 * list lives on the instance for screens to share.
 */
package com.zenvivio.electric.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.zenvivio.electric.entities.RoomInfo;
import com.zenvivio.electric.utils.SysUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Application
 */

public class MyApplication extends Application {

    private static Context mContext;
    private static MyApplication myApplication;
    private static DbUtils dbUtils;// 同步数据库框架
    private static HttpUtils httpUtils;// 同步网络访问框架
    private static BitmapUtils bitmapUtils;//图片缓存
    /**
     * Held on the single application instance so every screen reads the same list; the setter
     * swaps the reference and does not copy.
     */
    private List<RoomInfo> roomInfoList = new ArrayList<>();

    public static BitmapUtils getBitmapUtilsInstance() {
        return bitmapUtils;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        myApplication = this;
        // A directory, not a file, is created at this full path when nothing exists there yet.
        String db_path = Environment.getExternalStorageDirectory() + "/o2obdsh/" + getApplicationContext().getPackageName() + ".db";
        File dir = new File(db_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the last path part, the package name plus ".db", reaches DbUtils; the
        // external-storage path itself is not passed.
        dbUtils = DbUtils.create(
                this,// 上下文环境
                dir.getName() // 数据库文件名称
        );
        dbUtils.configAllowTransaction(true);

        //百度统计
        initBaidu();
        // Guarded so that a client already made by getHttpUtilsInstance before onCreate is kept;
        // 20 * 1000 gives 20000 ms as the timeout argument.
        if (httpUtils == null) {
            httpUtils = new HttpUtils(20 * 1000);
        }
    }


    /**
     * Lazily creates the client with the same 20000 ms setting as onCreate, so callers get a
     * non-null client even if they run before onCreate.
     */
    public static HttpUtils getHttpUtilsInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(20 * 1000);
            return httpUtils;
        } else {
            return httpUtils;
        }
    }

    public static DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * Replaces the shared handle for every later getDbUtils caller.
     */
    public static void setDbUtils(DbUtils dbUtils) {
        MyApplication.dbUtils = dbUtils;
    }

    public static MyApplication getInstance() {
        return myApplication;
    }

    public static Context getContext() {
        return mContext;
    }

    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<RoomInfo> list) {
        this.roomInfoList = list;
    }

    /**
     * Called once from onCreate. It turns statistics on, sends logs with no delay on each app
     * start, enables the SDK's debug output, and then prints the SDK version.
     */
    private void initBaidu() {
        StatService.setOn(this, 1);

        StatService.setLogSenderDelayed(0);

        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);//发送策略

        boolean isDebugMode = true;
        StatService.setDebugOn(isDebugMode);

        String baiduSDKVersion = StatService.getSdkVersion();
        SysUtils.print("百度统计已启动:" + "sdk version is: " + baiduSDKVersion);
    }
}
