/*
 * Holds the offline devices under status and error, each row a name, an area, a row and the time
 * of the device's last connection.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Offline devices (api/device/offline/list), shown by OffLineAdapter.
 *
 * status : 1
 * error :
 * data : [{"name":"1#","areaName":"A区","rowName":"1排","lastConnTime":1704160000000}]
 */
public class OffLineListBean {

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
         * Epoch millis as a Long; when absent it is null, and unboxing it, as in new
         * Date(getLastConnTime()), throws NullPointerException.
         */
        private Long lastConnTime;

        public String getName() {
            return name;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getRowName() {
            return rowName;
        }

        public Long getLastConnTime() {
            return lastConnTime;
        }
    }
}
