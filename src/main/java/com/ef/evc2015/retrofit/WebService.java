/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from whose annotations Retrofit
 * generates the implementation. Endpoints returning Call perform one request when executed or
 * enqueued, while the rest return RxJava Observables that emit the parsed body. Methods with an
 * @Url argument send to the address the caller passes instead of a path fixed here, so callers
 * must supply that target.
 */
package com.ef.evc2015.retrofit;

import com.ef.evc.classroom.main.WebContainerVersion;
import com.ef.evc2015.blurb.BlurbResponse;
import com.ef.evc2015.retrofit.model.AppVersionResponse;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.retrofit.model.LoginRequest;
import com.ef.evc2015.retrofit.model.LoginResponse;
import com.ef.evc2015.retrofit.model.response.RawMediaState;
import com.ef.evc2015.retrofit.model.response.TechSurvey;
import com.ef.evc2015.techsurvey.TechSurveySaveModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface WebService {
    /**
     * Allowed values for the type query of bootStrapAnonymous.
     */
    String BOOTSTRAP_ANONYMOUS_TYPE_FREEPL = "freepl";
    String BOOTSTRAP_ANONYMOUS_TYPE_NORMAL = "normal";
    String BOOTSTRAP_ANONYMOUS_TYPE_DIRECTCLASSROOM = "directclassroom";

    @POST("/services/api/evcmobile/common/login")
    Call<LoginResponse> login(@Body final LoginRequest root);

    @GET("/services/api/evcmobile/common/bootstrap")
    Call<BootstrapResponse> bootStrap(@HeaderMap Map<String, String> maps,
                                            @Query("platform") String platform);

    /**
     * The platform query is fixed in the path and Retrofit appends type after it, so type normal
     * gives ...?platform=android&type=normal.
     */
    @GET("/services/api/evcmobile/app/bootstrap?platform=android")
    Call<BootstrapResponse> bootStrapAnonymous(@Query("type") String type);

    @GET("/services/api/evcmobile/app/version?platform=android")
    Call<AppVersionResponse> getAppVersion();

    /**
     * Posts the joined blurb ids as form field q to a caller-supplied URL, with the culture as
     * query c; the reply is parsed as a JSON array of blurbs.
     */
    @FormUrlEncoded
    @POST
    Call<BlurbResponse[]> getBlurbsSync(@Url String blurbUrl,
                                        @Query("c") String cultureParam,
                                        @Field("q") String joinedBlurbIds);

    /**
     * Overloads login by parameter type: this form-encoded variant posts arbitrary fields to the
     * join endpoint and yields an Observable, unlike the JSON-body login above.
     */
    @FormUrlEncoded
    @POST("/newclass/Join/?jsonResult=true")
    Observable<RawMediaState> login(@FieldMap Map<String, String> fieldMap);

    @GET
    Observable<TechSurvey> getTechSurvey(@HeaderMap Map<String, String> header,
                                                @Url String url,
                                                @Query("title") String title,
                                                @Query("language") String language);

    /**
     * Headers are passed on every call, and the reply is decoded as a map of string keys to
     * integers.
     */
    @POST
    Observable<Map<String, Integer>> saveTechSurvey(@HeaderMap Map<String, String> headers,
                                                          @Url String url,
                                                          @Body TechSurveySaveModel techSurveySaveModel);

    /**
     * The caller-chosen timespan is sent as a query parameter on the given version URL.
     */
    @GET
    Observable<WebContainerVersion> getWebContainerVersion(@Url String webResourceVersionUrl,
                                                                 @Query("timespan") String timeSpan);

}
