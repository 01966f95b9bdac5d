/*
 * Declares the Retrofit HTTP calls. Each method takes its URL through @Url, so callers supply the
 * endpoint on every request. The version lookup is the only reactive one; the rest return
 * Call<Void>, leaving their response body unread.
 */
package com.ef.evc.classroom.retrofit

import com.ef.evc.classroom.logs.FMLogCollector
import com.ef.evc.classroom.main.WebContainerVersion
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable

interface ClassroomApi {

    /**
     * Entries in paramsMap are appended as query parameters, and the Observable emits the parsed
     * WebContainerVersion.
     */
    @GET
    fun getWebContainerVersion(
        @Url webResourceVersionUrl: String,
        @QueryMap paramsMap: MutableMap<String, String>
    ): Observable<WebContainerVersion>

    @POST
    fun logEvc(
        @Url urlPath: String, @Body logPayLoad: FMLogCollector.LogPayLoad
    ): Call<Void>

    /**
     * Sends the data map as form-encoded fields, where the GET variant below puts the same map in
     * the query string.
     */
    @FormUrlEncoded
    @POST
    fun doEtownPostTracking(
        @Url url: String,
        @FieldMap data: Map<String, String>
    ): Call<Void>

    @GET
    fun doEtownGetTracking(
        @Url url: String,
        @QueryMap data: Map<String, String>
    ): Call<Void>
}
