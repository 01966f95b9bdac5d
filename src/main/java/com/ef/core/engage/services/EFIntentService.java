/*
 * Receives messages from the Getui push SDK and turns them into Android system notifications. Each
 * transmitted payload is first parsed as a NotificationContract, and a usable contract is posted
 * to the main thread and shown on a default-importance channel, with intent extras chosen by its
 * type. When no Flutter trial token is stored, an untyped payload goes through a second path
 * instead: it parses a PushPayload, shows a high-importance notification, may open a popup and
 * broadcasts a reminder-pull action. Both paths draw notification ids from one process-wide
 * counter. While the app is in the foreground, some types are handled directly in the current
 * Flutter screen and may be suppressed.
 */
package com.ef.core.engage.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.basecomponent.utils.SharedPreferrenceWrapperKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.AndroidRunningStateService;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.interfaces.EngageRunningStateMonitor;
import com.ef.core.engage.deprecatedui.screens.activity.NotificationDistributionActivity;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.PushDummyLoadNotificationActivity;
import com.ef.efec.myec.deprecatedui.activity.PushPopupMenuActivity;
import com.ef.efec.myec.push.getui.PushPayload;
import com.ef.efekta.util.IOUtils;
import com.ef.engage.domainlayer.model.NotificationContract;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nostra13.universalimageloader.utils.StorageUtils;

import flutter.plugins.EngageFlutter;
import flutter.plugins.EngageFlutterActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * 该类为个推SDK服务类，继承自GTIntentService
 */
public class EFIntentService extends GTIntentService {

    /**
     * Channel used for typed NotificationContract notifications; the PushPayload path registers
     * its own channel with id "1".
     */
    private static final String NOTIFICATION_CHANNEL_ID = "ef_notification_channel_id";
    private static final String NOTIFICATION_CHANNEL_NAME = "ef_notification_channel_name";
    private static final String NOTIFICATION_CHANNEL_DESC = "ef_notification_channel_desc";
    protected static final String TAG = "EFIntentService";
    /**
     * Starts at 0, so the first id handed out is 1; it is shared by every instance in the process
     * and restarts with the process.
     */
    private static final AtomicInteger notificationIdSource = new AtomicInteger(0);

    /**
     * Raw text of every non-null PushPayload-path payload received in this process, one per line;
     * nothing in this class clears it.
     */
    public static StringBuilder payloadData = new StringBuilder();
    /**
     * Never reassigned in this class, so the popup test in handlePushMessage comes down to the
     * foreground check.
     */
    private boolean popupEnabled = true;
    /**
     * Created in onCreate; onReceiveMessageData posts to it, so it must exist before a message
     * arrives.
     */
    private Handler mainHandler;

    public EFIntentService() {
        Log.d(TAG, "EFIntentService: being created");
    }

    private void sendBroadcastAction(Context context, String action) {
        Intent broadcastIntent = new Intent(action);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Per-member preferences file name, so each user keeps a separate count; for example, member
     * id 42 gives "notification_42".
     */
    private String getNotificationPrefsName() {
        return "notification_" + EFDroidApp.get().getDomainProvider().getUser().getMemberId();
    }

    /**
     * Only caller of buildAndShowNotification, and it runs on the main thread through mainHandler.
     */
    private void dispatchNotification(Context context, NotificationContract contract) {
        buildAndShowNotification(context, contract);
    }

    /**
     * Channels exist only on API 26 and later, and this runs before every typed notification;
     * registering an id that already exists does not create a duplicate channel.
     */
    private void initNotificationChannel(Context context) {
        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESC);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
            Log.d(TAG, "Initialise the notification channel: " + notificationChannel.toString());
        }
    }

    private void writeNotificationHistory(Context context, String message) {
        // History is kept only in debug builds.
        if (!EFDroidApp.isDebug()) {
            return;
        }

        // Write out notification history
        File cacheDir = StorageUtils.getCacheDirectory(context, true);
        File historyFile = new File(cacheDir, "ntf_history.json");
        FileWriter fw = null;
        try {
            // Append mode lets entries pile up across calls; each entry is the date text followed
            // directly by the raw payload, framed by separator lines.
            fw = new FileWriter(historyFile, true);

            final Date currentDate = new Date();
            currentDate.setTime(System.currentTimeMillis());
            fw.append("=========================\n");
            fw.append(currentDate.toString());
            fw.append(message);
            fw.append("\n");
            fw.append("=========================\n");
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                IOUtils.closeSilently(fw);
            }
        }
    }

    private void handlePushMessage(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // feedback
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d(TAG, "onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        if (payload == null) {
            Log.d(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            payloadData.append(data);
            payloadData.append("\n");

            PushPayload pushPayload = parsePushPayload(data, PushPayload.class);
            Log.d(TAG, "pushPayload = " + pushPayload);

            if (pushPayload != null) {
                // The parsed id, title, text and noAction flag feed both the system notification
                // and the popup extras.
                long messageId = Long.valueOf(pushPayload.getMessageId());
                String title = pushPayload.getTitle();
                String message = pushPayload.getMessage();
                boolean noAction = pushPayload.isNoAction();

                Log.d(TAG, "messageId = " + messageId);
                Log.d(TAG, "title = " + title);
                Log.d(TAG, "message = " + message);
                Log.d(TAG, "noAction = " + noAction);

                // The system notification is always shown for a parsed payload, before the popup
                // decision.
                showPushNotification(context, messageId, title, message, noAction);

                // While popupEnabled stays true, the popup opens only when the app is in the
                // foreground.
                if (!popupEnabled || EFECApplication.getInstance().isInForeground(context)) {
                    Intent intent = new Intent();
                    MethodExtKt.setTargetClass(intent, context, PushPopupMenuActivity.class,
                            com.ef.efec.myec.ui.activity.PushPopupMenuActivity.class);
                    intent.putExtra("intent_extra_param_push_message_id", messageId);
                    intent.putExtra("intent_extra_param_push_title", title);
                    intent.putExtra("intent_extra_param_push_message", message);
                    intent.putExtra("intent_extra_param_push_no_action", noAction);
                    // Needed because the activity is started from a service context rather than an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.d(TAG, "Showing popup...");

                    // Launch failures are logged and swallowed, so the broadcast below still goes
                    // out.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.getMessage());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }

                // Sent for every parsed payload, whether or not a popup was shown.
                sendBroadcastAction(context, "main_service_command_to_pull_reminder");
            }
        }

        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * Returns null when Gson rejects the JSON, and handlePushMessage then skips the notification,
     * popup and broadcast.
     */
    private PushPayload parsePushPayload(String payload, Class<? extends PushPayload> messageClass) {
        PushPayload pushPayload = null;

        try {
            Gson gson = new Gson();
            pushPayload = gson.fromJson(payload, messageClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return pushPayload;
    }

    /**
     * Generate a unique id to avoid conflicts among all notifications
     *
     * @return an unique id mapping to this notification
     */
    public static int getNotificationId() {
        // Thread-safe through the atomic increment; the value wraps to negative after
        // Integer.MAX_VALUE calls.
        return notificationIdSource.incrementAndGet();
    }

    /**
     * Build the notification from the notification contract and show it up in the notification tray
     *
     * @param context
     * @param contract notification contract containing notification details
     */
    private void buildAndShowNotification(Context context, NotificationContract contract) {
        Log.d(TAG, "Got the notification: " + contract.toString());
        // Initialise notification channel first
        String channelId;
        // Below API 26 the builder gets a null channel id, because channels do not exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            channelId = null;
        } else {
            initNotificationChannel(context);
            channelId = NOTIFICATION_CHANNEL_ID;
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(EFIntentService.this, channelId)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle(contract.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contract.getBody()))
                .setContentText(contract.getBody())
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        // Get notification type
        Intent intent = new Intent();
        MethodExtKt.setTargetClass(intent, context, NotificationDistributionActivity.class,
                com.ef.core.engage.ui.screens.activity.NotificationDistributionActivity.class);
        String notificationType = contract.getType();
        // Ignore the message when it was already handled in the foreground
        if (shouldSuppressNotification(notificationType)) {
            return;
        }
        intent.putExtra("notificationType", notificationType);
        intent.putExtra("fromNotification", true);
        // Add different params to the intent in terms of different notification types
        switch (notificationType == null ? "" : notificationType) {
            case "level0classpassed":
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "weekstatus":
                intent.putExtra("notificationExtraKey", "action.inactivedays");
                // getExtra() is dereferenced for weekstatus, inactive and monthlyreport, so
                // contracts of these types must carry an extra object.
                intent.putExtra("notificationExtraValue", String.valueOf(contract.getExtra().isComplete()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "inactive":
                intent.putExtra("notificationExtraKey", "action.iscomplete");
                intent.putExtra("notificationExtraValue", String.valueOf(contract.getExtra().getInactiveDays()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "weekgoal":
                intent.putExtra("WeeklyResetInfo", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "monthlyreport":
                intent.putExtra("monthly_report_url", contract.getExtra().getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
        // Attach the pending intent
        int notificationId = getNotificationId();
        // The notification id doubles as the request code, so within one process each notification
        // gets its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite another
        // notification's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(EFIntentService.this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Issue the final notification (sent to the notification service)
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    // Handles some notification types directly in the foreground Flutter screen; returns true to skip the notification
    private boolean shouldSuppressNotification(String notificationType) {
        EngageRunningStateMonitor stateMonitor = AndroidRunningStateService.get(this);
        // Nothing is handled in the background, so the method returns false and the notification
        // shows.
        if (stateMonitor.isForeground()) {
            // For the two ODB types, a Flutter screen on top is sent to sales home, but this
            // branch never returns true, so the notification still shows.
            if ("odbStartSoon".equals(notificationType)
                    || "odbStarted".equals(notificationType)) {
                if (stateMonitor.getCurrentStackActivityNumber() > 0
                        && stateMonitor.getCurrentActivity() instanceof EngageFlutterActivity) {
                    EngageFlutter.Companion.navigateToSalesHome(stateMonitor.getCurrentActivity());
                }
            }

            if ("ocbMatched".equals(notificationType)
                    || "ocbMatchFailed".equals(notificationType)) {
                Timber.w(">>><<< showForegroundMsgDirectly : %s", notificationType);
                // show the match result
                if (stateMonitor.getCurrentStackActivityNumber() > 0
                        && stateMonitor.getCurrentActivity() instanceof EngageFlutterActivity) {
                    // Passes true for ocbMatched and false for ocbMatchFailed; this is the only
                    // branch that suppresses, and only with a Flutter activity on top, otherwise
                    // it falls through to false.
                    EngageFlutter.Companion.showMatchResultCard("ocbMatched".equals(notificationType),
                            null);
                    return true;
                }
            } else if ("orderStatusChanged".equals(notificationType)) {
                Timber.w(">>><<< showForegroundMsgDirectly : %s", notificationType);
                if (stateMonitor.getCurrentStackActivityNumber() > 0
                        && stateMonitor.getCurrentActivity() instanceof EngageFlutterActivity) {
                    // trigger payment status fetching
                    EngageFlutter.Companion.fetchPaymentStatus(null);
                    // Payment status is refreshed, yet the notification is still shown.
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Shows a system notification for a push payload and increments the stored notification count
     *
     * @param context
     * @param messageId
     * @param title
     * @param message
     * @param noAction
     */
    void showPushNotification(Context context, long messageId, String title, String message, boolean noAction) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();

        Log.d(TAG, "Login Status = " + EFECApplication.getInstance().getLoginState());
        MethodExtKt.setTargetClass(intent, context, PushDummyLoadNotificationActivity.class,
                com.ef.efec.myec.ui.activity.PushDummyLoadNotificationActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_param_push_message_id", messageId);
        intent.putExtra("intent_extra_param_push_no_action", noAction);
        // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
        // rewrite an earlier notification's message id extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            Notification.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "1";

                // High-importance channel, separate from the default-importance channel used for
                // typed notifications.
                NotificationChannel channel = new NotificationChannel(channelId, "myec_notifications", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);

                builder = new Notification.Builder(context, channelId)
                        .setSmallIcon(R.drawable.push_small)
                        .setTicker(message)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setChannelId(channelId);

                manager.notify(getNotificationId(), builder.build());
            } else {
                // Pre-26 path uses the channel-less builder with default sound, vibration and
                // lights.
                NotificationCompat.Builder builderV4 = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.push_small)
                        .setTicker(message)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                manager.notify(getNotificationId(), builderV4.build());
            }

            // Runs only after notify succeeded, since any exception skips the rest of the try
            // block. For example, a stored 3 becomes 4, and with nothing stored the first
            // notification saves 1.
            int notificationNumber = 0;
            if (SharedPreferrenceWrapperKt.hasIntegerSP(context, getNotificationPrefsName(), "notificationNumber")) {
                notificationNumber = SharedPreferrenceWrapperKt.getIntegerSP(context, getNotificationPrefsName(), "notificationNumber");
            }

            SharedPreferrenceWrapperKt.saveIntegerSP(context, getNotificationPrefsName(), "notificationNumber", notificationNumber + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper, so posted work runs on the UI thread.
        mainHandler = new Handler(getMainLooper());
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "Current Client Id is: " + clientid);
        // Saved twice: in the default store, and in FlutterSharedPreferences under the "flutter."
        // prefix that Flutter's shared_preferences plugin reads.
        EFDroidApp.get().getDomainProvider().saveStringSP(null, "getui_client_id", clientid);
        EFDroidApp.get().getDomainProvider().saveStringSP("FlutterSharedPreferences", "flutter.getui_client_id", clientid);
    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        // Only JsonSyntaxException is caught, which leaves contract null; the debug history is
        // written only after a successful parse.
        String message = new String(msg.getPayload());
        NotificationContract contract = null;
        try {
            contract = new NotificationContract().createFrom(message);
            writeNotificationHistory(context, message);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // A missing or empty Flutter trial token means the checks below apply: the user must be
        // initialized, untyped payloads take the PushPayload path, and contracts for another
        // student are dropped. When a token is present, all three checks are skipped.
        String token = EFDroidApp.get().getDomainProvider().getStringSP("FlutterSharedPreferences", "flutter.TrialSessionToken");
        if (token == null || token.isEmpty()) {
            // Not to receive the notification until the user is initialised
            boolean isUserInitialized = EFDroidApp.get().getDomainProvider().getUser().isUserInitialized();
            if (!isUserInitialized) {
                return;
            }

            // If this is not a typed notification, handle the push here
            if (contract == null || TextUtils.isEmpty(contract.getType())) {
                handlePushMessage(context, msg);
                return;
            }

            // A studentId of 0 counts as addressed to anyone; studentId 7 with member id 9 is
            // dropped.
            if (contract.getStudentId() != 0 && contract.getStudentId() != EFDroidApp.get().getDomainProvider().getUser().getMemberId()) {
                return;
            }
        }

        if (contract == null) {
            return;
        }
        final NotificationContract nowContract = contract;
        // Posted to the main thread, where the Flutter calls in shouldSuppressNotification and the
        // notification build run.
        mainHandler.post(() -> dispatchNotification(context, nowContract));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "EFIntentService: is: " + (online ? "online" : "offline"));
    }

    /**
     * Command results, SDK-shown notification arrivals and clicks, and the service pid are not
     * acted on in this class.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }
}
