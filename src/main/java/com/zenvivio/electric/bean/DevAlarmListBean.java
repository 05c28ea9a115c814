/*
 * Holds the alarm rows of one machine, each with the machine name, a start and end time and a
 * reason, under status and msg.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Alarms of one machine (ALARM_DETAILS_BY_MACHINE).
 *
 * status : 200
 * msg :
 * data : [{"machineName":"加工中心","startTime":"2024-01-02 08:00:00","endTime":"2024-01-02 08:30:00",
 *          "reason":"主轴过载"}]
 */
public class DevAlarmListBean {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String machineName;
        /**
         * startTime and endTime stay as text in the "yyyy-MM-dd HH:mm:ss" form the sample uses;
         * the sample alarm runs from 08:00:00 to 08:30:00, 30 minutes, and callers must compute
         * any such span themselves.
         */
        private String startTime;
        private String endTime;
        private String reason;

        public String getMachineName() {
            return machineName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getReason() {
            return reason;
        }
    }
}
