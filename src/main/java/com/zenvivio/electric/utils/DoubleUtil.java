/*
 * Adds two doubles in decimal arithmetic through BigDecimal.
 */
package com.zenvivio.electric.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class DoubleUtil {

    /**
     * 两数相加，按十进制计算，避免 0.1 + 0.2 = 0.30000000000000004 之类的误差
     */
    public static double sum(double d1, double d2) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 and 0.1 +
        // 0.2 returns 0.3.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }
}
