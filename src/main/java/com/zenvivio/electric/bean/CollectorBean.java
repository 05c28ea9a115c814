/*
 * Holds the collector list, each row an id, a name and a code, under an int status and error text.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Collectors (api/coll/list).
 *
 * status : 1
 * error :
 * data : [{"id":1,"name":"采集器1","code":"C0001"}]
 */
public class CollectorBean {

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
        /**
         * Held as text although the sample sends 1 as a number; as a String it can be passed to
         * AdapterBean.setId(String) unchanged.
         */
        private String id;
        private String name;
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
