package com.ef.evc2015.newhouse.web;

import com.ef.evc2015.retrofit.model.BootstrapResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The new house (EFID) host: its bootstrap and the exchange of the EFID login for a school token.
 */
public interface NewHouseWebService {

    @GET
    Call<BootstrapResponse> bootStrap(@Url String url,
                                      @HeaderMap Map<String, String> headers,
                                      @Query("platform") String platform);

    @POST
    Call<ObtainSchoolTokenResponse> obtainSchoolToken(@Url String url,
                                                      @Body Map<String, String> extraInfo);
}
