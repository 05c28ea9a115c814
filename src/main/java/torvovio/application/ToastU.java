package torvovio.application;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts that need no Context. One Toast is reused, so a new message replaces the one on screen
 * instead of queueing behind it.
 */
public class ToastU {
    private static Toast toast;

    public static void showSingleS(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * This package's MyApplication when it is the running application, else the app's own.
     */
    private static Context getContext() {
        if (MyApplication.mContext != null) {
            return MyApplication.mContext;
        }
        return com.zenvivio.electric.app.MyApplication.getContext();
    }
}
