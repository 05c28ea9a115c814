/*
 * Holds the consumption types as device_ID and device_Name pairs under status and error, all
 * read-only.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Consumption types (gdzn/consume/type).
 *
 * status : 1
 * error :
 * data : [{"device_ID":"10010","device_Name":"第1釜"}]
 */
public class ConsumeTypeBean {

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
        /**
         * The field names keep the sample's key casing, device_ID and device_Name; the id is text,
         * matching AdapterBean.setId(String).
         */
        private String device_ID;
        private String device_Name;

        public String getDevice_ID() {
            return device_ID;
        }

        public String getDevice_Name() {
            return device_Name;
        }
    }
}
