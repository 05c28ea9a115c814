// Stand-in for the JCore client class cn.jiguang.o.a (push service, served by no registry) that the tree's
// cn/jiguang/o/BundleAction.java forwards to; there is no push connection, so the action is dropped.
package cn.jiguang.o;

import android.content.Context;
import android.os.Bundle;

public class a {

    static void access$4300(a owner, Context context, String action, Bundle extras) {
    }
}
