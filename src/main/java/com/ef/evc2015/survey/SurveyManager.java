/*
 * Queues survey results and uploads them to the server later. submitSurveyResult publishes a
 * result to the shared EventQueue on an IO thread, and subscribe registers a
 * SurveyResultSubmitter. That submitter's onTriggerEvent decides for each event whether to
 * postpone it (2), finish or drop it (0), or report a failed attempt (1). Before uploading, it
 * checks connectivity, the logged-in user and the member id, and sends NEW_HOUSE accounts to a
 * separate client.
 */
package com.ef.evc2015.survey;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ef.evc2015.EFApplication;
import com.ef.evc2015.eventqueue.EventListener;
import com.ef.evc2015.eventqueue.EventQueue;
import com.ef.evc2015.newhouse.web.NewHouseSurveyWebApiClient;
import com.ef.evc2015.user.User;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SurveyManager {

    private static final String TAG = "SurveyManager";

    private static class SurveyResultSubmitter implements EventListener<SurveyWebApiClient.SurveyResult> {

        /**
         * Only values that already exist are replaced, so the key set stays the same. A value like
         * 2.5, any non-Double value, and a null or empty map are all left unchanged.
         */
        private void normalizeIntegralDoubles(Map<String, Object> answers) {
            // Convert numeric value like 1.0 to 1
            if (answers != null && answers.size() > 0) {
                for (String key : answers.keySet()) {
                    Object obj = answers.get(key);
                    if (obj instanceof Double) {
                        double d = (Double) obj;
                        if (d == Math.floor(d)) {
                            answers.put(key, (int)d);
                        }
                    }
                }
            }
        }

        @Override
        public int onTriggerEvent(SurveyWebApiClient.SurveyResult surveyResult) {

            // Is network available
            if (!isOnline()) {
                Log.d(TAG, "Network unavailable, postpone current event.");
                // Being offline returns 2, the same code used below for missing login data; both
                // are postponed according to their log messages.
                return 2;
            }

            // Is the event valid? Must have bootstrap and login responses
            if (User.getCurrentUser() == null
                    || User.getCurrentUser().bootstrapResponse == null
                    || User.getCurrentUser().loginResponse == null) {
                Log.d(TAG, "Missing bootstrap or login info, postpone current event.");
                return 2;
            }

            // A null memberId in the result never matches, so that event ends here with 0 and is
            // not retried.
            if (!User.getCurrentUser().getMemberId().equals(surveyResult.memberId)) {
                Log.w(TAG, "Member id does not match, ignore current event.");
                // Another user has logged-in
                return 0;
            }

            Log.d(TAG, "Network available, submitting survey data to server.");

            String apiUrl = User.getCurrentUser().bootstrapResponse.etownApi.sendSurveyUrl;
            String unifiedServerDomain = User.getCurrentUser().getEtownDomain();

            // Gson will keep double value even if it's an integer
            normalizeIntegralDoubles(surveyResult.answers);

            // NEW_HOUSE accounts return whatever the new-house client reports and never use the
            // token and session id read below.
            if (User.getCurrentUser().getAccountType() == User.AccountType.NEW_HOUSE) {
                return NewHouseSurveyWebApiClient.submitSurveyResult(unifiedServerDomain, apiUrl, surveyResult);
            }

            // loginResponse is needed here for sessionId and token
            String sessionId = User.getCurrentUser().loginResponse.sessionId;
            String token = User.getCurrentUser().loginResponse.token;

            boolean succ;
            try {
                // Any exception from the call, such as an IOException, returns 1, just as a false
                // result does.
                succ = SurveyWebApiClient.submitSurveyResult(unifiedServerDomain, apiUrl, token, sessionId, surveyResult);
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }

            if (!succ) {
                // Submit fail
                return 1;
            }

            return 0;
        }
    }

    static boolean isOnline() {
        return hasActiveNetwork();
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     */
    private static boolean hasActiveNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) EFApplication.getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static void submitSurveyResult(SurveyWebApiClient.SurveyResult surveyResult) {
        // The map step runs on the IO scheduler, so the publish never runs on the caller's thread.
        // The null it emits reaches the main thread and is ignored.
        Observable.just(surveyResult)
                .map(new Func1<SurveyWebApiClient.SurveyResult, Void>() {
                    @Override
                    public Void call(SurveyWebApiClient.SurveyResult surveyResult) {
                        EventQueue.getInstance().publish(surveyResult);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // pass
                    }
                });
    }

    public static void subscribe() {
        // Each call creates and registers a new listener instance.
        EventListener<SurveyWebApiClient.SurveyResult> listener = new SurveyResultSubmitter();
        EventQueue.getInstance().subscribe(listener);
    }
}
