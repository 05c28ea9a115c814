/*
 * Holds one set of machine counts in a single DataBean: the total plus runStatus, setStatus and
 * stopStatus.
 */
package com.zenvivio.electric.bean;

/**
 * Machine counts by status (HOME_DEV_STATUS), all as text.
 *
 * status : 200
 * msg :
 * data : {"total":"12","runStatus":"8","setStatus":"1","stopStatus":"3"}
 */
public class DevStatusBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * All counts are text; in the sample 8 + 1 + 3 give the total 12, but Integer.parseInt is
         * needed before any sum, and it throws on null or non-numeric text.
         */
        private String total;
        private String runStatus;
        private String setStatus;
        private String stopStatus;

        public String getTotal() {
            return total;
        }

        public String getRunStatus() {
            return runStatus;
        }

        public String getSetStatus() {
            return setStatus;
        }

        public String getStopStatus() {
            return stopStatus;
        }
    }
}
