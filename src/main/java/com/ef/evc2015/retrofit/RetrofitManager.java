/*
 * Thin static entry point that hands Retrofit creation to RetrofitBuilder, optionally passing a
 * connection timeout through unchanged.
 */
package com.ef.evc2015.retrofit;

import com.ef.core.basecomponent.utils.RetrofitBuilder;

import retrofit2.Retrofit;

public class RetrofitManager {

    public static Retrofit build(String baseUrl) {
        return RetrofitBuilder.build(baseUrl);
    }

    public static Retrofit build(String baseUrl, int connTimeOut) {
        return RetrofitBuilder.build(baseUrl, connTimeOut);
    }
}
