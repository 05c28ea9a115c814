package com.zenvivio.electric.config;

/**
 * OkhttpCallBack
 */

public interface OkHttpCallBack {
    /***成功返回*/
    void Success(String data);

    /***失败返回*/
    void Failure(String ex);
}
