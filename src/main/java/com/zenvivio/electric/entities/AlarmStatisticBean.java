/*
 * Data holder for the alarm statistic answer: a status, an error text and DataBean rows. Each row
 * counts one alarm for one date and, for hourly data, one hour. The setters let callers build
 * total rows by hand. choosed is client-side selection state kept next to the server fields.
 */
package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Alarm counts per alarm and day or hour (action/device/alarm/statistic). Main2Activity also builds
 * DataBeans by hand for the totals.
 *
 * status : 1
 * error :
 * data : [{"alarm":"过流","count":3,"statisticDate":"20240102","statisticHour":"10"}]
 */
public class AlarmStatisticBean {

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
        private String alarm;
        /**
         * A whole-number alarm count, unlike the double kWh count in ElectricityStatisticBean of
         * the same shape.
         */
        private int count;
        /**
         * Date text in yyyyMMdd form, e.g. 20240102 as in the sample above.
         * DateTimeUtils.formatDate turns it into 2024-01-02.
         */
        private String statisticDate;
        private String statisticHour;
        /**
         * Not sent by the server: the selection in VolumeAdapter.
         */
        private boolean choosed;

        public String getAlarm() {
            return alarm;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStatisticDate() {
            return statisticDate;
        }

        public void setStatisticDate(String statisticDate) {
            this.statisticDate = statisticDate;
        }

        public String getStatisticHour() {
            return statisticHour;
        }

        public void setStatisticHour(String statisticHour) {
            this.statisticHour = statisticHour;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
