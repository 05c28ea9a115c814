package com.zenvivio.electric.entities;

/**
 * Plain answer of the action/* commands and the password screens. info is a message text.
 *
 * status : 1
 * info : 操作成功
 * error :
 */
public class Result {

    private int status;
    private String info;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getError() {
        return error;
    }
}
