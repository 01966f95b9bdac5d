/*
 * Keeps the classroom running as a foreground service that shows a low-importance notification
 * opening ClassroomMainActivity. Callers start it through startClassroomService. onStartCommand
 * stores the running service in the companion, which lets stopClassroomService remove the
 * notification and stop it. Before the first start, that stop call does nothing and returns null.
 */
package com.ef.evc.classroom.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ef.evc.classroom.R
import com.ef.evc.classroom.main.ClassroomMainActivity

class ClassroomService : Service() {

    companion object {
        private var instance: ClassroomService? = null
        private const val START_ID = 110
        private const val CHANNEL_ID: String = "classroom_channel_id"

        fun startClassroomService(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, ClassroomService::class.java))
        }

        /**
         * Returns null without doing anything when no instance has been stored.
         */
        fun stopClassroomService() = instance?.run {
            stopForeground(true)
            stopSelf()
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        instance = this

        val pendingIntent: PendingIntent =
            Intent(baseContext, ClassroomMainActivity::class.java).let { notificationIntent ->
                PendingIntent.getActivity(baseContext, 1, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_evc_logo_ef_png)
            .setContentText(resources.getString(R.string.evc_classroom))
            .setContentIntent(pendingIntent)

        // From Android O on, notifications need a channel, and creating a channel whose ID already
        // exists again is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan: NotificationChannel =
                NotificationChannel(CHANNEL_ID, getString(R.string.evc_classroom), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(chan)
        }

        // Being started through startForegroundService obliges the service to call startForeground
        // soon after starting.
        startForeground(START_ID, builder.build())

        // If the system kills the service, it is not recreated until started again.
        return START_NOT_STICKY
    }
}
