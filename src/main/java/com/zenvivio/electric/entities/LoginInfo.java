package com.zenvivio.electric.entities;

/**
 * Answer of gdzn/user/pwd/update/get/telcode.
 *
 * status : 1
 * info : 验证码已发送
 * error :
 */
public class LoginInfo {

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

    /**
     * A power room of the user: the same fields as ChooseCompanyBean.DataBean.
     */
    public static class RoomsBean extends ChooseCompanyBean.DataBean {
    }
}
