/*
 * Holds the details of one machine in a single DataBean: name, code, OP, position, picture URL,
 * the current status with its id, the stop reason with its id, and a start time.
 */
package com.zenvivio.electric.bean;

/**
 * One machine (SINGLE_DEV_INFO).
 *
 * status : 200
 * msg :
 * data : {"machineName":"加工中心","machineCode":"CNC-01","opNo":"OP10","position":"A线3号位","url":"…",
 *          "statusId":"S#03","status":"停机中","reason":"换刀","reasonId":"R01","startTime":"2024-01-02 08:00:00"}
 */
public class SingleDevBean {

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
        private String machineName;
        private String machineCode;
        private String opNo;
        private String position;
        private String url;
        /**
         * statusId and status come as a pair, such as "S#03" with "停机中", in the same form as the
         * rows of AllDevStatusBean.
         */
        private String statusId;
        private String status;
        private String reason;
        /**
         * reasonId and reason pair up like the rows of AllStopBean, "R01" with "换刀" in the sample;
         * DevListBean carries only the reason text.
         */
        private String reasonId;
        /**
         * Text in the "yyyy-MM-dd HH:mm:ss" form of the sample; it is not parsed here.
         */
        private String startTime;

        public String getMachineName() {
            return machineName;
        }

        public String getMachineCode() {
            return machineCode;
        }

        public String getOpNo() {
            return opNo;
        }

        public String getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }

        public String getStatusId() {
            return statusId;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getReasonId() {
            return reasonId;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
