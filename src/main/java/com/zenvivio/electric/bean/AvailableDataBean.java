/*
 * Holds the three rates of one answer in a single DataBean, not a list, under status and msg.
 */
package com.zenvivio.electric.bean;

/**
 * Run/set/stop rates (GET_AVAILABLE_RATE). The rates are numeric text.
 *
 * status : 200
 * msg :
 * data : {"runRate":"72.5","setRate":"7.5","stopRate":"20.0"}
 */
public class AvailableDataBean {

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
         * Text, so a caller must parse it: Double.parseDouble("72.5") gives 72.5, and the sample's
         * 72.5 + 7.5 + 20.0 make 100.
         */
        private String runRate;
        private String setRate;
        private String stopRate;

        public String getRunRate() {
            return runRate;
        }

        public String getSetRate() {
            return setRate;
        }

        public String getStopRate() {
            return stopRate;
        }
    }
}
