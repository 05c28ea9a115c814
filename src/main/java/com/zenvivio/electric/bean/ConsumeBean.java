/*
 * Models a response with a status code, an error text, a size and a list of per-device rows,
 * shaped like the JSON sample in the class comment. Each DataBean row holds a device id and name,
 * a variable name, a date value, and day, month and year figures for ore and energy.
 */
package com.zenvivio.electric.bean;

import java.util.List;

public class ConsumeBean {

    /**
     * error :
     * size : 1
     * data : [{"device_ID":"10010","ore_Month":334.0,"input_Date":1475208000000,"ore_Day":45.0,"energy_Year":31067.0,"device_Name":"第1釜","var_Name":"ore_spdy_day","ore_Year":31067.0,"energy_Month":88868.0}]
     * status : 1
     */

    private String error;
    /**
     * Stored apart from data, and nothing in this class ties it to data.size().
     */
    private int size;
    private int status;
    /**
     * Null until set, so callers must check it before iterating.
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

    public static class DataBean {
        /**
         * device_ID : 10010
         * ore_Month : 334.0
         * input_Date : 1475208000000
         * ore_Day : 45.0
         * energy_Year : 31067.0
         * device_Name : 第1釜
         * var_Name : ore_spdy_day
         * ore_Year : 31067.0
         * energy_Month : 88868.0
         */
        private Double energy_Day=0.0;
        private Double energy_Year=0.0;
        private Double energy_Month=0.0;

        private String device_ID;
        private Double ore_Month;
        /**
         * Boxed Long, so an unset value stays null rather than 0.
         */
        private Long input_Date;
        private Double ore_Day;
        private String device_Name;
        private String var_Name;
        private Double ore_Year;

        public Long getInput_Date() {
            return input_Date;
        }

        public void setInput_Date(Long input_Date) {
            this.input_Date = input_Date;
        }

        public Double getEnergy_Day() {
            return energy_Day;
        }

        public void setEnergy_Day(Double energy_Day) {
            this.energy_Day = energy_Day;
        }

        public String getDevice_ID() {
            return device_ID;
        }

        public void setDevice_ID(String device_ID) {
            this.device_ID = device_ID;
        }

        public Double getOre_Month() {
            return ore_Month;
        }

        public void setOre_Month(Double ore_Month) {
            this.ore_Month = ore_Month;
        }

        public Double getOre_Day() {
            return ore_Day;
        }

        public void setOre_Day(Double ore_Day) {
            this.ore_Day = ore_Day;
        }

        public Double getEnergy_Year() {
            return energy_Year;
        }

        public void setEnergy_Year(Double energy_Year) {
            this.energy_Year = energy_Year;
        }

        public String getDevice_Name() {
            return device_Name;
        }

        public void setDevice_Name(String device_Name) {
            this.device_Name = device_Name;
        }

        public String getVar_Name() {
            return var_Name;
        }

        public void setVar_Name(String var_Name) {
            this.var_Name = var_Name;
        }

        public Double getOre_Year() {
            return ore_Year;
        }

        public void setOre_Year(Double ore_Year) {
            this.ore_Year = ore_Year;
        }

        public Double getEnergy_Month() {
            return energy_Month;
        }

        public void setEnergy_Month(Double energy_Month) {
            this.energy_Month = energy_Month;
        }
    }
}
