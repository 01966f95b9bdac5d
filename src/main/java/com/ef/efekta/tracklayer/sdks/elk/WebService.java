/*
 * Declares the two Retrofit POST calls that TrackImpl makes, each with headers passed in per call.
 * Both return Call<Void>, so any response body is discarded.
 */
package com.ef.efekta.tracklayer.sdks.elk;

import com.ef.efekta.tracklayer.sdks.elk.events.TrackingData;
import com.ef.efekta.tracklayer.sdks.elk.events.TrackingEvent;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit WebClient service.
 */
@SuppressWarnings({"squid:S1214", "unused", "WeakerAccess"})
public interface WebService {

    // The caller passes the whole path.
    @POST
    Call<Void> trackEvent(@Url String url, @HeaderMap Map<String, String> headers, @Body TrackingEvent trackingEvent);

    // For trackingId "u1" and eventName "login" this posts to
    // "/0/telemetry-syslog/v1/telemetry/ec-mobile/u1/sys-log/login" from the host root.
    @POST("/0/telemetry-syslog/v1/telemetry/ec-mobile/{trackingId}/sys-log/{eventName}")
    Call<Void> trackData(@HeaderMap Map<String, String> headers,
                         @Path(value = "trackingId") String trackingId,
                         @Path(value = "eventName") String eventName,
                         @Body TrackingData trackingData);

}
