package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Energy per meter and day or hour (action/count/device/power). ElectricityStatisticsActivity also
 * builds DataBeans by hand for the totals. Same shape as AlarmStatisticBean, but count is kWh.
 *
 * status : 1
 * error :
 * data : [{"alarm":"1#变压器","count":123.4,"statisticDate":"20240102","statisticHour":"10"}]
 */
public class ElectricityStatisticBean {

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
        private double count;
        private String statisticDate;
        private String statisticHour;
        /**
         * Not sent by the server: the selection in ElectricityAdapter.
         */
        private boolean choosed;

        public String getAlarm() {
            return alarm;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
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
