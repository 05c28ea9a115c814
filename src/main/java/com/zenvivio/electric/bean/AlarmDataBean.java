/*
 * Holds a machine label and its alarm count, both as strings; each setter returns the bean so that
 * calls can be chained.
 */
package com.zenvivio.electric.bean;

public class AlarmDataBean {

    private String machineOP;
    private String alarmCount;

    public String getAlarmCount() {
        return alarmCount;
    }

    public AlarmDataBean setAlarmCount(String alarmCount) {
        this.alarmCount = alarmCount;
        return this;
    }

    public String getMachineOP() {
        return machineOP;
    }

    public AlarmDataBean setMachineOP(String machineOP) {
        this.machineOP = machineOP;
        return this;
    }
}
