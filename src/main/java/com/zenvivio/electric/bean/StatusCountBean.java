/*
 * Holds the device overview answer under status and error; the current alarms sit in info.alarms,
 * each with the device name, row, area, alarm text, time and severity.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Device overview with the current alarms (api/first/device/info), shown by AlarmDetailsAdapter.
 *
 * status : 1
 * error :
 * info : {"alarms":[{"name":"温度传感器","rowName":"1排","areaName":"A区","alarm":"温度过高",
 *          "createTim":1704160000000,"type":2}]}
 */
public class StatusCountBean {

    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Reaching an alarm takes getInfo().getAlarms(), and either step can return null when the
         * answer lacks it.
         */
        private List<AlarmsBean> alarms;

        public List<AlarmsBean> getAlarms() {
            return alarms;
        }

        public static class AlarmsBean {
            private String name;
            private String rowName;
            private String areaName;
            private String alarm;
            /**
             * A primitive long, so a missing time reads 0, the epoch start, rather than null as in
             * LatelyAlarmBean.
             */
            private long createTim;
            /**
             * An int like LatelyAlarmBean's type; a missing value reads 0.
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

            public long getCreateTim() {
                return createTim;
            }

            public int getType() {
                return type;
            }
        }
    }
}
