/*
 * Holds the home-page answer: a status and the single latest alarm, given as device name, alarm
 * text and time.
 */
package com.zenvivio.electric.entities;

/**
 * Latest alarm of the power room (action/fp/device/alarm/statistics); times is epoch millis.
 *
 * status : 1
 * lastAlarm : {"name":"1#进线柜","alarm":"过流","times":1704160000000}
 */
public class HomeAlarm {

    private int status;
    private LastAlarmBean lastAlarm;

    public int getStatus() {
        return status;
    }

    public LastAlarmBean getLastAlarm() {
        return lastAlarm;
    }

    public static class LastAlarmBean {
        private String name;
        private String alarm;
        /**
         * A primitive long of epoch millis, so a missing times reads as 0, the epoch start, when
         * formatted with DateTimeUtils.
         */
        private long times;

        public String getName() {
            return name;
        }

        public String getAlarm() {
            return alarm;
        }

        public long getTimes() {
            return times;
        }
    }
}
