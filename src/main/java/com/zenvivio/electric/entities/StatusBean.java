package com.zenvivio.electric.entities;

/**
 * Answer of action/user/reg and action/user/reg/telCode.
 *
 * status : 1
 * error :
 */
public class StatusBean {

    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
