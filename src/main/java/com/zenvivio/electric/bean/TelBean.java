/*
 * Holds three service phone numbers in a single info object, under status and error.
 */
package com.zenvivio.electric.bean;

/**
 * Service phone numbers (gdzn/tel/get).
 *
 * status : 1
 * error :
 * info : {"dispatch_tel":"…","emergency_Tel":"…","tech_Tel":"…"}
 */
public class TelBean {

    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * The names keep the sample's exact key casing, dispatch_tel beside emergency_Tel and
         * tech_Tel; each number is text, so leading zeros and dashes are kept.
         */
        private String dispatch_tel;
        private String emergency_Tel;
        private String tech_Tel;

        public String getDispatch_tel() {
            return dispatch_tel;
        }

        public String getEmergency_Tel() {
            return emergency_Tel;
        }

        public String getTech_Tel() {
            return tech_Tel;
        }
    }
}
