/*
 * Models a parameter-list response: status, error text, size, and a list of parameter rows. Each
 * row is tied to a device by id and name and carries a value, unit, type, time and flags. Both
 * this class and DataBean implement Serializable, so a whole response or single rows can pass
 * through Java serialization. DataBean also holds param_status, param_date and a choosed flag,
 * none of which appear in the sample payload.
 */
package com.zenvivio.electric.bean;

import java.io.Serializable;
import java.util.List;

public class ParamsListBean implements Serializable {

    /**
     * error :
     * size : 1
     * data : [{"device_id":"96c4bb2b-4276-4db6-9098-b32ee7ddd134","his_flag":"1","param_ID":"b1359dfc-1b7f-4866-8ccf-f6bbf65d3994","param_value":null,"param_content":"nhu","param_time":1476595200000,"param_type":"min","device_name":"2#pakejim ","param_unit":"","param_name":"1"}]
     * status : 1
     */

    private String error;
    private int size;
    private int status;
    /**
     * Serializing this object writes the list as well, so every element must be serializable;
     * DataBean is, and must stay so.
     */
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * device_id : 96c4bb2b-4276-4db6-9098-b32ee7ddd134
         * his_flag : 1
         * param_ID : b1359dfc-1b7f-4866-8ccf-f6bbf65d3994
         * param_value : null
         * param_content : nhu
         * param_time : 1476595200000
         * param_type : min
         * device_name : 2#pakejim
         * param_unit :
         * param_name : 1
         */

        private String param_status;
        private String device_id;
        private String his_flag;
        private String param_ID;
        /**
         * Boxed Double because the sample shows param_value as null; unboxing it without a check
         * throws NullPointerException.
         */
        private Double param_value;
        private String param_content;
        /**
         * param_time and param_date are boxed Long and stay null when not set.
         */
        private Long param_time;
        private String param_type;
        private String device_name;
        private String param_unit;
        private String param_name;
        private Long param_date;
        /**
         * A primitive that defaults to false, so fresh rows start unselected.
         */
        private boolean choosed;

        public Long getParam_date() {
            return param_date;
        }

        public void setParam_date(Long param_date) {
            this.param_date = param_date;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getParam_status() {
            return param_status;
        }

        public void setParam_status(String param_status) {
            this.param_status = param_status;
        }

        public String getHis_flag() {
            return his_flag;
        }

        public void setHis_flag(String his_flag) {
            this.his_flag = his_flag;
        }

        public String getParam_type() {
            return param_type;
        }

        public void setParam_type(String param_type) {
            this.param_type = param_type;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getParam_unit() {
            return param_unit;
        }

        public void setParam_unit(String param_unit) {
            this.param_unit = param_unit;
        }

        public String getParam_name() {
            return param_name;
        }

        public void setParam_name(String param_name) {
            this.param_name = param_name;
        }

        public String getParam_ID() {
            return param_ID;
        }

        public void setParam_ID(String param_ID) {
            this.param_ID = param_ID;
        }

        public String getParam_content() {
            return param_content;
        }

        public void setParam_content(String param_content) {
            this.param_content = param_content;
        }

        public Double getParam_value() {
            return param_value;
        }

        public void setParam_value(Double param_value) {
            this.param_value = param_value;
        }

        public Long getParam_time() {
            return param_time;
        }

        public void setParam_time(Long param_time) {
            this.param_time = param_time;
        }
    }
}
