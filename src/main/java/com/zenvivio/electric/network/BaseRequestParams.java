/*
 * Holds one xUtils RequestParams per instance; callers fill the object that getParams() returns
 * before sending a request.
 */
package com.zenvivio.electric.network;

import com.lidroid.xutils.http.RequestParams;

/**
 * @关  于：请求数据的参数的管理类
 */
public class BaseRequestParams
{
    private RequestParams params = new RequestParams();

    public RequestParams getParams()
    {
        return params;
    }

}
