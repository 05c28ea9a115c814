/*
 * Int keys tagging custom events and dialogs; each key is just a number, so two keys with the same
 * value cannot be told apart by code comparing them.
 */
package com.zenvivio.electric.data;

/**
 * EventKey(自定义)
 */

public interface CommonEventKey {
    int changeCompany = 3;
    int LOGIN_SUCCESS = 4;
    int EDITSEX = 5;
    int BASICINFO = 6;
    int SHE_BEI_LIST = 7;
    int setTime_Log = 8;
    int BAO_JING_LIST = 9;
    int ADD_USER = 10;
    int EDIT_DEV = 11;
    int RESET_PASS = 12;
    int EDIT_DEV_INFO = 13;
    int SCAN_HOME = 14;//首页扫一扫
    int SCAN_DEV = 15;//到个人中心扫一扫
    int SCAN_STATISTICS = 16;
    int REGISTER_SUCCESS = 17;
    int MEMBER_EDIT = 18;
    int REFRESH_DATA = 19;
    /**
     * Carries the same value 8 as setTime_Log, so a numeric comparison cannot separate the two.
     */
    int setTime = 8;//首页时间段设置

    /**
     * 自定义dialogKey
     */
    int login = 1;//登录
    int logout = 2;//退出登录

    int QR_SCAN_RESULT = 10000001;
}
