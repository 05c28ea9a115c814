package com.zenvivio.electric.bean;

/**
 * Home refresh interval in seconds, as text (HOME_REFRESH_TIME).
 *
 * status : 200
 * msg :
 * data : {"refresh":"30"}
 */
public class RefreshTimeBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String refresh;

        public String getRefresh() {
            return refresh;
        }
    }
}
