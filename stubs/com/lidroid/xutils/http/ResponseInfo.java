// Stand-in for xUtils 2's ResponseInfo: carries the reply body to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /**
     * The response body as a String (callers parse it with Gson).
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
