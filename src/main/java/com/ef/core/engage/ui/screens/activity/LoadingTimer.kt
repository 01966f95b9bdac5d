/*
 * Counts whole seconds on the main looper and fires a callback once the timeout is reached. Each
 * MSG_COUNT message increments sumSeconds and re-posts itself one second later until sumSeconds
 * reaches timeoutInSeconds. At that point it calls the callback and stops. With the default of 15,
 * the callback runs about 15 seconds after start.
 */
package com.ef.core.engage.ui.screens.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import timber.log.Timber

/**
 * <p>Description: Loading timer.</p>
 */
class LoadingTimer(private val timeoutInSeconds: Int = 15,
                    timeoutCallback: (() -> Unit)?) {
    var sumSeconds = 0
    val MSG_COUNT = 238
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_COUNT) {
                sumSeconds ++
                if (sumSeconds >= timeoutInSeconds) {
                    Timber.w(">>> loading timeout : " + timeoutInSeconds)
                    timeoutCallback?.let { it() }
                    stop()
                } else {
                    sendEmptyMessageDelayed(MSG_COUNT, 1000)
                }
            }
        }
    }


    fun start() {
        // Dropping pending messages first stops a repeated start from running two counting chains
        // at once.
        handler.removeMessages(MSG_COUNT)
        sumSeconds = 0
        handler.sendEmptyMessageDelayed(MSG_COUNT, 1000)
    }

    fun stop() {
        handler.removeMessages(MSG_COUNT)
        sumSeconds = 0
    }
}
