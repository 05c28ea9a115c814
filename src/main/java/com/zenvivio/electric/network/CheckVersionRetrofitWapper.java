/*
 * Builds a Retrofit client aimed at the version-check base URL and uses it to turn API interfaces
 * into callable implementations. The client runs over OkHttp with a 15-second connect timeout,
 * Gson parsing and RxJava call adapters. Callers go through getInstance() and then create().
 */
package com.zenvivio.electric.network;

import com.zenvivio.electric.config.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class CheckVersionRetrofitWapper
{

    private Retrofit mRetrofit;
    private static CheckVersionRetrofitWapper mRetrofitWapper = null;

    private CheckVersionRetrofitWapper()
    {
        // 初始化client-OkHttpClient
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // 设置超时连接时间
        OkHttpClient client = httpBuilder.connectTimeout(15, TimeUnit.SECONDS).build();
        mRetrofit = new Retrofit.Builder()
                // 实现客户端
                .client(client)
                // 服务器Url
                .baseUrl(AppConstants.CHECKVERSION_URL)
                // Gson转换器：将响应数据解析成对象
                .addConverterFactory(GsonConverterFactory.create())
                // 网络接口调用的回调的处理的-->这里使用RxJava的处理，所以可以返回Observable<T>
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // 创建接口时立即校验接口定义
                .validateEagerly(true).build();
    }

    /**
     * Each call constructs a new wrapper inside the class lock and stores it in the static field
     * before returning it, so separate calls get separate Retrofit instances.
     */
    public static CheckVersionRetrofitWapper getInstance()
    {
        synchronized (CheckVersionRetrofitWapper.class)
        {
            mRetrofitWapper = new CheckVersionRetrofitWapper();
        }
        return mRetrofitWapper;
    }

    /**
     * 创建指定接口的实现
     */
    public <T> T create(final Class<T> clazz)
    {
        // Because validateEagerly is on, a malformed interface fails here when it is created, not
        // on its first request.
        return mRetrofit.create(clazz);
    }

}
