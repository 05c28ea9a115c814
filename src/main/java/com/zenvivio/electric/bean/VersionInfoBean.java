/*
 * Models a version response with a status code, a message text, and a DataBean of release details.
 * Those details are current and previous version strings and codes, force and show flags, a note,
 * a type id, links and times. They sit under data instead of info as in VersionBean. Here id is a
 * String rather than a long, so values cannot move between the two classes without converting the
 * id.
 */
package com.zenvivio.electric.bean;

public class VersionInfoBean {

    /**
     * data : {"createTim":1464072103000,"currVersion":"20160524110100","currVersionCode":"1.0.0","id":"12c57226-1527-4a21-ab40-8ad54c038644","isForce":0,"isShow":0,"lastCurrVersion":"20160524110100","lastCurrVersionCode":"1.0.0","lastUpdateUrl":"","note":"修复了BUG111","typeId":0,"updateTime":"2010-10-20"}
     * msg : 查询成功
     * status : 1
     */

    private DataBean data;
    /**
     * The message text returned alongside status, as in the sample.
     */
    private String msg;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * createTim : 1464072103000
         * currVersion : 20160524110100
         * currVersionCode : 1.0.0
         * id : 12c57226-1527-4a21-ab40-8ad54c038644
         * isForce : 0
         * isShow : 0
         * lastCurrVersion : 20160524110100
         * lastCurrVersionCode : 1.0.0
         * lastUpdateUrl :
         * note : 修复了BUG111
         * sysCustomer :
         * typeId : 0
         * updateTime : 2010-10-20
         */

        private long createTim;
        private String currVersion;
        /**
         * currVersionCode and lastCurrVersionCode are dotted strings. Compared as text, 1.10.0
         * sorts before 1.9.0, so split and parse the parts before comparing.
         */
        private String currVersionCode;
        /**
         * A String, unlike VersionBean.InfoBean's long id, so it can hold the hyphenated form seen
         * in the sample.
         */
        private String id;
        /**
         * isForce and isShow are primitive ints that default to 0; nothing here limits them to 0
         * or 1.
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
         * Holds whatever text is set, a dashed date string in the sample, not a number.
         */
        private String updateTime;
        /**
         * Absent from the sample, so it stays null unless set.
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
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
