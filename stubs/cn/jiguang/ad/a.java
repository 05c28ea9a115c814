// Stand-in for the JCore client logger cn.jiguang.ad.a (push service, served by no registry) that the tree's
// cn/jiguang/o/BundleAction.java calls: writes to android.util.Log.
package cn.jiguang.ad;

import android.util.Log;

public class a {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
