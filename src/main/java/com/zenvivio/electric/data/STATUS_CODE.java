/*
 * Int result flag compared by value; any value other than 1 is not SUCCESS.
 */
package com.zenvivio.electric.data;

/**
 * 表明后台操作是否成功
 */

public interface STATUS_CODE {
    int FAIL = 0;
    int SUCCESS = 1;
}
