/*
 * Int codes labelling request outcomes; no two share a number.
 */
package com.zenvivio.electric.data;

/**
 * 自定义接口返回信息
 */

public interface MyMessageCode {
    /**
     * Up to 10091 the tens digit picks the operation and the last digit the result, 0 failure and
     * 1 success, so 10031 is update success.
     */
    int FAILURE_CODE = 10010;
    int SUCCESS_CODE = 10011;

    int DEL_FAILURE_CODE = 10020;
    int DEL_SUCCESS_CODE = 10021;

    int UPDATE_FAILURE_CODE = 10030;
    int UPDATE_SUCCESS_CODE = 10031;

    int ADD_FAILURE_CODE = 10040;
    int ADD_SUCCESS_CODE = 10041;

    int LOAD_FAILURE_CODE = 10050;
    int LOAD_SUCCESS_CODE = 10051;

    int GET_TEL_SUCCESS_CODE = 10061;

    int GET_GLOBAL_SUCCESS_CODE = 10071;

    int LOOP_SUCCESS_CODE = 10081;//轮询

    int RELOAD_SUCCESS_CODE = 10091;

    /**
     * Goods and cars codes step by ten, every one ending in 0.
     */
    int GOODS_SOURCE_SUCCESS_CODE = 10100;
    int GOODS_SOURCE_FAILURE_CODE = 10110;
    int GOODS_SOURCE_LOOP_SUCCESS_CODE = 10120;
    int GOODS_SOURCE_LOAD_FAILURE_CODE = 10130;

    int CARS_SOURCE_SUCCESS_CODE = 10200;
    int CARS_SOURCE_FAILURE_CODE = 10210;
    int CARS_SOURCE_LOOP_SUCCESS_CODE = 10220;
    int CARS_SOURCE_LOAD_FAILURE_CODE = 10230;

}
