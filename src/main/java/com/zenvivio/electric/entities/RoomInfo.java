/*
 * Holds a named group with a Long id and a list of per-room entries. Each entry carries online,
 * offline and warning counts, an id, an int isElecPower value, a power-room id and a room name.
 * Everything starts unset until a setter runs: the Long fields, the strings and the list are null,
 * and the int fields are 0.
 */
package com.zenvivio.electric.entities;

import java.io.Serializable;
import java.util.List;

public class RoomInfo implements Serializable{

    private String comName;
    private Long comId;
    /**
     * Null until setDataBeans runs. The getter returns the very list that was passed in, so
     * changes made through either reference are seen by both.
     */
    private List<DataBean> dataBeans;

    public List<DataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public Long getComId() {
        return comId;
    }

    public void setComId(Long comId) {
        this.comId = comId;
    }

    /**
     * Static nested class, so entries can be built and filled on their own before being placed in
     * a RoomInfo's list.
     */
    public static class DataBean {

        private int onLineNum;
        private int offLineNum;
        private int warnNum;
        /**
         * id and powerRoomId are boxed Long and read as null when never set, whereas the int
         * counts and isElecPower read as 0.
         */
        private Long id;
        private int isElecPower;
        private Long powerRoomId;
        private String roomName;

        public int getOnLineNum() {
            return onLineNum;
        }

        public void setOnLineNum(int onLineNum) {
            this.onLineNum = onLineNum;
        }

        public int getOffLineNum() {
            return offLineNum;
        }

        public void setOffLineNum(int offLineNum) {
            this.offLineNum = offLineNum;
        }

        public int getWarnNum() {
            return warnNum;
        }

        public void setWarnNum(int warnNum) {
            this.warnNum = warnNum;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public int getIsElecPower() {
            return isElecPower;
        }

        public void setIsElecPower(int isElecPower) {
            this.isElecPower = isElecPower;
        }

        public Long getPowerRoomId() {
            return powerRoomId;
        }

        public void setPowerRoomId(Long powerRoomId) {
            this.powerRoomId = powerRoomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }
    }
}
