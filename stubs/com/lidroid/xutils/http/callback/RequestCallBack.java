// Stand-in for xUtils 2's RequestCallBack: what HttpUtils calls on the main thread for one request.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /**
     * Called on a network error or a non-2xx status; msg is the error text or "code message".
     */
    public abstract void onFailure(HttpException error, String msg);
}
