/*
 * Adapts a Kotlin two-argument function so that each Retrofit response and integer it receives is
 * passed to the activity's onBootstrapResult; the function's own return value is always null.
 */
package com.ef.evc2015.mybooking;

import kotlin.jvm.functions.Function2;

import retrofit2.Response;

public final class MyBookingResponseHandler implements Function2<Response, Integer, Object> {
    public final MyBookingActivity activity;

    public MyBookingResponseHandler(MyBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Response p1, Integer p2) {
        this.activity.onBootstrapResult(p1, p2);
        return null;
    }
}
