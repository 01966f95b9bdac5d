/*
 * Converts a survey result from the SurveyWebApiClient format into the nested body this endpoint
 * expects and posts it. submitSurveyResult builds that body with toSurveyResult, creates the API
 * for a base URL derived from the region, sends it synchronously with the current user's
 * authentication header, and maps the outcome to 0 or 1.
 */
package com.ef.evc2015.newhouse.web;

import androidx.annotation.Keep;

import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.survey.SurveyWebApiClient;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class NewHouseSurveyWebApiClient {

    private static final String SOURCE_NAME = "EVC";
    private static final int STATUS = 2;

    interface NewHouseSurveyApi {
        @POST
        Call<SurveyWebApiClient.SurveyWebApi.SubmitSurveyResponse> submitSurvey(
                @Url String url,
                @HeaderMap Map<String, String> header,
                @Body SurveyResult data
        );
    }

    @Keep
    static class SurveyResult implements Serializable {
        public String sourceItemId;
        public Result result;
    }

    @Keep
    static class Result {
        public String sourceName;
        public int status;
        public ExtraData extraData;
        public List<Map<String, Object>> questions;
    }

    @Keep
    static class ExtraData implements Serializable {
        public String surveyName;
        public int teacherId;
        public int classId;
        public String deviceMode;
        public String appName;
    }

    /**
     * Copies fields into the nested shape with a constant source name and status. For example,
     * classId 123 becomes sourceItemId "123" and extraData.classId 123, and the answers map is
     * wrapped as the only entry of questions.
     */
    private static SurveyResult toSurveyResult(SurveyWebApiClient.SurveyResult result) {
        SurveyResult newHouseSurveyResult = new SurveyResult();

        newHouseSurveyResult.sourceItemId = String.valueOf(result.classId);

        Result _result = new Result();
        _result.sourceName = SOURCE_NAME;
        _result.status = STATUS;

        ExtraData extraData = new ExtraData();
        extraData.surveyName = result.surveyName;
        extraData.teacherId = result.teacherId;
        extraData.classId = result.classId;
        extraData.deviceMode = result.deviceMode;
        extraData.appName = result.appName;

        _result.extraData = extraData;

        List<Map<String, Object>> questions = new ArrayList<>();
        questions.add(result.answers);
        _result.questions = questions;

        newHouseSurveyResult.result = _result;

        return newHouseSurveyResult;
    }

    // Returns 0 on success, 1 on failure
    public static int submitSurveyResult(String xEfRegion, String url, @Body SurveyWebApiClient.SurveyResult result) {
        // Conversion runs outside the try, so an exception thrown here, such as from a null
        // result, propagates to the caller instead of returning 1.
        SurveyResult surveyResult = toSurveyResult(result);

        boolean isSuccess = false;
        try {
            Retrofit retrofit = RetrofitManager.build(Utils.fixBaseUrl(xEfRegion));
            NewHouseSurveyApi apiService = retrofit.create(NewHouseSurveyApi.class);

            // execute blocks until the response arrives, so callers must run this off the Android
            // main thread.
            Response<SurveyWebApiClient.SurveyWebApi.SubmitSurveyResponse> response = apiService.submitSurvey(url, User.getCurrentUser().getAuthenticationHeader(), surveyResult).execute();
            // Success needs HTTP 200, a body, and errorCode 0; a 200 reply with errorCode 5 still
            // returns 1.
            if ((response != null) && (response.code() == 200) && (response.body() != null)) {
                if (response.body().errorCode == 0) {
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            // Any exception, whether in building the client or in the request, is reported as
            // failure.
            e.printStackTrace();
            return 1;
        }

        return isSuccess ? 0 : 1;
    }
}
