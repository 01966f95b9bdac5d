/*
 * Retrofit interface for the group-lesson endpoints. Every method takes a full URL through @Url in
 * place of the base URL, plus a map of auth headers. GET calls add lang, type and, for
 * loadGLClass, level as query parameters, and POST calls send a request object as the body.
 * Callers compare response codes with the two status constants.
 */
package com.ef.evc2015.gl.web;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GLWebService {
  int HTTP_STATUS_SUCCESS = 200;
  /**
   * Callers check for this status to detect a rejected token.
   */
  int HTTP_STATUS_TOKEN_INVALID = 403;

  /**
   * Builds a request such as url?lang=…&type=… with each entry of the header map added as a
   * request header.
   */
  @GET
  Call<GetWeeklyTopicResponse> getWeeklyTopics(@Url String url,
                                               @HeaderMap Map<String, String> auth,
                                               @Query("lang") String lang,
                                               @Query("type") String type);

  @GET
  Call<LoadGLClassResponse> loadGLClass(@Url String url,
                                        @HeaderMap Map<String, String> auth,
                                        @Query("lang") String lang,
                                        @Query("level") String level,
                                        @Query("type") String type);

  @GET
  Call<GetGLContextResponse> getGLContext(@Url String url,
                                          @HeaderMap Map<String, String> auth,
                                          @Query("lang") String lang,
                                          @Query("type") String type);

  /**
   * The request object is written as the body by the Retrofit converter the caller configures.
   */
  @POST
  Call<JoinGLClassResponse> joinGLClass(@Url String url,
                                        @HeaderMap Map<String, String> auth,
                                        @Body JoinGLClassRequest req);


  /**
   * Void means any response body is ignored, so only the status shows the outcome; the same holds
   * for cancelJoinGLClass.
   */
  @POST
  Call<Void> exitGLClass(@Url String url,
                         @HeaderMap Map<String, String> auth,
                         @Body ExitGLClassRequest req);

  @POST
  Call<Void> cancelJoinGLClass(@Url String url,
                               @HeaderMap Map<String, String> auth,
                               @Body CancelJoinGLClassRequest req);
}
