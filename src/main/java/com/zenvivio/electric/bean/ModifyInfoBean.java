/*
 * Holds only the status and error text of a user info update answer, with no data.
 */
package com.zenvivio.electric.bean;

/**
 * Answer of gdzn/user/info/update.
 *
 * status : 1
 * error :
 */
public class ModifyInfoBean {

    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
