package com.zenvivio.electric.bean;

/**
 * Login answer (gdzn/user/login/byPassword, api/user/info/refresh).
 *
 * status : 1
 * error : 用户名或密码错误
 * token : …
 * info : {"name":"张三"}
 */
public class LoginBean {

    private int status;
    private String error;
    private String token;
    private UserBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    public UserBean getInfo() {
        return info;
    }

    public static class UserBean {
        private String name;

        public String getName() {
            return name;
        }

        /**
         * A company of the user, stored in the local database by SysDBUtils (xUtils DbUtils), which
         * needs the id column and the public no-arg constructor.
         */
        public static class ComsBean {
            private int id;

            public ComsBean() {
            }
        }
    }
}
