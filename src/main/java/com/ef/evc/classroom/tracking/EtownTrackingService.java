/*
 * Holds a tracking domain and three tracking paths set by init, and posts form maps to them with
 * Retrofit's asynchronous enqueue. A relative path is joined to the domain, and an absolute path
 * is used as it is. Responses and failures are only logged through FMLog. Until init supplies a
 * domain and the matching path, posts are dropped without any log line.
 */
package com.ef.evc.classroom.tracking;

import com.ef.evc.classroom.common.Utils;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.retrofit.ClassroomApi;
import com.ef.evc.classroom.retrofit.RetrofitManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts tracking data as forms to the tracking host, in the background; failures are only logged.
 * Nothing is sent before init has given the host.
 */
public class EtownTrackingService {
    private static final String TAG = "EtownTrackingService";
    private static final EtownTrackingService INSTANCE = new EtownTrackingService();

    private String trackingDomain;
    private String behaviorUrl;
    private String classUrl;
    private String visitorUrl;

    public static EtownTrackingService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String trackingDomain, String behaviorUrl, String classUrl, String visitorUrl) {
        this.trackingDomain = trackingDomain;
        this.behaviorUrl = behaviorUrl;
        this.classUrl = classUrl;
        this.visitorUrl = visitorUrl;
    }

    public void doBehaviorTrackingAsync(Map<String, String> data) {
        post(behaviorUrl, data);
    }

    public void doClassTrackingAsync(Map<String, String> data) {
        post(classUrl, data);
    }

    public void doVisitorTrackingAsync(Map<String, String> data) {
        post(visitorUrl, data);
    }

    private synchronized void post(String path, Map<String, String> data) {
        if (data == null || trackingDomain == null || path == null) {
            return;
        }
        final String url = Utils.isAbsoluteUrlPath(path) ? path : Utils.combineAbsolutePath(trackingDomain, path);
        try {
            // A Retrofit client is built for each post from the url's base via fixBaseUrl, and the
            // full url is then passed on to doEtownPostTracking.
            RetrofitManager.build(Utils.fixBaseUrl(url)).create(ClassroomApi.class)
                    .doEtownPostTracking(url, data).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Any HTTP status counts as answered; only the status code is logged.
                            FMLog.getInstance().i(TAG, "tracking " + url + ": " + response.code());
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            FMLog.getInstance().w(TAG, "tracking " + url + " failed: " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            // A failure while setting up the client or the call is logged rather than thrown to
            // the tracking caller.
            FMLog.getInstance().w(TAG, "tracking " + url + " failed: " + e.getMessage());
        }
    }
}
