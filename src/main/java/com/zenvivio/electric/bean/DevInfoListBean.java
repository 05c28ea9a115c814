/*
 * Holds the machine list as rows of ids, name, number, position and picture URL, under status and
 * msg, with getters only.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Machine list (DEV_MACHINE_LIST), shown by DevInfoAdapter.
 *
 * status : 200
 * msg :
 * data : [{"machineId":"M001","workplaceId":"W010","machineName":"加工中心","machineNumber":"CNC-01",
 *          "position":"A线3号位","url":"http://…/img/M001.jpg"}]
 */
public class DevInfoListBean {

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
         * machineId and workplaceId are both text ids, such as "M001" and "W010" in the sample,
         * and the same pair appears in DevListBean and MachineNumInfoBean.
         */
        private String machineId;
        private String workplaceId;
        private String machineName;
        private String machineNumber;
        private String position;
        /**
         * The picture URL is kept as plain text and is null when the answer omits it.
         */
        private String url;

        public String getMachineId() {
            return machineId;
        }

        public String getWorkplaceId() {
            return workplaceId;
        }

        public String getMachineName() {
            return machineName;
        }

        public String getMachineNumber() {
            return machineNumber;
        }

        public String getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }
    }
}
