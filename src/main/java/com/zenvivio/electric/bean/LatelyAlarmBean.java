/*
 * Holds the alarms of the last hour under status and error; each row names the device, its row and
 * area, the alarm text, its time and its severity.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Alarms of the last hour (api/alarm/hour/list), shown by LatelyAlarmAdapter.
 *
 * status : 1
 * error :
 * data : [{"name":"温度传感器","rowName":"1排","areaName":"A区","alarm":"温度过高","createTim":1704160000000,"type":2}]
 */
public class LatelyAlarmBean {

    private int status;
    private String error;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String rowName;
        private String areaName;
        private String alarm;
        /**
         * Epoch millis as a Long, null when absent, unlike StatusCountBean's primitive createTim,
         * which reads 0 in that case.
         */
        private Long createTim;
        /**
         * Severity 1, 2 or 3.
         */
        private int type;

        public String getName() {
            return name;
        }

        public String getRowName() {
            return rowName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAlarm() {
            return alarm;
        }

        public Long getCreateTim() {
            return createTim;
        }

        /**
         * type is an int, so a missing value reads 0, outside the range 1 to 3.
         */
        public int getType() {
            return type;
        }
    }
}
