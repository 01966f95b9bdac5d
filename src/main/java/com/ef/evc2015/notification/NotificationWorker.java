/*
 * Schedules background polling with WorkManager that asks the server for pending surveys and shows
 * a system notification for each one while the app is in the background. start() reads interval
 * and repeat-delay overrides (in minutes) from default shared preferences, cancels earlier tagged
 * work and enqueues a network-constrained periodic PollWorker; stop() cancels by the same tag. On
 * each run PollWorker builds a Retrofit API for the current user's domain and loads the survey
 * notification history. It then fetches the survey list asynchronously; the callback maps each
 * survey name to an activity, posts a notification, records the class in history and saves the
 * history. The static checkInterval and repeatDelay are shared by start() and the worker
 * callbacks.
 */
package com.ef.evc2015.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ef.evc2015.AppLifeCycleMonitor;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.dev.DevSettingsFragment;
import com.ef.evc2015.notification.web.PLClassNotificationInfo;
import com.ef.evc2015.notification.web.SurveyNotificationInfo;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.survey.ui.GLSurveyActivity;
import com.ef.evc2015.survey.ui.SurveyActivity;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * Singleton class to manage notifications
 * NotificationWorker<br>
 * polling etown notification urls<br>
 * check notification for survey <br>
 * Notification IDs: 8000-8002
 *
 * @see com.ef.evc2015.notification.web.PLClassNotificationInfo <br>
 * @see com.ef.evc2015.notification.web.SurveyNotificationInfo <br>
 */
public class NotificationWorker {
    private final static String TAG = NotificationWorker.class.getSimpleName();
    /**
     * Extra set to true on every survey intent, so the opened activity can tell it was launched
     * from a notification.
     */
    public final static String FROM_NOTIFICATION = "fromNotification";
    public final static String EXTRA_classId = "classId";
    public final static String EXTRA_reminderType = "reminderType";
    private final static String KEY_reminderType_plClass = "PLClass";
    /**
     * Put in EXTRA_reminderType for every survey notification, whether it opens SurveyActivity or
     * GLSurveyActivity.
     */
    private final static String KEY_reminderType_glSurvey = "Survey";

    /**
     * Shared tag through which start(), startTest() and stop() cancel each other's work, so only
     * one polling request stays queued.
     */
    private final static String WORK_TAG_NOTIFICATION = "EvcNotificaiton";
    private static final String WORK_TAG_PL_NOTIFICATION = "PLNotificaiton";
    private final static String NOTIFICATION_CHANNEL_ID = "com.ef.evc2015";
    /**
     * 3 × 60 × 1000 = 180,000 ms.
     */
    private static final long TIME_BEFORE_CLASS = 3 * 60 * 1000L; // 3 min
    private static NotificationWorker instance = null;
    private static final String KEY_PL20 = "PL20";
    /**
     * Fixed ids: notify() with an id already in the tray replaces that notification, so each
     * survey family shows at most one entry at a time.
     */
    private final static int NOTIFICATON_ID_GL_SURVEY = 8002; //notification id for gl surveys
    private final static int NOTIFICATION_ID_PL_SURVEY = 8001; //notification id for pl surveys
    private final static int NOTIFICATION_ID_PL_CLASS = 8000; //notification id for pl classes reminder
    private Context context; // context passed to start()
    /**
     * Starts at 0, so the first id handed out is 1; used as PendingIntent request codes, not as
     * notification ids.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);
    /**
     * 30 × 60 × 1000 = 1,800,000 ms; static, so a preference override from start() lasts for the
     * rest of the process.
     */
    private static long checkInterval = 30 * 60 * 1000L; // default 30 min, in case preference not defined
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; added to the current time as the validity window of a
     * first PL20 survey notification.
     */
    private static long repeatDelay = 24 * 60 * 60 * 1000L; // default 1 day, if not defined
    private static final String TAGS_KEY = "tagsKey", INTENT_MAP_FILE_NAME = "intentMapFileName", EXTRA_attachedPendingIntent = "attachedPendingIntent";
    private static final int WORK_TAG_PL_NOTIFICATION_ORDER = 239; // an arbitrary int.
    /**
     * Seeded with a random value in 0..9999 and only incremented, so order ids rise within one
     * process run.
     */
    private static final AtomicInteger orderIdCounter = new AtomicInteger(new Random().nextInt(10000)); // some randomness

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public synchronized static NotificationWorker getInstance() {
        if (instance == null){
            instance = new NotificationWorker();
        }
        return instance;
    }

    /**
     * Atomic increment gives each caller a distinct value even across threads.
     */
    public static int getNotificationId(){
        return notificationIdCounter.incrementAndGet();
    }

    /**
     * Called before every notify() so the channel exists on API 26+; re-creating a channel with
     * the same id is allowed and does not change its importance.
     */
    public static NotificationManager getNotificationManager(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.i(TAG, "createNotificationChannel");
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);
            channel.setDescription(NOTIFICATION_CHANNEL_ID);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }

        return notificationManager;
    }

    /**
     * Example: if the seed was 4200, the first call returns "4201" and the next "4202".
     */
    public static String getOrderId() {
        // make sure order id is in ascending order if multiple notifications created at once
        return String.valueOf(NotificationWorker.orderIdCounter.incrementAndGet());
    }

    public void start(Context context){
        Logger.i(TAG, "NotificationWorker start");
        this.context = context;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference holds minutes as a string; Long.parseLong throws NumberFormatException on
        // non-numeric text. Example: "15" becomes 900,000 ms.
        String checkIntervalStr = sharedPref.getString(DevSettingsFragment.Companion.getPREF_KEY_NOTIFICATION_CHECK_INTERVAL(), "0");
        long interval = Long.parseLong(checkIntervalStr);
        // Zero or negative values keep the current static value, which is the default or an
        // earlier override.
        if (interval > 0) {
            interval =  interval * 60L * 1000L; // minutes to milliseconds
            checkInterval = interval;
        }

        String delayStr = sharedPref.getString(DevSettingsFragment.Companion.getPREF_KEY_NOTIFICATION_REPEAT_DELAY(), "0");
        long delay = Long.parseLong(delayStr);
        if (delay > 0) {
            delay =  delay * 60L * 1000L; // minutes to milliseconds
            repeatDelay = delay;
        }

        // Runs only while a network is connected, since each run makes an HTTP request.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // WorkManager clamps periodic intervals shorter than 15 minutes up to that minimum, so
        // smaller preference values have no further effect.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(PollWorker.class,
                checkInterval, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .addTag(WORK_TAG_NOTIFICATION);

        // in case there is still work request
        WorkManager.getInstance().cancelAllWorkByTag(WORK_TAG_NOTIFICATION);

        // Enqueued without a unique name, so the cancel by tag above is what prevents duplicates.
        WorkManager.getInstance().enqueue(builder.build());
    }

    @VisibleForTesting
    public void startTest(Context context){
        Logger.i(TAG, "NotificationWorker startTest >>> ");

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PollWorker.class)
                .setConstraints(constraints)
                .addTag(WORK_TAG_NOTIFICATION);

        // in case there is still work request
        WorkManager.getInstance().cancelAllWorkByTag(WORK_TAG_NOTIFICATION);
        WorkManager.getInstance().enqueue(builder.build());

        Logger.i(TAG, "NotificationWorker startTest : one time worker enqueued <<< ");
    }

    /**
     * Cancels both periodic and one-time polling, because both use WORK_TAG_NOTIFICATION.
     */
    public void stop(){
        Logger.i(TAG, "NotificationWorker stop");
        WorkManager.getInstance().cancelAllWorkByTag(WORK_TAG_NOTIFICATION);
    }

    /**
     * Worker thread to check notification
     * use retrofit 2 to query etown server,
     * @see #getNotificationInfo()<br>
     */
    public static class PollWorker extends Worker {

        private static volatile Map<String, Intent> intentMap = new ConcurrentHashMap<>();

        private NotificationAPI notificationApi;
        private BootstrapResponse.EtownApi etownApi;

        /**
         * Capacity argument 10; a fresh history per worker instance, filled from storage in
         * doWork() before the request.
         */
        private SurveyNotificationHistory history = new SurveyNotificationHistory(10);

        public PollWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        @NonNull
        public Result doWork() {
            // Requires a current user with a bootstrap response; the API is rebuilt on every run
            // against that user's etown domain.
            notificationApi = RetrofitManager.build(User.getCurrentUser().getEtownDomain()).create(NotificationAPI.class);
            etownApi = User.getCurrentUser().bootstrapResponse.etownApi;

            // Loaded before the request so the callback's duplicate and first-time checks see
            // records from earlier runs.
            history.deserialize(getApplicationContext());

            // The request is enqueued asynchronously, so success is reported before the response
            // arrives and does not depend on it.
            getNotificationInfo();
            return Result.success();
        }

        /**
         * Check survey notification api
         * @see #NOTIFICATON_ID_GL_SURVEY
         * @see #NOTIFICATION_ID_PL_SURVEY
         * <br>
         */
        public void getNotificationInfo(){
            Logger.i(TAG, "PollWorker, getNotificationInfo");
            final Context appContext = getApplicationContext();

            // The full URL comes from the bootstrap response and the auth headers from the current
            // user, so no base path is involved.
            Call<SurveyNotificationInfo> call =
                    notificationApi.getSurveyNotification(
                            etownApi.getSurveyClassesNotificationUrl,
                            User.getCurrentUser().getAuthenticationHeader()
                    );
            call.enqueue(new Callback<SurveyNotificationInfo>() {
                @Override
                public void onResponse(Call<SurveyNotificationInfo> call, Response<SurveyNotificationInfo> response) {
                    // A non-2xx response ends the callback without posting anything or saving
                    // history.
                    if (!response.isSuccessful()){
                        Logger.i(TAG, "getSurveyClassesNotification failed, error:" + response.code() + "/" + response.errorBody());
                        return;
                    }
                    Logger.i(TAG, "getSurveyClassesNotification succeed");

                    SurveyNotificationInfo info = response.body();

                    // A server error code or an empty list also returns before history.serialize,
                    // leaving the stored history unchanged.
                    if (info == null || info.errorCode != 0 || info.list.size() <= 0){
                        return;
                    }

                    for (int i=0; i<info.list.size(); ++i){
                        SurveyNotificationInfo.SurveyInfo surveyInfo = info.list.get(i);
                        Logger.i(TAG, "survey info:" + surveyInfo);

                        // Checked per item, but while the app is in the foreground every item is
                        // skipped and nothing is recorded.
                        if (!AppLifeCycleMonitor.getInstance().isInBackground()){
                            Logger.i(TAG, "Foreground skip");
                            continue;
                        }

                        // Classes for which history.hasValidRecord returns true are not notified
                        // again in this run.
                        if (history.hasValidRecord(surveyInfo.classId)){
                            Logger.i(TAG, "History skip ... testing now");
                            continue;
                        }

                        // Survey names outside these six leave klass null and are dropped without
                        // a notification or a history record.
                        Class klass = null; // class for intent
                        String klassName = surveyInfo.surveyName;
                        if (TextUtils.equals(klassName, "ClassSurvey") ||
                                TextUtils.equals(klassName, "PLAbortSurvey") ||
                                TextUtils.equals(klassName, "TechSurvey")) {
                            klass = SurveyActivity.class;
                        } else if (TextUtils.equals(klassName, "GLClassSurvey") ||
                                TextUtils.equals(klassName, "GLBounceSurvey") ||
                                TextUtils.equals(klassName, "GLAbortSurvey")) {
                            klass = GLSurveyActivity.class;
                        }

                        if (klass == null){
                            continue;
                        }

                        Intent intent = new Intent(appContext, klass);
                        // Needed because the activity is started from the application context
                        // rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("CATEGORY_NAME", surveyInfo.surveyName);
                        intent.putExtra("SURVEY_TEACHER_NAME", surveyInfo.teacherName);
                        intent.putExtra("SURVEY_TEACHER_ID", Integer.valueOf(surveyInfo.teacherId));
                        intent.putExtra("SURVEY_CLASS_ID", Integer.valueOf(surveyInfo.classId));
                        intent.putExtra("SURVEY_MEMBER_ID", User.getCurrentUser().getMemberId());
                        intent.putExtra(FROM_NOTIFICATION, true);

                        // for notification only
                        intent.putExtra(EXTRA_classId, Integer.valueOf(surveyInfo.classId));
                        intent.putExtra(EXTRA_reminderType, KEY_reminderType_glSurvey);

                        // The unique request code keeps each survey's PendingIntent separate; with
                        // a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of an
                        // earlier one.
                        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NotificationWorker.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // get message based on survey type
                        String message = Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_MSG);

                        // Created without a validity time; only a first PL20 notification gets one
                        // below.
                        NotificationInfo notificationInfo = new NotificationInfo(surveyInfo.classId, null);

                        // init message for pl class by survey history
                        if (surveyInfo.classType.equals(KEY_PL20)) {
                            if (!history.containsKey(surveyInfo.classId)) {
                                message = Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_MSG_1);
                                notificationInfo.setValidUntil(System.currentTimeMillis() + repeatDelay);
                            } else {
                                message = Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_MSG_2);
                            }
                        }

                        // Example: "TechSurvey" maps to SurveyActivity and id 8001,
                        // "GLBounceSurvey" to id 8002; several surveys of one family in a single
                        // list replace each other, so the last one stays visible.
                        int notificationId = (klass == SurveyActivity.class) ? NOTIFICATION_ID_PL_SURVEY : NOTIFICATON_ID_GL_SURVEY;
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(appContext, NOTIFICATION_CHANNEL_ID)
                                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                                        .setSmallIcon(R.drawable.push_small)
                                        .setAutoCancel(true)
                                        .setContentTitle(Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_TITLE))
                                        .setContentText(message);
                        mBuilder.setContentIntent(pendingIntent);

                        NotificationWorker.getNotificationManager(appContext).notify(notificationId, mBuilder.build());

                        // add to history
                        history.add(surveyInfo.classId, notificationInfo);
                    }

                    // Saved once after the loop; the loop only runs when the response succeeded
                    // with a non-empty list.
                    history.serialize(appContext);

                }

                @Override
                public void onFailure(Call<SurveyNotificationInfo> call, Throwable t) {
                    // Failures are only logged; history is untouched and the next periodic run
                    // tries again.
                    Logger.i(TAG, "getSurveyClassesNotification failed", t);
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * API endpoints
     */
    public interface NotificationAPI {
        @GET
        Call<PLClassNotificationInfo> getPLClassNotification(@Url String url, @HeaderMap Map<String, String> headers);

        @GET
        Call<SurveyNotificationInfo> getSurveyNotification(@Url String url, @HeaderMap Map<String, String> headers);
    }
}
