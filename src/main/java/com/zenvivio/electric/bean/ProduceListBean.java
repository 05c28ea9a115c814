package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Yield per month (YIELD_BY_MONTH). yield and target are numeric text.
 *
 * status : 200
 * msg :
 * data : [{"month":"2024-01","yield":"1200","target":"1000"}]
 */
public class ProduceListBean {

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
     * month and yield as in ProduceDataBean, plus the target of the month.
     */
    public static class DataBean extends ProduceDataBean {
        private String target;

        public String getTarget() {
            return target;
        }
    }
}
