/*
 * Holds the user list as pairs of display name and people_name under status and error, all
 * read-only.
 */
package com.zenvivio.electric.bean;

import java.util.List;

/**
 * Users (gdzn/user/list), shown by UserListAdapter. people_name is the account.
 *
 * status : 1
 * error :
 * data : [{"name":"显示名","people_name":"13800000000"}]
 */
public class UserManagerBean {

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
        private String name;
        /**
         * people_name is text even when it holds only digits, such as a phone number, so no
         * leading zeros are lost.
         */
        private String people_name;

        public String getName() {
            return name;
        }

        public String getPeople_name() {
            return people_name;
        }
    }
}
