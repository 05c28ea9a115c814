/*
 * Keeps a static application Context, installs the global crash handler and, one second after
 * start, creates a shared HttpUtils with a 10-second timeout.
 */
package torvovio.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;

public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        //捕获全局未处理的异常
        MCrashHandler.getInstance().init(this);
        // HttpUtils is created after a one-second delay, so getHttpUtilsInstance returns null if
        // called before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 1000);
    }

    private static HttpUtils httpUtils;

    public static HttpUtils getHttpUtilsInstance() {
        return httpUtils;
    }

    private void init() {
        if (httpUtils == null) {
            //请求超时时间 10 秒
            httpUtils = new HttpUtils(10 * 1000);
        }
    }
}
