/*
 * Handles school login through WebService and builds the new-house school-token call. It also
 * reads the access token from response headers, clears stored credentials on logout, and saves
 * new-house auth data. login stores the response and marks the account as SCHOOL only when the
 * body's errorCode is SUCCESS_CODE. A bad username or password goes straight to the callback, and
 * every other outcome goes through the base class handler.
 */
package com.ef.evc2015.login;

import com.ef.evc2015.AppConfig;
import com.ef.evc2015.BaseWebService;
import com.ef.evc2015.newhouse.web.NewHouseWebService;
import com.ef.evc2015.newhouse.web.ObtainSchoolTokenResponse;
import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.WebService;
import com.ef.evc2015.retrofit.model.LoginRequest;
import com.ef.evc2015.retrofit.model.LoginResponse;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;

import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginService extends BaseWebService {
    private static final String TAG = LoginService.class.getSimpleName();
    /**
     * Passed to RetrofitManager.build, which decides the time unit.
     */
    private static final int LOGIN_REQUEST_TIMEOUT = 30;

    public Call<ObtainSchoolTokenResponse> createObtainSchoolTokenCall(Map<String, String> extraInfoMap) {
        return RetrofitManager.build(AppConfig.getNewHouseHost())
                .create(NewHouseWebService.class).obtainSchoolToken(
                        User.getCurrentUser().getNewHouseObtainSchoolTokenUrl(),extraInfoMap);
    }

    /**
     * Scans header names case-insensitively for X-EF-ACCESS and returns that header via
     * Headers.get, or null if none matches.
     */
    public String getSchoolAccessToken(Headers headers) {
        for (String headerName : headers.names()) {
            if (headerName.equalsIgnoreCase("X-EF-ACCESS")) {
                return headers.get(headerName);
            }
        }
        return null;
    }

    public Call<LoginResponse> login(LoginRequest loginRequest, String baseUrl, SingleAction<Integer> callback) {
        Logger.d(TAG, "start login with:" + baseUrl);
        Call<LoginResponse> loginCall = RetrofitManager.build(baseUrl, LOGIN_REQUEST_TIMEOUT)
                .create(WebService.class).login(loginRequest);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // For example, HTTP 200 with errorCode SUCCESS_CODE updates the user and then
                // falls through to the shared handler below.
                if (response.isSuccessful() && response.body().errorCode == SUCCESS_CODE) {
                    Logger.d(TAG, "end login: " + response.body().toString());
                    User.getCurrentUser().loginResponse = response.body();
                    User.getCurrentUser().setAccountType(User.AccountType.SCHOOL);
                }

                // HTTP 200 with errorCode INVALID_USERNAME_PASSWORD reports that code directly and
                // skips the shared handler.
                if (response.isSuccessful() && response.body().errorCode == INVALID_USERNAME_PASSWORD) {
                    if (callback != null) {
                        callback.invoke(INVALID_USERNAME_PASSWORD);
                    }
                    return;
                }
                handleServiceRequestErrorWithResponse(response, callback);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Logger.d(TAG, "failure end login: " + t.getMessage());
                t.printStackTrace();
                handleServiceRequestErrorWithResponse(null, callback);
            }
        });
        return loginCall;
    }

    /**
     * Clears persisted account type, login info and new-house auth before resetting the in-memory
     * user.
     */
    public void logout() {
        AppPreference.getInstance().setAccountType(null);
        AppPreference.getInstance().setUserLoginInfo(null);
        AppPreference.getInstance().clearNewHouseAuthInfo();
        User.getCurrentUser().logout();
    }

    /**
     * Writes to memory and to preferences so both agree; note that both setters take the token
     * first and the user id second.
     */
    public void saveNewHouseAuthInfo(String userId, String authToken) {
        User.getCurrentUser().setNewHouseAuthInfo(authToken, userId);
        AppPreference.getInstance().setNewHouseAuthInfo(authToken, userId);
    }
}
