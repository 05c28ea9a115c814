package com.zenvivio.electric.entities;

/**
 * Plain answer of gdzn/user/add, gdzn/user/delete, gdzn/xunjian/add and the password check.
 *
 * status : 1
 * error :
 */
public class CommonRequestResultBean {

    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
