package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Run state of a power-room device (action/device/paramColl/get): state text and time, whether it
 * is a common device, its switching orders and its measured values (shown by DeviceParamCollAdapter).
 *
 * status : 1
 * devStatus : 运行
 * time : 2024-01-02 10:00:00
 * isDefault : 0
 * orders : [{"ordName":"合闸","action":2}]
 * data : [{"name":"Ua","value":"220.1","unit":"V"}]
 */
public class DeviceParamColl {

    private String devStatus;
    private String time;
    /**
     * 1 when the device is a common device.
     */
    private int isDefault;
    private List<OrderBean> orders;
    private List<DataBean> data;

    public String getDevStatus() {
        return devStatus;
    }

    public String getTime() {
        return time;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One measured value, for DeviceParamCollAdapter: its name, value and unit.
     */
    public static class DataBean {
        private String name;
        private String value;
        private String unit;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class OrderBean {
        private String ordName;
        private int action;

        public String getOrdName() {
            return ordName;
        }

        public int getAction() {
            return action;
        }
    }
}
