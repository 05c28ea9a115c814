package com.zenvivio.electric.bean;

/**
 * Plain answer of the machine app (SEND_INFO, SAVE_EMAIL_PHONE, SAVE_DEV_STATUS, RESET_PASS_WORD).
 *
 * status : 200
 * msg : 保存成功
 */
public class ResultBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
