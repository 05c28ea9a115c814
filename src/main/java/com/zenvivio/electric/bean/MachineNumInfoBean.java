/*
 * Holds machine rows of machineId, machineNumber, workplaceId and machineOP under status and msg;
 * one class serves both the machine-number answer and the OP answer.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Machine numbers / OPs (HOME_DEV_NUMBER, HOME_DEV_OP).
 *
 * status : 200
 * msg :
 * data : [{"machineId":"M001","machineNumber":"CNC-01","workplaceId":"W010","machineOP":"OP10"}]
 */
public class MachineNumInfoBean {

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
        private String machineNumber;
        private String workplaceId;
        private String machineOP;

        public String getMachineId() {
            return machineId;
        }

        public String getMachineNumber() {
            return machineNumber;
        }

        /**
         * machineNumber and machineOP are the only fields with setters, so a caller can overwrite
         * them after the answer is read, while machineId and workplaceId stay as received.
         */
        public void setMachineNumber(String machineNumber) {
            this.machineNumber = machineNumber;
        }

        public String getWorkplaceId() {
            return workplaceId;
        }

        public String getMachineOP() {
            return machineOP;
        }

        public void setMachineOP(String machineOP) {
            this.machineOP = machineOP;
        }
    }
}
