/*
 * Static helper whose one method trims a string before checking its length.
 */
package com.zenvivio.electric.Jpush;

/**
 * 极光推送用到的工具方法
 */
public class ExampleUtil {

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
