/*
 * Builds a Retrofit instance for a base URL, with the three shorter overloads filling in the
 * 30-second default timeout or a null interceptor before delegating to the full version. A
 * Retrofit provider registered in ClassroomContext takes precedence over local construction.
 */
package com.ef.evc.classroom.retrofit;

import com.ef.evc.classroom.ClassroomContext;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static final int DEFAULT_TIMEOUT_SECONDS = 30;

    public static Retrofit build(String baseUrl) {
        return build(baseUrl, DEFAULT_TIMEOUT_SECONDS);
    }

    public static Retrofit build(String baseUrl, int timeOutSeconds) {
        return build(baseUrl, timeOutSeconds, null);
    }

    public static Retrofit build(String baseUrl, Interceptor interceptor) {
        return build(baseUrl, DEFAULT_TIMEOUT_SECONDS, interceptor);
    }

    public static Retrofit build(String baseUrl, int timeOutSeconds, Interceptor interceptor) {
        if (ClassroomContext.getRetrofitProvider() != null) {
            // On this path only the base URL and timeout are passed on, so any interceptor given
            // is not applied.
            return ClassroomContext.getRetrofitProvider().getRetrofit(baseUrl, timeOutSeconds);
        }

        // One value drives both the read and connect timeouts, so the default 30 gives 30 seconds
        // each, while the write timeout keeps the OkHttp default.
        OkHttpClient.Builder oBuilder = new OkHttpClient.Builder()
                .readTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeOutSeconds, TimeUnit.SECONDS);

        if (interceptor != null) {
            oBuilder.addInterceptor(interceptor);
        }

        OkHttpClient okClient = oBuilder.build();

        // Each call creates its own OkHttpClient, with Gson converting bodies and the RxJava
        // adapter letting service methods return Observables.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
