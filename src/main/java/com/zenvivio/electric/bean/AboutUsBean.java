/*
 * Maps the about-us reply: an int status and a single data object, not a list, holding five text
 * fields that a JSON parser fills through the field names.
 */
package com.zenvivio.electric.bean;

/**
 * About-us page text (ABOUT_US).
 *
 * status : 200
 * data : {"title":"T-MES","company":"…","officeEmail":"…","officeTel":"…","website":"…"}
 */
public class AboutUsBean {

    private int status;
    /**
     * Null when the reply carries no data key.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String company;
        private String officeEmail;
        private String officeTel;
        private String website;

        public String getTitle() {
            return title;
        }

        public String getCompany() {
            return company;
        }

        public String getOfficeEmail() {
            return officeEmail;
        }

        public String getOfficeTel() {
            return officeTel;
        }

        public String getWebsite() {
            return website;
        }
    }
}
