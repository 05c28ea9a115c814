/*
 * Holds a process-alarm answer as read-only data: status and error at the top, and a list of
 * DataBean rows, one per alarm. Only getters exist, so nothing can change a value through these
 * classes.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Process alarms (gdzn/real/alarm, gdzn/alarm/list).
 *
 * status : 1
 * error :
 * data : [{"device_id":"101","device_name":"1#破碎机","param_status":"一级","param_content":"电流超上限",
 *          "param_time":1704160000000}]
 */
public class AlarmListBean {

    /**
     * An int, so it reads 0 when the answer has no status, which differs from the 1 in the sample.
     */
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
        private String device_id;
        private String device_name;
        private String param_status;
        private String param_content;
        /**
         * A Long, so it is null when absent, and unboxing it into a long then throws
         * NullPointerException.
         */
        private Long param_time;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public String getParam_status() {
            return param_status;
        }

        public String getParam_content() {
            return param_content;
        }

        public Long getParam_time() {
            return param_time;
        }
    }
}
