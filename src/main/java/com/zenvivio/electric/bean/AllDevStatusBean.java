/*
 * Holds the list of machine statuses, each a statusId and its display text, under an int status
 * and a msg.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Every machine status (HOME_DEV_ALL_STATUS).
 *
 * status : 200
 * msg :
 * data : [{"statusId":"S#01","status":"运行中"}]
 */
public class AllDevStatusBean {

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
        private String statusId;
        private String status;

        public String getStatusId() {
            return statusId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The one setter here lets a caller replace a row's status text after it is read, while
         * statusId stays as received.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
