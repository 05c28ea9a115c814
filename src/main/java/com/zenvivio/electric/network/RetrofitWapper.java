/*
 * Sets up two Retrofit clients that share one OkHttp client with a 15-second connect timeout, Gson
 * conversion and RxJava adapters; they differ only in base URL. create() builds API
 * implementations against the main server URL, and update() builds them against the version-check
 * URL. getInstance() supplies the wrapper that holds both clients.
 */
package com.zenvivio.electric.network;

import com.zenvivio.electric.config.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * @关  于：Retrofit的封装类
 */
public class RetrofitWapper
{
    /**
     * Client for the main server URL, used by create().
     */
    private Retrofit mRetrofit;
    private static RetrofitWapper mRetrofitWapper = null;
    /**
     * Client for the version-check URL, used by update().
     */
    private Retrofit retrofit;

    private RetrofitWapper()
    {
        // 初始化client-OkHttpClient
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // 设置超时连接时间
        OkHttpClient client =  httpBuilder.connectTimeout(15, TimeUnit.SECONDS).build();
        mRetrofit = new Retrofit.Builder()
                // 实现客户端
                .client(client)
                // 服务器Url
                .baseUrl(AppConstants.SERVER_URL)
                // Gson转换器：将响应数据解析成对象
                .addConverterFactory(GsonConverterFactory.create())
                // 网络接口调用的回调的处理的-->这里使用RxJava的处理，所以可以返回Observable<T>
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // 创建接口时立即校验接口定义
                .validateEagerly(true).build();

        retrofit = new Retrofit.Builder()
                // 实现客户端
                .client(client)
                // 版本检查服务器Url
                .baseUrl(AppConstants.CHECKVERSION_URL)
                // Gson转换器：将响应数据解析成对象
                .addConverterFactory(GsonConverterFactory.create())
                // 网络接口调用的回调的处理的-->这里使用RxJava的处理，所以可以返回Observable<T>
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // 创建接口时立即校验接口定义
                .validateEagerly(true).build();
    }

    /**
     * Builds a fresh wrapper, and with it both Retrofit clients, on every call; the static field
     * keeps only the latest one.
     */
    public static RetrofitWapper getInstance()
    {
        synchronized (RetrofitWapper.class)
        {
            mRetrofitWapper = new RetrofitWapper();
        }
        return mRetrofitWapper;
    }

    /**
     * 创建指定接口的实现（服务器Url）
     */
    public <T> T create(final Class<T> clazz)
    {
        return mRetrofit.create(clazz);
    }

    /**
     * 创建指定接口的实现（版本检查Url）
     */
    public <T> T update(final Class<T> clazz)
    {
        // Works the same way as create(), but relative request paths resolve against the
        // version-check URL.
        return retrofit.create(clazz);
    }

}
