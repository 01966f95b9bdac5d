/*
 * Static helpers that build and post the app's ongoing notifications. The in-class notification,
 * with or without mute, speaker and hangup controls, is posted under NOTIFICATION_ID and removed
 * by dismissNotification. A separate notification for a class running in the background uses
 * BACKGROUND_NOTIFICATION and is removed by clearBackgroundNotification. The PendingIntent helpers
 * send the HANGUP, MUTE and SPEAKER actions either as an activity start or as a broadcast.
 */
package com.ef.evc2015.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ef.evc2015.R;

public class NotificationUtil {
    public static final int NOTIFICATION_ID = 1000;
    /**
     * Separate id, so the background notification can coexist with the in-class one and be
     * cancelled independently.
     */
    public static final int BACKGROUND_NOTIFICATION = 1001;
    private static final String TAG = "NotificationUtil";

    /**
     * Builds a launcher-style MAIN/LAUNCHER intent, so a tap brings an existing task to the front
     * instead of stacking a new instance.
     */
    private static PendingIntent createLauncherPendingIntent(Context context, Class cls)
    {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.putExtras(new Bundle());

        // Set category to intent filter
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Set flags
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Set class
        launcherIntent.setClass(context, cls);

        // All PendingIntents in this class use request code NOTIFICATION_ID. They stay distinct
        // because their actions or target components differ, and FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing match.
        return PendingIntent.getActivity(context,
                NOTIFICATION_ID,
                launcherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void clearBackgroundNotification(Context context)
    {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(BACKGROUND_NOTIFICATION);
    }

    public static void dismissNotification(Context context)
    {
        final NotificationManager notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Activity variant: the implicit HANGUP action must resolve to an activity declaring it, or
     * the tap starts nothing.
     */
    public static PendingIntent getHangupPendingIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.ef.livesim.HANGUP");
        return PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Broadcast variant of the same action, received by any registered receiver instead of an
     * activity.
     */
    public static PendingIntent getHangupPendingIntentBroadcast(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.ef.livesim.HANGUP");
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getMutePendingIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.ef.livesim.MUTE");
        return PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getMutePendingIntentBroadcast(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.ef.livesim.MUTE");
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getSpeakerPendingIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.ef.livesim.SPEAKER");
        return PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getSpeakerPendingIntentBroadcast(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.ef.livesim.SPEAKER");
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showBackgroundNotification(Context context, Class cls)
    {
        // Built with the platform builder. The content intent is assigned on the built object
        // afterwards rather than through the builder.
        Notification notification =  new Notification.Builder(context)
                .setSmallIcon(R.drawable.push_small)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.evc_class_ongoing_background_notification))
                .setOngoing(true)
                .build();

        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //Update Notification.
        notification.contentIntent =
                PendingIntent.getActivity(context,
                        NOTIFICATION_ID,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        //send to Notification Bar
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means the notification is posted anew rather than updated in place.
        notificationManager.cancel(BACKGROUND_NOTIFICATION);
        notificationManager.notify(BACKGROUND_NOTIFICATION, notification);
    }

    /**
     * Draws the custom layout with literal ON/OFF labels reflecting the current mute and speaker
     * states. Each button's click is bound to its own PendingIntent.
     */
    public static void showNotification(Context context, Class cls, String className, String classNameString, boolean isMute, boolean isSpeakerOpen)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);

        if (isMute) {
            remoteViews.setTextViewText(R.id.notification_mute,
                    "MUTE ON");
        } else {
            remoteViews.setTextViewText(R.id.notification_mute,
                    "MUTE OFF");
        }

        if (isSpeakerOpen) {
            remoteViews.setTextViewText(R.id.notification_speaker,
                    "SPEAKER ON");
        } else {
            remoteViews.setTextViewText(R.id.notification_speaker,
                    "SPEAKER OFF");
        }

        remoteViews.setOnClickPendingIntent(R.id.notification_mute,
                NotificationUtil.getMutePendingIntentBroadcast(context));

        remoteViews.setOnClickPendingIntent(R.id.notification_speaker,
                NotificationUtil.getSpeakerPendingIntentBroadcast(context));

        // Hangup uses the activity variant, while mute and speaker use the broadcast variants.
        remoteViews.setOnClickPendingIntent(R.id.notification_hangup,
                NotificationUtil.getHangupPendingIntent(context));

        PendingIntent pendingIntent = createLauncherPendingIntent(context, cls);
        // Only the icon view opens the app. No content intent is set on the builder.
        remoteViews.setOnClickPendingIntent(R.id.notification_icon, pendingIntent);

        builder.setContent(remoteViews);
        // The notification stays after it is tapped. It is removed only through
        // dismissNotification.
        builder.setAutoCancel(false);

        builder.setContentTitle(context.getString(R.string.app_name) + "(" + className + ")");
        builder.setContentText(classNameString);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.push_small);
        builder.setWhen(System.currentTimeMillis());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification is the older name for build.
        Notification notification = builder.getNotification();

        // FLAG_NO_CLEAR keeps the notification through "clear all". It shares NOTIFICATION_ID with
        // showNotificationWithoutButtons, so each replaces the other, and dismissNotification
        // removes either one.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        manager.notify(NOTIFICATION_ID, notification);
    }

    // Shows the ongoing notification without the mute/speaker/hangup buttons.
    public static void showNotificationWithoutButtons(Context context, Class cls, String className, String classNameString)
    {
        // Without the custom layout, the whole notification opens the app through its content
        // intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(false);

        PendingIntent pendingIntent = createLauncherPendingIntent(context, cls);
        builder.setContentIntent(pendingIntent);

        builder.setContentTitle(context.getString(R.string.app_name) + "(" + className + ")");
        builder.setContentText(classNameString);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.push_small);
        builder.setWhen(System.currentTimeMillis());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.getNotification();

        notification.flags |= Notification.FLAG_NO_CLEAR;
        manager.notify(NOTIFICATION_ID, notification);
    }
}
