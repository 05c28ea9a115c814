package com.zenvivio.electric.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Inspection records (gdzn/xunjian/list). params is the JSON text of a ParamsListBean.DataBean list;
 * XunJianActivity parses it into parabeanList of a new DataBean for XunJianListAdapter.
 *
 * status : 1
 * error :
 * data : [{"name":"早班巡检","username":"13800000000","time":1704160000000,"params":"[{…}]"}]
 */
public class XunJianListBean {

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
        private String name;
        private String username;
        private Long time;
        private String params;
        /**
         * Not sent by the server. Empty when the record has no params, since XunJianListAdapter counts
         * its children without a null check.
         */
        private List<ParamsListBean.DataBean> parabeanList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public String getParams() {
            return params;
        }

        public List<ParamsListBean.DataBean> getParabeanList() {
            return parabeanList;
        }

        public void setParabeanList(List<ParamsListBean.DataBean> parabeanList) {
            this.parabeanList = parabeanList;
        }
    }
}
