/*
 * Int codes selecting the chart period, compared by value wherever used.
 */
package com.zenvivio.electric.data;

/**
 * 数据（日：1；月：2；年：3;)
 */

public interface ChartType {
    int day = 1;
    int month = 2;
    int year = 3;
}
