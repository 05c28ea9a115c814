/*
 * Holds every stop reason as pairs of reasonId and reason text, with status and msg beside the
 * list; all values are read-only.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Every stop reason (ALL_STOP_REASON).
 *
 * status : 200
 * msg :
 * data : [{"reasonId":"R01","reason":"换刀"}]
 */
public class AllStopBean {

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
        /**
         * Text such as "R01", the same form that SingleDevBean carries in its reasonId.
         */
        private String reasonId;
        private String reason;

        public String getReasonId() {
            return reasonId;
        }

        public String getReason() {
            return reason;
        }
    }
}
