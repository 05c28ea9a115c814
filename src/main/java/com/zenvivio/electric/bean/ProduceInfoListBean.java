/*
 * Holds yield rows per team and month, each with the yield and the target, under status and msg.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Yield per team (YIELD_INFO), shown by ProduceInfoAdapter.
 *
 * status : 200
 * msg :
 * data : [{"team":"甲班","month":"2024-01","yield":"400","target":"350"}]
 */
public class ProduceInfoListBean {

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
        private String team;
        private String month;
        /**
         * yield and target are text, so parse them before comparing: in the sample 400 - 350 puts
         * the team 50 above its target.
         */
        private String yield;
        private String target;

        public String getTeam() {
            return team;
        }

        public String getMonth() {
            return month;
        }

        public String getYield() {
            return yield;
        }

        public String getTarget() {
            return target;
        }
    }
}
