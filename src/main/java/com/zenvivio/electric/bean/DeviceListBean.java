/*
 * Holds the IoT device list under status and error; each row gives a device's name, area and row,
 * an online flag, an alarm type and text, and two timestamps.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * IoT devices (api/device/list), shown by DeviceListAdapter.
 *
 * status : 1
 * error :
 * data : [{"name":"1#","areaName":"A区","rowName":"1排","isOnline":1,"alarmType":0,"alarm":"",
 *          "lastConnTime":1704160000000,"lastNormalTime":1704000000000}]
 */
public class DeviceListBean {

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
        private String areaName;
        private String rowName;
        /**
         * Primitive ints, so isOnline and alarmType read 0 when the answer omits them, like the
         * sample's alarmType 0; a missing flag can't be told apart from a sent 0.
         */
        private int isOnline;
        private int alarmType;
        /**
         * Alarm text, empty in the sample, where alarmType is 0.
         */
        private String alarm;
        /**
         * lastConnTime and lastNormalTime are epoch millis and null when absent.
         */
        private Long lastConnTime;
        /**
         * As a Long, a null value throws NullPointerException when unboxed, for example when
         * passed to new Date(long).
         */
        private Long lastNormalTime;

        public String getName() {
            return name;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getRowName() {
            return rowName;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public String getAlarm() {
            return alarm;
        }

        public Long getLastConnTime() {
            return lastConnTime;
        }

        public Long getLastNormalTime() {
            return lastNormalTime;
        }
    }
}
