/*
 * Counts whole seconds on the main looper and calls the callback once when the count reaches the
 * timeout, unless stop or a new start comes first. Both start and stop clear pending ticks and
 * reset the count, so a repeated start restarts the full wait.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import timber.log.Timber

class LoadingTimer(private val timeoutInSeconds: Int = 15, callback: (() -> Unit)?) {
    /**
     * Tags this timer's tick messages so removeMessages cancels only them.
     */
    val MSG_COUNT = 238
    var sumSeconds = 0

    var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_COUNT -> {
                    sumSeconds++

                    if (sumSeconds >= timeoutInSeconds) {
                        Timber.w(">>> loading timeout : $timeoutInSeconds")
                        callback?.invoke()
                        stop()
                    } else {
                        sendEmptyMessageDelayed(MSG_COUNT, 1 * 1000.toLong())
                    }
                }
            }
        }
    }

    fun start() {
        handler.removeMessages(MSG_COUNT)
        sumSeconds = 0
        handler.sendEmptyMessageDelayed(MSG_COUNT, 1 * 1000.toLong())
    }

    fun stop() {
        handler.removeMessages(MSG_COUNT)
        sumSeconds = 0
    }
}
