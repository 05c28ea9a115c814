/*
 * Sends GET and POST requests through one shared OkHttpClient and reports each outcome to an
 * OkHttpCallBack on the main thread. The public methods only build a Request and hand it to
 * enqueue. enqueue runs the call on OkHttp's worker threads. It then posts Success or Failure back
 * through the single main-looper Handler, so callbacks can touch views directly.
 */
package com.zenvivio.electric.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 请求工具类。请求在 OkHttp 的线程里执行，结果回调到主线程，
 * 回调里可以直接更新界面。HTTP 状态不是 2xx 或网络出错时回调 Failure。
 */
public class OkHttpUtils {
    /**
     * Shared by every request so OkHttp can pool connections and threads. The connect, read and
     * write phases each give up after 20 seconds, which arrives as onFailure.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so a Runnable posted here runs on the UI thread whatever thread
     * posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET 请求，url 为完整地址
     */
    public static void sendRequestGETMethod(Context context, String url, OkHttpCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        enqueue(request, callBack);
    }

    /**
     * POST 请求，body 为表单（FormBody）或多段表单（MultipartBody）
     */
    public static void SendRequestPOSTMethod(Context context, String url, RequestBody body, OkHttpCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        enqueue(request, callBack);
    }

    /**
     * enqueue returns at once. The callbacks below run later on an OkHttp worker thread, not on
     * the caller's thread.
     */
    private static void enqueue(Request request, final OkHttpCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callBack, "网络连接错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status is reported as a failure carrying the status code. For
                    // example, a 404 answer ends in Failure with 404 appended to the message.
                    if (!response.isSuccessful()) {
                        postFailure(callBack, "服务器连接错误:" + response.code());
                        return;
                    }
                    // Read here on the worker thread because string() does blocking I/O and can
                    // consume the body only once. Only the finished String crosses to the main
                    // thread.
                    final String result = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.Success(result);
                        }
                    });
                } catch (IOException e) {
                    postFailure(callBack, "网络连接错误");
                } finally {
                    // Runs on every exit path, including the early return for non-2xx codes, so
                    // the response is always released.
                    response.body().close();
                }
            }
        });
    }

    private static void postFailure(final OkHttpCallBack callBack, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.Failure(message);
            }
        });
    }
}
