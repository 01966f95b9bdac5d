/*
 * A Retrofit callback base that holds an Activity, so subclasses can share one check: an
 * invalid-token response logs the user out and opens login.
 */
package com.ef.evc2015.web;

import android.app.Activity;
import android.util.Log;

import com.ef.evc2015.BaseWebService;
import com.ef.evc2015.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseWebCallBack<T> implements Callback<T> {
    private static final String TAG = "BaseWebCallBack";
    private Activity activity;

    public BaseWebCallBack(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when it has handled the response, so the caller can skip its own handling; any
     * other status returns false.
     */
    public boolean handleCommonScene(Call<T> call, Response<T> response){
        if (response.code() == BaseWebService.INVALID_TOKEN){
            Log.i(TAG, "token invalid, need login");
            Utils.logoutAndGoLogin(activity, true);
            return true;
        }
        return false;
    }
}
