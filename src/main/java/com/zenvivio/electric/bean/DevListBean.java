/*
 * Holds the home machine list: for each machine its ids, name, OP number, code and current status
 * text, and when and why it stopped, all under status and msg.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Home machine list (HOME_DEV_LIST), shown by HomeDevListAdapter.
 *
 * status : 200
 * msg :
 * data : [{"machineId":"M001","workplaceId":"W010","machineName":"加工中心","opNo":"OP10",
 *          "machineCode":"CNC-01","status":"停机中","startTime":"2024-01-02 08:00:00","duration":"2小时10分","reason":"换刀"}]
 */
public class DevListBean {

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
        private String machineId;
        private String workplaceId;
        private String machineName;
        private String opNo;
        private String machineCode;
        /**
         * Display text such as "停机中", not a code; AllDevStatusBean pairs such texts with a
         * statusId.
         */
        private String status;
        private String startTime;
        /**
         * duration is ready-made text such as "2小时10分", so it can't be summed or compared without
         * parsing; startTime is text as well.
         */
        private String duration;
        /**
         * Only the reason text is given here, with no reasonId beside it as in SingleDevBean.
         */
        private String reason;

        public String getMachineId() {
            return machineId;
        }

        public String getWorkplaceId() {
            return workplaceId;
        }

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

        public String getStartTime() {
            return startTime;
        }

        public String getDuration() {
            return duration;
        }

        public String getReason() {
            return reason;
        }
    }
}
