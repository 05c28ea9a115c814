/*
 * Holds a month label with its yield, both as strings, so any arithmetic needs parsing first.
 */
package com.zenvivio.electric.bean;

public class ProduceDataBean {
    private String month;
    private String yield;


    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
