package torvovio.application;

import android.content.Context;
import android.util.Log;

/**
 * Catches exceptions that no thread handled: the stack trace is logged and the exception is then
 * handed to the handler that was installed before, which ends the process as usual.
 */
public class MCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MCrashHandler";
    private static MCrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private MCrashHandler() {
    }

    public static synchronized MCrashHandler getInstance() {
        if (instance == null) {
            instance = new MCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice would make this handler its own default and loop.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
