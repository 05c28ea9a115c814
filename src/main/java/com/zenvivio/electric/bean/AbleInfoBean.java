/*
 * Maps one JSON reply: an outer status and msg around a list of per-machine records. It has no
 * setters or constructor, so its values come only from a reflective JSON parser, and the field
 * names must keep matching the keys.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Availability detail of one machine (MACHINE_AVAILABLE_DETAIL), shown by AbleInfoAdapter.
 *
 * status : 200
 * msg :
 * data : [{"machineName":"…","opNo":"OP10","machineCode":"CNC-01","status":"运行中","reason":"",
 *          "startTime":"2024-01-02 08:00:00","endTime":"2024-01-02 10:10:00","duration":"2小时10分"}]
 */
public class AbleInfoBean {

    /**
     * The reply code, for example 200; it is an int, unlike the status text inside each record.
     */
    private int status;
    private String msg;
    /**
     * Stays null when the reply has no data key.
     */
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
        private String opNo;
        private String machineCode;
        /**
         * A state text such as "运行中", not a code.
         */
        private String status;
        private String reason;
        private String startTime;
        private String endTime;
        /**
         * Already formatted, for example "2小时10分"; it is text, not a number of minutes.
         */
        private String duration;

        public String getMachineName() {
            return machineName;
        }

        public String getOpNo() {
            return opNo;
        }

        public String getMachineCode() {
            return machineCode;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDuration() {
            return duration;
        }
    }
}
