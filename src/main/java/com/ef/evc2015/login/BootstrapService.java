/*
 * Sends the bootstrap request for the current user. New-house accounts use the new-house host and
 * a per-user URL, and all other accounts use the given host. A successful body is stored on User
 * and the reload flag is set. The outcome then goes through the base class's error handling into
 * activityCallback. That callback ignores it if the activity is finishing or destroyed, reports
 * login success or logs out on an invalid token, then passes the code on to the caller's callback.
 * Each bootstrap call replaces the stored callback, so only the latest caller is notified.
 */
package com.ef.evc2015.login;

import android.app.Activity;

import com.ef.evc2015.AppConfig;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.BaseWebService;
import com.ef.evc2015.newhouse.web.NewHouseWebService;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.WebService;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BootstrapService extends BaseWebService {
    private static final String TAG = BootstrapService.class.getSimpleName();
    private Activity activity;
    private SingleAction<Integer> callback;

    public BootstrapService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gets the code that handleServiceRequestErrorWithResponse derives; the early return also
     * skips the caller's callback once the activity is gone.
     */
    private SingleAction activityCallback = new SingleAction<Integer>() {
        @Override
        public void invoke(Integer errorCode) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger.w(TAG,"activity is destroyed upon bootstrap response ");
                return;
            }

            // Codes other than success and invalid token trigger no action here and are only
            // forwarded.
            if (errorCode.equals(SUCCESS_CODE)) {
                AppViewModel.getInstance(activity).onUserLoginSucceed();
            } else if (errorCode.equals(INVALID_TOKEN)) {
                Utils.logoutAndGoLogin(activity, true);
            }

            if (callback != null) {
                callback.invoke(errorCode);
            }
        }
    };

    private Call<BootstrapResponse> buildBootstrapCall(String hostBaseUrl) {
        if (User.getCurrentUser().getAccountType() == User.AccountType.NEW_HOUSE) {
            return RetrofitManager.build(AppConfig.getNewHouseHost())
                    .create(NewHouseWebService.class).bootStrap(
                            User.getCurrentUser().getNewHouseBootstrapUrl(),
                            User.getCurrentUser().getAuthenticationHeader(), "android");
        }
        return RetrofitManager.build(hostBaseUrl).create(WebService.class).bootStrap(
                User.getCurrentUser().getAuthenticationHeader(), "android");
    }


    public Call<BootstrapResponse> bootstrap(String hostBaseUrl, SingleAction<Integer> callback) {
        Logger.d(TAG, "start bootstrap ");
        this.callback = callback;
        Call<BootstrapResponse> bootstrapCall = buildBootstrapCall(hostBaseUrl);
        bootstrapCall.enqueue(new Callback<BootstrapResponse>() {
            @Override
            public void onResponse(Call<BootstrapResponse> call, Response<BootstrapResponse> response) {
                // Stored before the handler runs, so success handlers and later
                // JoinGLClassRequest.build see the new response.
                if (response.isSuccessful()) {
                    Logger.d(TAG, "end bootstrap: " + response.body().toString());
                    User.getCurrentUser().bootstrapResponse = response.body();
                    User.setIsEvcBootstrapReloaded(true);
                }
                handleServiceRequestErrorWithResponse(response, activityCallback);
            }

            @Override
            public void onFailure(Call<BootstrapResponse> call, Throwable t) {
                Logger.d(TAG, "failure end bootstrap: " + t.getMessage());
                t.printStackTrace();
                // A transport failure has no response, so null is passed and the base handler
                // chooses the code.
                handleServiceRequestErrorWithResponse(null, activityCallback);
            }
        });
        // Returned so the caller can cancel it; Retrofit then reports the cancellation through
        // onFailure.
        return bootstrapCall;
    }

}
