/*
 * Sends analytics events and app-data records to a telemetry backend through Retrofit, and keeps
 * those whose call failed in SharedPreferences so that later calls resend them. onInit must run
 * first: it opens the two preference files and builds the Retrofit service that trackAction and
 * trackAppData use. trackAction merges the properties with the accumulated super properties into a
 * TrackingEvent and posts it under a fresh UUID path; a failed event is stored as an "id@@json"
 * string, and a response for that id removes it. trackAppData does the same for TrackingData,
 * storing plain JSON. Each track call first takes out and resends the stored failures, then sends
 * its own item; the other interface methods do nothing here.
 */
package com.ef.efekta.tracklayer.sdks.elk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArraySet;

import androidx.annotation.Nullable;

import com.ef.efekta.tracklayer.sdks.TrackSdkAbstractInterface;
import com.ef.efekta.tracklayer.sdks.elk.events.TrackingData;
import com.ef.efekta.tracklayer.sdks.elk.events.TrackingEvent;
import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementation of {@link TrackSdkAbstractInterface} to send tracking events to ELK.
 * <p>
 * This class is loaded and instantiated dynamically from {@code ConfiguredTrackerFactory}
 */
@SuppressWarnings({"squid:ClassVariableVisibilityCheck", "unused", "WeakerAccess"})
public class TrackImpl implements TrackSdkAbstractInterface {

    private static final String HEADER_CONTENT_KEY = "Content-Type";
    private static final String HEADER_CONTENT_VALUE = "application/json";
    private static final String HEADER_ACCEPT_KEY = "accept";
    private static final String HEADER_ACCEPT_VALUE = "application/json";

    // Together with ELK_PATH_CONSTANT these fill the fixed segments of the per-event path that
    // buildTrackPath builds around the tracking id.
    private static final String REALM_NAME = "ec-smartenglish";
    private static final String CATEGORY_NAME = "mobile-traffic";
    private static final String TRACK_NAME = "track";

    static private final String EVENT_NAME = "eventName";

    private boolean debug;

    private static final String ELK_PATH_CONSTANT = "/0/telemetry/v1/telemetry/";

    // Failed events and failed app data live in two separate preference files, each holding one
    // string set under the key below.
    private static final String TRACKING_EVENT_FAILED_LIST_FILE = "trackingEventFailedListFile";
    private static final String TRACKING_APP_DATA_FAILED_LIST_FILE = "trackingAppDateFailedListFile";

    private static final String TRACKING_FAILED_LIST = "trackingFailedList";
    private static final String TRACKING_FAILED_APP_DATA_LIST = "trackingFailedAppDataList";

    // Joins a tracking id to the event JSON in stored failure strings; it has no regex
    // metacharacters, so String.split matches it literally.
    private static final String UUID_SPILTTER = "@@";

    // these are used to resend the failed request in suitable time
    Set<String> failedEvents = new ArraySet<>();

    // Both stay null until onInit, so trackAction and trackAppData must not be called before it.
    private Retrofit retrofit;
    private WebService webService;

    private SharedPreferences failedEventPrefs;
    private SharedPreferences failedAppDataPrefs;

    // Held in memory only: properties added by onUpdateSuperProperty are not written to the
    // preference files.
    private Map<String, Object> superProperties = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    private static final int TIME_OUT_THRESHOLD = 30;

    private OkHttpClient okHttpClient;

    Gson gson = new Gson();

    // The event name is put after the merge, so it replaces any eventName key from the properties
    // or the super properties.
    private TrackingEvent createEvent(Map<String, Object> map, String eventName) {
        map = mergeSuperProperties(map);
        map.put(EVENT_NAME, eventName);

        TrackingEvent trackingEvent = new TrackingEvent();
        trackingEvent.init(map);
        return trackingEvent;
    }

    private Map<String, String> createHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_ACCEPT_KEY, HEADER_ACCEPT_VALUE);
        headers.put(HEADER_CONTENT_KEY, HEADER_CONTENT_VALUE);
        return headers;
    }

    // Removes at most one element: the first whose text before the first separator equals
    // trackingId, after which the loop stops. For "abc@@{...}" and trackingId "abc", that element
    // goes. A null set is ignored.
    public static void filterOut(Set<String> strings, String trackingId) {
        if (strings == null) {
            return;
        }
        for (String s : strings) {
            String[] split = s.split(UUID_SPILTTER);
            if (((split[0]).equals(trackingId))) {
                strings.remove(s);
                break;
            }
        }
    }

    private String generateUuid() {
        return UUID.randomUUID().toString();
    }

    // For trackingId "abc" this gives
    // "/0/telemetry/v1/telemetry/ec-smartenglish/abc/mobile-traffic/track"; the leading slash
    // makes Retrofit resolve it from the host root of the base URL.
    private String buildTrackPath(String trackingId) {
        return ELK_PATH_CONSTANT + REALM_NAME + "/" + trackingId + "/" + CATEGORY_NAME + "/" + TRACK_NAME;
    }

    // Builds the client once and caches it; later calls get the cached client whatever timeout
    // they pass.
    private OkHttpClient getHttpClient(int timeout) {
        if (null != okHttpClient) {
            return okHttpClient;
        }

        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();

        return okHttpClient;
    }

    // Copies into a new map, super properties first, so a key present in both keeps the per-call
    // value: super {lang=en} with map {lang=fr} gives lang=fr. Neither input is changed, and map
    // must not be null, since HashMap.putAll rejects null.
    private Map<String, Object> mergeSuperProperties(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<>();
        result.putAll(superProperties);
        result.putAll(map);
        return result;
    }

    // Opens both failure stores and builds the Retrofit service over the shared 30-second client;
    // debug switches on the extra console logs in the send callbacks.
    @Override
    public void onInit(Context context, String baseUrl, boolean debug) throws InvalidTokenException {
        failedEventPrefs = context.getSharedPreferences(TRACKING_EVENT_FAILED_LIST_FILE, Context.MODE_PRIVATE);
        failedAppDataPrefs = context.getSharedPreferences(TRACKING_APP_DATA_FAILED_LIST_FILE, Context.MODE_PRIVATE);

        OkHttpClient client = getHttpClient(TIME_OUT_THRESHOLD);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        webService = retrofit.create(WebService.class);
        this.debug = debug;
    }



    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFlush() {

    }

    @Override
    public void onUpdateProfile(Map<String, Object> map) {

    }

    @Override
    public void clearProfile() {

    }

    @Override
    public void setIdentifier(String distinctId) {

    }

    // Adds to the accumulated super properties; a repeated key takes the newer value, and nothing
    // here removes keys.
    @Override
    public void onUpdateSuperProperty(Map<String, Object> props) {
        superProperties.putAll(props);
    }

    @Override
    public void clearSuperProperty() {

    }

    @Override
    public void trackState(String eventName, Map<String, Object> properties) {

    }

    @Override
    public void trackCurrentScreen(Activity activity, String screenName, String screenClass) {

    }

    // Every call first resends all stored failed events under their original ids, then sends the
    // new event under a fresh UUID. The resent events leave the store, so a call made before their
    // responses does not send them again; one that fails again is stored again by sendEvent.
    @Override
    public void trackAction(String actionName, Map<String, Object> properties) {

        // Prepare tracking event
        TrackingEvent trackingEvent = createEvent(properties, actionName);
        // A new UUID per call, used as the URL segment and as the key that later removes this
        // event from the failure store.
        String trackingId = generateUuid();

        // The current field is only the default for when no set is stored yet; the set read here
        // is iterated but never modified.
        failedEvents = failedEventPrefs.getStringSet(TRACKING_FAILED_LIST, failedEvents);
        // commit writes synchronously, so the store is already empty before any callback of the
        // sends below can add to it or filter it.
        failedEventPrefs.edit().putStringSet(TRACKING_FAILED_LIST, new ArraySet<>()).commit();

        // Fetch & send
        for (String failedEvent : failedEvents) {
            // Limit 2 keeps the JSON whole even if it contains the separator: "abc@@{"k":"x@@y"}"
            // gives id "abc" and the full JSON.
            String[] split = failedEvent.split(UUID_SPILTTER, 2);
            String id = split[0];
            TrackingEvent storedEvent = gson.fromJson(split[1], TrackingEvent.class);
            // Reusing the stored id keeps one identity per event across retries.
            sendEvent((String) storedEvent.getMap().get(EVENT_NAME), id, storedEvent);
        }

        sendEvent(actionName, trackingId, trackingEvent);
    }

    @Override
    public void trackTimedActionStart(String s, Map<String, Object> map) {

    }

    @Override
    public void trackTimedActionUpdate(String s, Map<String, Object> map) {

    }

    @Override
    public void trackTimedActionEnd(String s, Map<String, Object> map) {

    }

    @Override
    public void trackAppData(final String appName, final String message, Map<String, Object> props) {
        // Prepare tracking event
        final TrackingData trackingData = new TrackingData(appName,
                mergeSuperProperties(props),
                message);

        // The empty default means nothing is resent when no failed data has been stored. The resent
        // data leaves the store, as in trackAction.
        Set<String> failedAppData = failedAppDataPrefs.getStringSet(TRACKING_FAILED_APP_DATA_LIST, Collections.emptySet());
        failedAppDataPrefs.edit().putStringSet(TRACKING_FAILED_APP_DATA_LIST, new ArraySet<>()).commit();

        for (String failedData : failedAppData) {
            sendData(gson.fromJson(failedData, TrackingData.class), true, failedData);
        }

        sendData(trackingData, false, null);
    }

    // With fromRetry true, failedData is the exact stored string, and a response removes it by
    // equality. A send that fails, new or retried, is stored.
    private void sendData(final TrackingData trackingData, final boolean fromRetry, @Nullable final String failedData) {
        // The user id and the event name of the data fill the two path segments of the syslog URL
        // in WebService.
        webService.trackData(createHeaders(), trackingData.getUserId(), trackingData.getEventName(), trackingData)
            .enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (debug) {
                        System.out.println(">>> ELK sent trackData "
                                + call.request().url().url().toString()
                                + " | status : " + response.isSuccessful()
                                + " code = " + response.code()
                                + " | data : " + gson.toJson(trackingData)
                                + " From retry : " + fromRetry);
                    }

                    // onResponse runs for any HTTP status, so a retried item leaves the store on
                    // an error status too; only a failed call reaches onFailure and stores it
                    // again.
                    if (fromRetry) {
                        // Remove an item since it has been sent successfully
                        updateFailedAppData(failedData, true);
                    }

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    t.printStackTrace();
                    if (debug) {
                        System.out.println(">>> ELK trackData " + t.getMessage());
                    }

                    // Store the failed app data to be sent later on
                    String failedAppData = (null == failedData) ? gson.toJson(trackingData) : failedData;
                    updateFailedAppData(failedAppData, false);
                }
            });
    }

    // Applies one add or remove to the stored app-data set and writes it back with commit; adding
    // a string that is already present leaves the set unchanged.
    @SuppressLint("ApplySharedPref")
    private void updateFailedAppData(String failedData, boolean isDeleted) {
        // This is needed otherwise the returned set will be same reference and changes won't be saved
        // DO NOT TOUCH THIS!
        Set<String> storedFailedData = failedAppDataPrefs.getStringSet(TRACKING_FAILED_APP_DATA_LIST, Collections.emptySet());
        Set<String> updatedFailedData = new ArraySet<>();
        updatedFailedData.addAll(storedFailedData);

        if (isDeleted) {
            updatedFailedData.remove(failedData);
        } else {
            updatedFailedData.add(failedData);
        }
        failedAppDataPrefs.edit().putStringSet(TRACKING_FAILED_APP_DATA_LIST, updatedFailedData).commit();
    }

    // Posts one event to the path for trackingId; any response removes that id from the failure
    // store, and a failed call stores the event under that id.
    private void sendEvent(final String eventName, final String trackingId, TrackingEvent trackingEvent) {
        // Post the analytics
        webService.trackEvent(
                buildTrackPath(trackingId),
                createHeaders(),
                trackingEvent)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (debug) {
                            String serialNo = "--";
                            // serialNo is an optional key of the event map, shown as "--" in the
                            // log when absent.
                            Object serialObj = trackingEvent.getMap().get("serialNo");
                            if (serialObj != null) {
                                serialNo = serialObj.toString();
                            }
                            System.out.println(">>> ELK sent "
                                    + call.request().url().url().toString()
                                    + " | status : " + response.isSuccessful()
                                    + " code = " + response.code()
                                    + " id = " + serialNo);
                        }

                        // Re-reads the stored set and edits a copy, so entries written by other
                        // callbacks since the last read are kept.
                        failedEvents = failedEventPrefs.getStringSet(TRACKING_FAILED_LIST, failedEvents);
                        Set<String> stringSet = new ArraySet<>();
                        stringSet.addAll(failedEvents);
                        filterOut(stringSet, trackingId);
                        failedEventPrefs.edit().putStringSet(TRACKING_FAILED_LIST, stringSet).commit();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        t.printStackTrace();
                        // Unlike the success log, this prints whatever the debug flag.
                        System.out.println(">>> ELK error " + t.getMessage());

                        // Store the failed request to be resent later on
                        failedEvents = failedEventPrefs.getStringSet(TRACKING_FAILED_LIST, failedEvents);
                        Set<String> stringSet = new ArraySet<>();
                        stringSet.addAll(failedEvents);

                        String data = gson.toJson(trackingEvent);
                        // Stored as id, separator and JSON, for example "abc@@{...}", the form
                        // that trackAction splits and filterOut matches on.
                        stringSet.add(trackingId + UUID_SPILTTER + data);
                        failedEventPrefs.edit().putStringSet(TRACKING_FAILED_LIST, stringSet).commit();

                    }
                });
        }
}
