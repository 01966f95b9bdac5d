/*
 * Retrofit interface with one POST call whose full path is given per call through @Url; it sends
 * the FreePL info as the body and emits the attendance token response as an RxJava Observable.
 */
package com.ef.evc2015.freepl.web;

import com.ef.evc2015.freepl.FreePLUrlResult;
import com.ef.evc2015.mybooking.web.GetClassAttendanceTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface FreePLWebApi {

    @POST
    Observable<GetClassAttendanceTokenResponse> getClassAttendanceToken(@Url String url, @Body FreePLUrlResult.FreePlInfo freePlInfo);
}
