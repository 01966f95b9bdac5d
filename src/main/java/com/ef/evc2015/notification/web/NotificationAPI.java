/*
 * Retrofit interface for two notification requests; each takes a full URL and request headers from
 * the caller and returns an Observable that emits the parsed response body.
 */
package com.ef.evc2015.notification.web;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

import rx.Observable;

public interface NotificationAPI {
    @GET
    Observable<PLClassNotificationInfo> getPLClassNotification(
            @Url String serverURl,
            @HeaderMap Map<String, String> headers
    );

    @GET
    Observable<SurveyNotificationInfo> getSurveyNotification(
            @Url String serverURl,
            @HeaderMap Map<String, String> headers
    );
}
