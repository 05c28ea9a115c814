/*
 * Checks email addresses and mainland mobile numbers against two precompiled patterns. null never
 * matches.
 */
package com.zenvivio.electric.utils;

import java.util.regex.Pattern;

/**
 * 邮箱、手机号格式校验
 */
public class CheckUtils {
    /**
     * 用户名部分为字母、数字及 . _ % + -，域名至少两段，顶级域名为两位以上字母
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isMobileNum(String mobile) {
        // Example: 13812345678 passes. 12812345678 fails on its second digit, and any 12-digit
        // number fails on length.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
