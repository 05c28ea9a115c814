/*
 * Carries a status code, an info text and four period values (today, this month, this year, last
 * month). All are kept exactly as set, with no parsing, conversion or validation.
 */
package com.zenvivio.electric.entities;

public class UseEle {
    /**
     * The status value callers compare getStatus against for success. The class never compares
     * status itself.
     */
    public static final int SUCCESS = 1;

    private int status;
    private String info;
    /**
     * Each period value is a String, so a number arrives here as text and is never checked.
     */
    private String todayEq; //今日
    private String currMonthEp;//本月
    private String currYearEq;//今年
    private String lastMonthEp;//上月

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTodayEq() {
        return todayEq;
    }

    public void setTodayEq(String todayEq) {
        this.todayEq = todayEq;
    }

    public String getCurrMonthEp() {
        return currMonthEp;
    }

    public void setCurrMonthEp(String currMonthEp) {
        this.currMonthEp = currMonthEp;
    }

    public String getCurrYearEq() {
        return currYearEq;
    }

    public void setCurrYearEq(String currYearEq) {
        this.currYearEq = currYearEq;
    }

    public String getLastMonthEp() {
        return lastMonthEp;
    }

    public void setLastMonthEp(String lastMonthEp) {
        this.lastMonthEp = lastMonthEp;
    }
}
