/*
 * Null-safe emptiness checks for lists and strings. Strings are trimmed first, so "  " counts as
 * empty and isNotNull returns false for it.
 */
package com.zenvivio.electric.utils;

import java.util.List;

/**
 * 数据校验工具类
 */
public class ValidateUtil {

    /**
     * 列表不为 null 且至少有一项
     */
    public static boolean isAbsList(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
