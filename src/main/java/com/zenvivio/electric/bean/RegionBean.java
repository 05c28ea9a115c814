package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Areas and rows (api/area/list), also process and product types (gdzn/gongyi/type, gdzn/prod/type).
 *
 * status : 1
 * error :
 * data : [{"id":1,"name":"A区","type":"1","createTim":1704160000000}]
 */
public class RegionBean {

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
        private String id;
        private String name;
        /**
         * "1" for an area, "2" for a row.
         */
        private String type;
        private Long createTim;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Long getCreateTim() {
            return createTim;
        }
    }
}
