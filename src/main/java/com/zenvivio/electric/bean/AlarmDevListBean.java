package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Alarm count per machine OP (GET_ALARM_COUNT_MACHINE).
 *
 * status : 200
 * msg :
 * data : [{"machineOP":"OP10","alarmCount":"5"}]
 */
public class AlarmDevListBean {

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

    /**
     * machineOP and alarmCount, as in AlarmDataBean.
     */
    public static class DataBean extends AlarmDataBean {
    }
}
