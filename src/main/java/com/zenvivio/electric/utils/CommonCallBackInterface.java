/*
 * Callback with success and failure paths that each carry a string, plus a no-argument doSome().
 */
package com.zenvivio.electric.utils;

/**
 * 常用的回调接口
 */
public interface CommonCallBackInterface
{
    void onSuccess(String success);
    void onFail(String ex);
    void doSome();
}
