package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Alarm records, newest first (action/alarm/list, action/device/alarm/list), shown by AlarmRecordAdapter.
 * createTim (epoch millis) of the last record is the paging anchor of the next request.
 *
 * status : 1
 * data : [{"name":"1#进线柜","type":"严重报警","comment":"开关分闸","createTim":1704160000000,"equipCode":"EQ001"}]
 */
public class AlarmRecord {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String type;
        private String comment;
        private Long createTim;
        private String equipCode;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getComment() {
            return comment;
        }

        public Long getCreateTim() {
            return createTim;
        }

        public String getEquipCode() {
            return equipCode;
        }
    }
}
