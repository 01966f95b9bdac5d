/*
 * Defines the survey payload and a Retrofit POST endpoint for it, and submits a result
 * synchronously. Success is reported only when the server answers HTTP 200 with a body whose
 * errorCode is 0.
 */
package com.ef.evc2015.survey;

import androidx.annotation.Keep;

import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.utils.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SurveyWebApiClient {
    @Keep
    public static class SurveyResult implements Serializable {
        public int classId;
        public int teacherId;
        public String memberId;
        public String appName;
        public String surveyName;
        public String deviceMode;
        public Map<String, Object> answers;
    }


    public interface SurveyWebApi {
        @Keep
        class SubmitSurveyResponse {
            public String message;
            public int errorCode;
        }

        @POST
        Call<SubmitSurveyResponse> submitSurveyResult(@Url String apiUrl, @Header("token") String token, @Header("sessionid") String sessionId, @Body SurveyResult result);
    }


    public static boolean submitSurveyResult(String unifiedServerDomain,
                                             String apiUrl, String token, String sessionId,
                                             @Body SurveyResult surveyResult) throws IOException {

        // Using retrofit to parse response
        Retrofit retrofit = RetrofitManager.build(Utils.fixBaseUrl(unifiedServerDomain));

        SurveyWebApi submitter = retrofit.create(SurveyWebApi.class);
        // Use the sync version
        Response<SurveyWebApi.SubmitSurveyResponse> response = submitter.submitSurveyResult(apiUrl, token, sessionId, surveyResult).execute();

        // For example, HTTP 200 with errorCode 4 returns false, as does HTTP 500 or an empty body.
        if (response != null && response.code() == 200 && response.body() != null){
            return response.body().errorCode == 0;
        } else {
            return false;
        }
    }
}
