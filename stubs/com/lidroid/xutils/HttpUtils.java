// Stand-in for xUtils 2's HttpUtils: sends the request for real through OkHttp 3 on OkHttp's own
// threads and hands the outcome to the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The one timeout the callers give ("请求超时时间") bounds connecting, writing the request and
     * reading the reply.
     */
    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * GET sends no body; POST sends the params as a form, or as multipart/form-data when a file
     * was added.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            // an address that isn't a URL (e.g. no server stored yet) fails like any request
            postFailure(callBack, new HttpException(e.getMessage(), e), e.getMessage());
            return;
        }
        if (method != HttpRequest.HttpMethod.GET) {
            builder.method(method.name(), (params != null ? params : new RequestParams()).toRequestBody());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callBack, new HttpException(e.getMessage(), e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    postFailure(callBack, new HttpException(e.getMessage(), e), e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    String msg = response.code() + " " + response.message();
                    postFailure(callBack, new HttpException(msg, null), msg);
                    return;
                }
                @SuppressWarnings("unchecked")
                final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    private <T> void postFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
