/*
 * Models a version-check response: a status code and an InfoBean describing the current and
 * previous release. The InfoBean holds version strings and codes, update links, force and show
 * flags, a note, a type id and timestamps. It differs from VersionInfoBean in three ways: the
 * details sit under info rather than data, there is no msg, and id is a long.
 */
package com.zenvivio.electric.bean;

public class VersionBean {

    /**
     * info : {"createTim":1462977955000,"currVersion":"20160510164553","currVersionCode":"1.0.0","ewmUrl":"","id":3,"isForce":0,"isShow":0,"lastCurrVersion":"20160510164553","lastCurrVersionCode":"1.0.0","lastUpdateUrl":"","note":"123123","typeId":1,"updateTime":"20160510164552"}
     * status : 1
     */

    private InfoBean info;
    /**
     * Primitive, so it reads 0 when absent rather than null.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * createTim : 1462977955000
         * currVersion : 20160510164553
         * currVersionCode : 1.0.0
         * ewmUrl :
         * id : 3
         * isForce : 0
         * isShow : 0
         * lastCurrVersion : 20160510164553
         * lastCurrVersionCode : 1.0.0
         * lastUpdateUrl :
         * note : 123123
         * sysCustomer :
         * typeId : 1
         * updateTime : 20160510164552
         * updateUrl :
         */

        private long createTim;
        private String currVersion;
        /**
         * Version codes are strings such as 1.0.0. Compared as text, 1.10.0 sorts before 1.9.0, so
         * split and parse the parts before comparing.
         */
        private String currVersionCode;
        private String ewmUrl;
        private long id;
        /**
         * isForce and isShow are ints, 0 in the sample; nothing here limits them to 0 or 1.
         */
        private int isForce;
        private int isShow;
        private String lastCurrVersion;
        private String lastCurrVersionCode;
        private String lastUpdateUrl;
        private String note;
        private String sysCustomer;
        private int typeId;
        /**
         * updateTime is kept as text, in contrast to the numeric createTim.
         */
        private String updateTime;
        /**
         * sysCustomer and updateUrl are absent from the sample data and stay null unless set.
         */
        private String updateUrl;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getSysCustomer() {
            return sysCustomer;
        }

        public void setSysCustomer(String sysCustomer) {
            this.sysCustomer = sysCustomer;
        }

        public String getCurrVersion() {
            return currVersion;
        }

        public void setCurrVersion(String currVersion) {
            this.currVersion = currVersion;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getEwmUrl() {
            return ewmUrl;
        }

        public void setEwmUrl(String ewmUrl) {
            this.ewmUrl = ewmUrl;
        }

        public String getLastUpdateUrl() {
            return lastUpdateUrl;
        }

        public void setLastUpdateUrl(String lastUpdateUrl) {
            this.lastUpdateUrl = lastUpdateUrl;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getCurrVersionCode() {
            return currVersionCode;
        }

        public void setCurrVersionCode(String currVersionCode) {
            this.currVersionCode = currVersionCode;
        }

        public long getCreateTim() {
            return createTim;
        }

        public void setCreateTim(long createTim) {
            this.createTim = createTim;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getLastCurrVersion() {
            return lastCurrVersion;
        }

        public void setLastCurrVersion(String lastCurrVersion) {
            this.lastCurrVersion = lastCurrVersion;
        }

        public String getLastCurrVersionCode() {
            return lastCurrVersionCode;
        }

        public void setLastCurrVersionCode(String lastCurrVersionCode) {
            this.lastCurrVersionCode = lastCurrVersionCode;
        }
    }
}
