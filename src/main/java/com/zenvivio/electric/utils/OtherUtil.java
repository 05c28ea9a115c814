/*
 * Double-press-to-exit helper that keeps the time of the last press in one static field shared by
 * all callers.
 */
package com.zenvivio.electric.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 其他工具类
 */
public class OtherUtil {
	private static long exitTime = 0; 
	/**
	 * 再按一次退出程序
	 */
	public static void ExitApp(Context ct) {
		// Example: with the last press recorded at 0, a press at 10000 ms shows the toast and
		// records 10000; a press at 11500 falls within 2000 ms, so the activity finishes. A
		// context that is not an Activity is ignored.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
        	ToastUtil.showToast(ct, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
        	try {
					((Activity) ct).finish();
			} catch (Exception e) {
			}
        }
	}
	

}
