/*
 * Polls the backend for class reminders and survey prompts and turns them into local notifications
 * and exact alarms. A start intent with no action initializes the service from the current User
 * and schedules a repeating ACTION_POLL alarm. Each poll runs getNotificationInfo, which schedules
 * an ACTION_SHOW_PL alarm three minutes before each upcoming PL class and posts survey
 * notifications while the app is in the background. Every notification tap is routed back through
 * ACTION_NOTIFICATION_CLICK, which forwards to the real target and records a tracking event.
 * reset, run from onDestroy and onTaskRemoved, saves survey history and cancels alarms and
 * notifications, and a non-null etownApi marks the service as initialized.
 */
package com.ef.evc2015.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.AppLifeCycleMonitor;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.dev.DevSettingsFragment;
import com.ef.evc2015.mybooking.MyBookingActivity;
import com.ef.evc2015.notification.web.NotificationAPI;
import com.ef.evc2015.notification.web.PLClassNotificationInfo;
import com.ef.evc2015.notification.web.SurveyNotificationInfo;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.survey.ui.GLSurveyActivity;
import com.ef.evc2015.survey.ui.SurveyActivity;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NotificationService extends Service
{
    private static final String TAG = NotificationService.class.getSimpleName();
    private static final String EXTRA_reminderType = "reminderType";
    private static final String EXTRA_classId = "classId";
    private static final String EXTRA_attachedPendingIntent = "attachedPendingIntent";
    /**
     * Sent as the reminder type for every survey notification, whether it opens SurveyActivity or
     * GLSurveyActivity.
     */
    private static final String KEY_reminderType_glSurvey = "Survey";
    private static final String KEY_reminderType_plClass = "PLClass";

    /**
     * Class type whose surveys get the first or repeat message wording and, on the first prompt, a
     * validity window.
     */
    private static final String KEY_PL20 = "PL20";

    /**
     * 180 * 1000 = 180000 ms, so a class starting at 10:00:00 gets its reminder alarm at 09:57:00.
     */
    private static final long TIME_BEFORE_CLASS = 180 * 1000; // 3 min

    /**
     * Each id also serves as the request code of its click PendingIntent, so a newer notification
     * of the same kind replaces the older one.
     */
    private final static int NOTIFICATION_ID_PL_CLASS = 8000;
    private final static int NOTIFICATION_ID_PL_SURVEY = 8001;
    private final static int NOTIFICATON_ID_GL_SURVEY = 8002;

    /**
     * Static, so overrides read in onCreate stay in effect for later instances in the same
     * process. The defaults are 30 minutes between polls and one day of survey validity.
     */
    private static long checkInterval = AlarmManager.INTERVAL_HALF_HOUR;
    private static long repeatDelay = AlarmManager.INTERVAL_DAY;

    private static final String ACTION_POLL = "com.ef.evc2015.notification.poll";
    /**
     * Used as a prefix: the class id is appended so each class gets a distinct PendingIntent.
     * Intent matching compares the action but not the extras, so with a shared request code of 0
     * the alarms would otherwise collapse into one.
     */
    private static final String ACTION_SHOW_PL = "com.ef.evc2015.notification.showPL";
    private static final String ACTION_NOTIFICATION_CLICK = "com.ef.evc2015.notification.click";

    private AlarmManager alarmManager;
    private NotificationManager notificationManager;
    /**
     * Kept so reset can cancel the repeating poll alarm.
     */
    private PendingIntent pollIntent;
    /**
     * Per-class reminder alarms from the latest successful PL poll, so they can be cancelled
     * before rescheduling.
     */
    private ArrayList<PendingIntent> pendingIntents = new ArrayList<>();
    private BootstrapResponse.EtownApi etownApi;
    private NotificationAPI notificationApi;

    /**
     * Tracks which class ids have already produced survey notifications. It is loaded in onCreate
     * and written back in reset.
     */
    private SurveyNotificationHistory surveyHistory = new SurveyNotificationHistory(10);

    /**
     * Saves history before anything else, then clears etownApi so the next action-less start
     * initializes again and reschedules polling.
     */
    private void reset()
    {
        surveyHistory.serialize(getApplicationContext());

        etownApi = null;

        notificationManager.cancelAll();

        if (pollIntent != null) {
            alarmManager.cancel(pollIntent);
        }

        for (int i = 0; i < pendingIntents.size(); i++) {
            alarmManager.cancel(pendingIntents.get(i));
        }
    }

    private boolean isInitialized()
    {
        return etownApi != null;
    }

    /**
     * Fires two independent requests whose results arrive on the main thread. retry(3)
     * resubscribes up to three more times after an error, for at most four attempts per request,
     * before the error callback runs.
     */
    public void getNotificationInfo()
    {
        if (!isInitialized()) {
            Logger.w(TAG, "notificationService is not initialized!");
            return;
        }

        // The auth header is read from the current user on each poll, so a changed login is picked
        // up without reinitializing.
        notificationApi.getPLClassNotification(etownApi.getPLClassesNotificationUrl, User.getCurrentUser().getAuthenticationHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Action1<PLClassNotificationInfo>()
                {
                    @Override
                    public void call(PLClassNotificationInfo PLClassNotificationInfo)
                    {
                        Logger.i(TAG, "getPLClassNotification succeed");

                        if (PLClassNotificationInfo == null) {
                            return;
                        }

                        // A non-zero errorCode or a missing list returns before the existing
                        // alarms are touched, so the previous schedule stays in place.
                        if (PLClassNotificationInfo.errorCode != 0) {
                            return;
                        }

                        if (PLClassNotificationInfo.list == null) {
                            return;
                        }

                        // Old alarms are cancelled only once a valid list has arrived, so the new
                        // list fully replaces the schedule. An empty list clears all reminders.
                        for (int i = 0; i < pendingIntents.size(); i++) {
                            alarmManager.cancel(pendingIntents.get(i));
                        }
                        pendingIntents.clear();

                        for (int i=0; i<PLClassNotificationInfo.list.size(); i++) {
                            PLClassNotificationInfo.PLClassInfo info = PLClassNotificationInfo.list.get(i);
                            Date date = Utils.parseDate(info.classStartTime);
                            // For example, a start of 10:00:00 gives a trigger of 09:57:00.
                            long triggerTime = date.getTime() - TIME_BEFORE_CLASS;

                            Logger.i(TAG, "pl class info:" + date.toString());

                            // if the trigger time has already been reached, skip this reminder
                            if (triggerTime > System.currentTimeMillis()) {
                                // The per-class action keeps this PendingIntent distinct from
                                // other classes' alarms even though all of them use request code
                                // 0.
                                Intent intent = new Intent(getApplicationContext(), NotificationService.class);
                                intent.setAction(ACTION_SHOW_PL + info.classId);
                                intent.putExtra(EXTRA_classId, info.classId);

                                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                                pendingIntents.add(pendingIntent);

                                // This local variable shadows the field but fetches the same
                                // ALARM_SERVICE.
                                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                // Exact wall-clock alarm that wakes the device. When it fires,
                                // onStartCommand runs with the ACTION_SHOW_PL-prefixed action.
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                            }
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Runs only after all retries have failed. Existing alarms are left
                        // unchanged.
                        Logger.i(TAG, "getPLClassNotification failed");
                        throwable.printStackTrace();
                    }
                });

        Observable<SurveyNotificationInfo> surveyNotificationObservable = notificationApi.getSurveyNotification(etownApi.getSurveyClassesNotificationUrl, User.getCurrentUser().getAuthenticationHeader());
        surveyNotificationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Action1<SurveyNotificationInfo>()
                {
                    @Override
                    public void call(SurveyNotificationInfo surveyNotificationInfo)
                    {
                        Logger.i(TAG, "getSurveyClassesNotification succeed");

                        if (surveyNotificationInfo == null) {
                            return;
                        }

                        if (surveyNotificationInfo.errorCode != 0) {
                            return;
                        }

                        // An empty list leaves existing notifications and history untouched.
                        if (surveyNotificationInfo.list.size() <= 0) {
                            return;
                        }

                        for (int i = 0; i < surveyNotificationInfo.list.size(); i++) {
                            SurveyNotificationInfo.SurveyInfo info = surveyNotificationInfo.list.get(i);

                            Logger.i(TAG, "survey info:" + info);

                            // Surveys are posted only while the app is in the background. Ones
                            // seen while in the foreground are not recorded, so a later poll can
                            // still post them.
                            if (AppLifeCycleMonitor.getInstance().isInBackground()) {
                                // Classes for which the history reports a valid record are skipped
                                // on this poll.
                                if (!surveyHistory.hasValidRecord(info.classId)) {

                                    Intent intent = null;
                                    Class cls = null;

                                    // Common Survey
                                    if (TextUtils.equals(info.surveyName, "ClassSurvey") ||
                                            TextUtils.equals(info.surveyName, "PLAbortSurvey") ||
                                            TextUtils.equals(info.surveyName, "TechSurvey")) {
                                        cls = SurveyActivity.class;

                                    } else if (TextUtils.equals(info.surveyName, "GLClassSurvey") ||
                                            TextUtils.equals(info.surveyName, "GLBounceSurvey") ||
                                            TextUtils.equals(info.surveyName, "GLAbortSurvey")) {
                                        cls = GLSurveyActivity.class;

                                    } else {
                                        cls = null;
                                    }

                                    // Survey names outside both groups produce no notification and
                                    // no history entry.
                                    if (cls == null) {
                                        continue;
                                    }

                                    intent = new Intent(getApplicationContext(), cls);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("CATEGORY_NAME", info.surveyName);
                                    intent.putExtra("SURVEY_TEACHER_NAME", info.teacherName);
                                    intent.putExtra("SURVEY_TEACHER_ID", Integer.valueOf(info.teacherId));
                                    intent.putExtra("SURVEY_CLASS_ID", Integer.valueOf(info.classId));
                                    intent.putExtra("SURVEY_MEMBER_ID", User.getCurrentUser().getMemberId());

                                    // Gives the survey activity the back stack declared for its
                                    // parent activity, so pressing back from it leads into the
                                    // app.
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                                    stackBuilder.addParentStack(cls);
                                    stackBuilder.addNextIntent(intent);

                                    // Request code 0 with FLAG_UPDATE_CURRENT means surveys
                                    // opening the same activity share one PendingIntent, whose
                                    // extras are replaced by those of the most recent survey.
                                    PendingIntent attachedPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                                    // A tap goes to this service first so the click can be
                                    // tracked, and the service then sends attachedPendingIntent.
                                    Intent serviceIntent = new Intent(getApplicationContext(), NotificationService.class);
                                    serviceIntent.setAction(ACTION_NOTIFICATION_CLICK);
                                    serviceIntent.putExtra(EXTRA_classId, info.classId);
                                    serviceIntent.putExtra(EXTRA_reminderType, KEY_reminderType_glSurvey);
                                    serviceIntent.putExtra(EXTRA_attachedPendingIntent, attachedPendingIntent);

                                    // PL surveys and GL surveys each occupy one notification slot.
                                    // A second survey of the same kind replaces the first.
                                    int notiId = cls == SurveyActivity.class ?
                                            NOTIFICATION_ID_PL_SURVEY : NOTIFICATON_ID_GL_SURVEY;

                                    PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), notiId, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    String surveyPendingMsg = Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_MSG);
                                    NotificationInfo notificationInfo = new NotificationInfo(info.classId, null);

                                    // For PL20, a class not yet in history gets MSG_1 and a
                                    // validUntil of now plus repeatDelay; with the one-day
                                    // default, that is now plus 86,400,000 ms. A class already in
                                    // history gets MSG_2. Other class types keep the default
                                    // message and set no validUntil.
                                    if (info.classType.equals(KEY_PL20)) {
                                        if (!surveyHistory.containsKey(info.classId)) {
                                            surveyPendingMsg = Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_MSG_1);
                                            notificationInfo.setValidUntil(System.currentTimeMillis() + repeatDelay);
                                        } else {
                                            surveyPendingMsg = Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_MSG_2);
                                        }
                                    }

                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                                            .setDefaults(Notification.DEFAULT_ALL)
                                            .setSmallIcon(R.drawable.push_small)
                                            .setAutoCancel(true)
                                            .setContentTitle(Utils.getBlurbString(BlurbEnum.NOTIFICATION_SURVEY_PENDING_TITLE))
                                            .setContentText(surveyPendingMsg);

                                    builder.setContentIntent(pendingIntent);

                                    NotificationManager notificationManager =
                                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.notify(notiId, builder.build());

                                    // The record is added only after posting, so the next poll's
                                    // hasValidRecord check sees this class.
                                    surveyHistory.add(info.classId, notificationInfo);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Logger.i(TAG, "getSurveyClassesNotification failed");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Logger.d(TAG, "onCreate");

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // History must be loaded before any poll, or classes already notified would be notified
        // again.
        surveyHistory.deserialize(getApplicationContext());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference holds minutes as a string. For example, "15" gives 15 * 60 * 1000 =
        // 900000 ms. The default "0" and any non-positive value keep the current interval, and
        // non-numeric text makes parseLong throw.
        long checkIntervalSetting = Long.parseLong(sp.getString(DevSettingsFragment.Companion.getPREF_KEY_NOTIFICATION_CHECK_INTERVAL(), "0"));
        if (checkIntervalSetting > 0) {
            checkInterval = checkIntervalSetting * 60 * 1000;
        }

        long repeatDelaySetting = Long.parseLong(sp.getString(DevSettingsFragment.Companion.getPREF_KEY_NOTIFICATION_REPEAT_DELAY(), "0"));
        if (repeatDelaySetting > 0) {
            repeatDelay = repeatDelaySetting * 60 * 1000;
        }

        // Logs the raw minute values from preferences, not the resulting milliseconds.
        Logger.d(TAG, "checkInterval:" + checkIntervalSetting + ", repeatDelay:" + repeatDelaySetting);
    }

    @Override
    public void onDestroy()
    {
        Logger.i(TAG, "onDestroy");

        // Alarms are cancelled here, so polling stops whenever the service is destroyed.
        reset();

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported. The service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.i(TAG, "onStartCommand:");

        // A null intent, as on a sticky restart, or a missing action means "initialize". Once
        // initialized, further such starts do nothing.
        if (intent == null || intent.getAction() == null) {
            if (!isInitialized()) {
                if (User.isAvailable()) {
                    // Both values are taken once here and reused by every later poll until reset.
                    etownApi = User.getCurrentUser().bootstrapResponse.etownApi;
                    notificationApi = RetrofitManager.build(User.getCurrentUser().getEtownDomain()).create(NotificationAPI.class);
                    Logger.i(TAG, "schedule poll notification");
                    Intent pollIntent = new Intent(getApplicationContext(), NotificationService.class);
                    pollIntent.setAction(ACTION_POLL);
                    // Request code 0 with the POLL action, distinct from the per-class SHOW_PL
                    // intents.
                    this.pollIntent = PendingIntent.getService(getApplicationContext(), 0, pollIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // The first trigger is the current time, so a poll runs right away, then
                    // roughly every checkInterval.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), checkInterval, this.pollIntent);
                } else {
                    Logger.e(TAG, "starting when user is not available");
                }
            }
        } else if (ACTION_POLL.equals(intent.getAction())) {
            // poll notification
            Logger.i(TAG, "check notification action");
            getNotificationInfo();
        } else if (intent.getAction().startsWith(ACTION_SHOW_PL)) {
            // show PL notification
            Logger.i(TAG, "show pl notification action");

            // The PL class reminder is shown only when the app is in the background. In the
            // foreground, the alarm is consumed with no effect.
            if (AppLifeCycleMonitor.getInstance().isInBackground()) {
                Logger.i(TAG, "show pl notification, isInBackground");
                Intent mainIntent = new Intent(getApplicationContext(), MyBookingActivity.class);

                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Extra that MyBookingActivity reads when it is opened from this reminder.
                mainIntent.putExtra("showPL", true);

                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent serviceIntent = new Intent(getApplicationContext(), NotificationService.class);
                serviceIntent.setAction(ACTION_NOTIFICATION_CLICK);
                // The class id comes from the alarm intent, with 0 if the extra is absent. It is
                // passed on for tracking.
                serviceIntent.putExtra(EXTRA_classId, intent.getIntExtra(EXTRA_classId, 0));
                serviceIntent.putExtra(EXTRA_reminderType, KEY_reminderType_plClass);
                serviceIntent.putExtra(EXTRA_attachedPendingIntent, pi);

                // Request code NOTIFICATION_ID_PL_CLASS keeps this click intent separate from the
                // survey click intents, which share the same action.
                PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), NOTIFICATION_ID_PL_CLASS, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.push_small)
                        .setAutoCancel(true)
                        .setContentTitle(Utils.getBlurbString(BlurbEnum.NOTIFICATION_PL_CLASS_START_TITLE))
                        .setContentText(Utils.getBlurbString(BlurbEnum.NOTIFICATION_PL_ClASS_START_MSG));

                builder.setContentIntent(pendingIntent);

                notificationManager.notify(NOTIFICATION_ID_PL_CLASS, builder.build());
            }
        } else if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            // Forwards to the activity that was attached when the notification was built. If that
            // PendingIntent has been cancelled, the tap only logs the error, but tracking still
            // runs.
            PendingIntent pedingIntent = intent.getParcelableExtra(EXTRA_attachedPendingIntent);
            if (pedingIntent != null) {
                try {
                    pedingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }

            // Tracking uses "ci" for the class id (0 when missing) and the reminder type string,
            // either PLClass or Survey.
            Map<String, String> customFields = EtownTrackingHelper.generateDataMap("ci", Integer.toString(intent.getIntExtra(EXTRA_classId, 0)));
            Map<String, String> appFields = EtownTrackingHelper.generateDataMap("reminderType", intent.getStringExtra(EXTRA_reminderType));
            Map<String, String> postData = EtownTrackingHelper.generateBehaviorData(EtownTrackingHelper.Behavior.NotificationClick, customFields, appFields);
            EtownTrackingService.getInstance().doBehaviorTrackingAsync(postData);
        }

        // Returns the default Service result, which is START_STICKY for current targets. After the
        // process is killed, the restart arrives with a null intent and takes the initialization
        // branch.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Logger.i(TAG, "onTaskRemoved");

        // Swiping the app away saves history and cancels all alarms and notifications. Polling
        // resumes only when an action-less start is issued again.
        reset();

        super.onTaskRemoved(rootIntent);
    }
}
