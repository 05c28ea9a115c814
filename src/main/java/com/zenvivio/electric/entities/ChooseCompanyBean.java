/*
 * Holds the room-list answer: a status, an info text and one DataBean per power room. Each
 * DataBean pairs the room's ids and name with its company's id and name.
 */
package com.zenvivio.electric.entities;

import java.util.List;

/**
 * Power rooms of the user with their companies (action/user/room/list).
 *
 * status : 1
 * info : 错误提示
 * data : [{"id":11,"powerRoomId":5,"roomName":"1#配电室","isElecPower":1,"comId":2,"comName":"某公司"}]
 */
public class ChooseCompanyBean {

    private int status;
    private String info;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * LoginInfo.RoomsBean extends this class, so any field added here also appears there.
     */
    public static class DataBean {
        /**
         * The ids are boxed Long, so an id missing from the answer stays null rather than 0, and
         * unboxing it throws.
         */
        private Long id;
        private Long powerRoomId;
        private String roomName;
        private int isElecPower;
        private Long comId;
        private String comName;

        public Long getId() {
            return id;
        }

        public Long getPowerRoomId() {
            return powerRoomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getIsElecPower() {
            return isElecPower;
        }

        public Long getComId() {
            return comId;
        }

        public String getComName() {
            return comName;
        }
    }
}
