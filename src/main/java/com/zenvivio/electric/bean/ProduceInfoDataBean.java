/*
 * Holds one production entry as four strings: yield, a day label, and a machine's name and
 * machineOP value. Unlike AlarmDataBean's, these setters return nothing and cannot be chained.
 */
package com.zenvivio.electric.bean;

public  class ProduceInfoDataBean {
    private String yield;
    private String machineOP;
    private String day;
    private String machineName;

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getMachineOP() {
        return machineOP;
    }

    public void setMachineOP(String machineOP) {
        this.machineOP = machineOP;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

}
