/*
 * Holds the notification settings of one answer: the e-mail, the phone and the CONFIG flag, in a
 * single DataBean.
 */
package com.zenvivio.electric.bean;

/**
 * Alarm notification settings (GET_EMAIL_PHONE). CONFIG is "0" or "1".
 *
 * status : 200
 * data : {"SENDTOEMAIL":"a@b.com","SENDTOPHONE":"13800000000","CONFIG":"1"}
 */
public class SendInfoBean {

    /**
     * Only data is read here; the status in the sample has no field in this class, so it can't be
     * checked.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String SENDTOEMAIL;
        private String SENDTOPHONE;
        private String CONFIG;

        public String getSENDTOEMAIL() {
            return SENDTOEMAIL;
        }

        public String getSENDTOPHONE() {
            return SENDTOPHONE;
        }

        public String getCONFIG() {
            return CONFIG;
        }
    }
}
