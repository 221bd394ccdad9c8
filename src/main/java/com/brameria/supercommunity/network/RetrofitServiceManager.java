/*
 * Holds the single Retrofit instance for the main API. init stores the application context and
 * must be called before getInstance, which otherwise throws InitException. The holder class builds
 * the instance on the first getInstance, so the context present at that moment is fixed into its
 * client. The OkHttp client uses 30-second timeouts and a CommonUrlParamInterceptor, and Retrofit
 * adds an RxJava2 call adapter and a lenient Gson converter.
 */
package com.brameria.supercommunity.network;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitServiceManager {
    private static final int DEFAULT_TIME_OUT = 30;//超时时间 30s
    private static final int DEFAULT_READ_TIME_OUT = 30;//超时时间 30s
    private static final String TAG = RetrofitServiceManager.class.getSimpleName();
    /**
     * volatile lets getInstance see a flag set by init on another thread without taking the lock.
     */
    private static volatile boolean hasInit = false;
    private static Context mContext;
    private Retrofit mRetrofit;

    public static synchronized void init(Application context) {
        mContext = context;
        hasInit = true;
    }

    private RetrofitServiceManager() {

        //手动创建一个OkHttpClient并设置超时时间&添加拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.addInterceptor(new CommonUrlParamInterceptor(mContext));

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//使用Rxjava适配器
                .addConverterFactory(LenientGsonConverterFactory.create())  //使用 Gson转换器
                .baseUrl(System.getProperty("supercommunity.api.url", "https://api.example/merchant/pro/apiapp/"))
                .build();
    }

    private static class SingletonHolder {
        /**
         * The JVM creates INSTANCE once, on first access to this holder, without explicit locking.
         */
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        if (!hasInit) {
            throw new InitException("IGLIb::Init::Invoke init(Context) first");
        }
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }

    public static class InitException extends RuntimeException {
        public InitException(String detailMessage) {
            super(detailMessage);
        }
    }
}
