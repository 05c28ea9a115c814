package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Parameters of one power-room device (action/device/param/list), listed by CommonParamsActivity.
 * isDefault is 1 when the user keeps the parameter as a common one.
 *
 * status : 1
 * info :
 * data : [{"paramId":10111,"name":"电压(V) A相","value":"220.3","isDefault":0}]
 */
public class DeviceParam {

    private int status;
    private String info;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long paramId;
        private String name;
        private String value;
        private int isDefault;

        public long getParamId() {
            return paramId;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
