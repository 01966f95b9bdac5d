/*
 * Tells etown that a group lesson class was left, without waiting for the answer. It reads the
 * exit URL from the current user's bootstrap, builds a Retrofit service on the user's etown
 * domain, and posts the server code and class id with the auth headers. The outcome is only
 * logged, and the method returns before the request finishes.
 */
package com.ef.evc2015.adapter;

import com.ef.evc.classroom.main.IExitGLHandler;
import com.ef.evc2015.gl.web.ExitGLClassRequest;
import com.ef.evc2015.gl.web.GLWebService;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells etown that the student left a group lesson, so the seat is given back.
 */
class ExitGLHandler implements IExitGLHandler {
    private static final String TAG = "ExitGLHandler";

    @Override
    public void exitGL(String serverCode, String classId) {
        User user = User.getCurrentUser();
        // The exit URL is read from etownApi, so both checks are needed or a user without a
        // bootstrap would throw a NullPointerException here.
        if (user.bootstrapResponse == null || user.bootstrapResponse.etownApi == null) {
            Logger.w(TAG, "no bootstrap, cannot exit GL class " + classId);
            return;
        }
        RetrofitManager.build(user.getEtownDomain()).create(GLWebService.class)
                .exitGLClass(user.bootstrapResponse.etownApi.exitGroupLessonClassUrl, user.getAuthenticationHeader(),
                        new ExitGLClassRequest(serverCode, classId))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Retrofit calls onResponse for any HTTP status, so error codes such as
                        // 500 are logged here as well; only transport errors reach onFailure.
                        Logger.i(TAG, "exit GL class " + classId + ": " + response.code());
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Logger.e(TAG, "exit GL class " + classId + " failed", t);
                    }
                });
    }
}
