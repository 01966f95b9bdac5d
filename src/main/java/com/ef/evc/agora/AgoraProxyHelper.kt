/*
 * Joins an Agora channel with one fallback: start() joins with no cloud proxy and arms a 20-second
 * timeout on the creating thread's looper. If that attempt fails or times out, it rejoins once
 * through the TCP cloud proxy; if that also fails, failFun runs. Callers report outcomes through
 * onJoinSuccess/onJoinFailed, which cancel the pending timeout. With useProxy false there is no
 * handler and no timeout, and the first failure goes straight to failFun.
 */
package com.ef.evc.agora

import android.os.Handler
import android.os.Looper
import com.ef.evc.classroom.logs.FMLog
import io.agora.rtc.RtcEngine
import kotlin.properties.Delegates

class AgoraProxyHelper(
    private val rtcEngine: RtcEngine,
    private val joinFun: () -> Unit,
    private val failFun: () -> Unit,
    private val useProxy: Boolean = true
) {

    private var joinState: JoinState by Delegates.observable(JoinState.ProxyNone(JoinState.STATE_IDLE)) { _, oldValue, newValue ->
        logger.i(TAG, "AgoraProxyHelper: change join state from $oldValue to $newValue")
    }

    /**
     * The constructing thread must have a Looper, because myLooper()!! throws otherwise; timeouts
     * are delivered on that thread.
     */
    private val handler: Handler? = if (useProxy) {
        Handler(Looper.myLooper()!!, Handler.Callback { msg ->
            when (msg.what) {
                MSG_JOIN_TIMEOUT -> {
                    onJoinFailed()
                    true
                }
                else -> false
            }
        })
    } else {
        null
    }

    fun isJoined(): Boolean = joinState.state == JoinState.STATE_JOINED

    fun onJoinFailed() {
        handler?.removeMessages(MSG_JOIN_TIMEOUT)
        // Repeated failure reports for one attempt are ignored; each new attempt starts at
        // STATE_IDLE, so it can fail once.
        if (joinState.state == JoinState.STATE_FAILED) return
        joinState.state = JoinState.STATE_FAILED
        logger.i(TAG, "AgoraProxyHelper: join failed on $joinState")
        // Only a failed no-proxy attempt falls back to TCP; a TCP failure, or any failure when
        // useProxy is false, ends in failFun.
        if (joinState is JoinState.ProxyNone && useProxy) {
            applyJoinState(JoinState.ProxyTCP(JoinState.STATE_IDLE))
        } else {
            failFun()
        }
    }

    fun onJoinSuccess() {
        handler?.removeMessages(MSG_JOIN_TIMEOUT)
        if (joinState.state == JoinState.STATE_JOINED) return
        joinState.state = JoinState.STATE_JOINED
        logger.i(TAG, "AgoraProxyHelper: join success on $joinState")
    }

    fun onLeave() {
        handler?.removeMessages(MSG_JOIN_TIMEOUT)
    }

    fun start() {
        applyJoinState(JoinState.ProxyNone(JoinState.STATE_IDLE))
    }

    /**
     * Any old timeout is removed before joining, then a fresh 20000 ms timeout is armed, so the
     * timeout measures only this attempt.
     */
    private fun applyJoinState(state: JoinState) {
        joinState = state

        handler?.removeMessages(MSG_JOIN_TIMEOUT)
        // Cloud proxy type: 0 = no proxy, 2 = TCP proxy
        rtcEngine.setCloudProxy(
            when (state) {
                is JoinState.ProxyNone -> 0
                is JoinState.ProxyTCP -> 2
            }
        )
        joinFun()
        handler?.sendEmptyMessageDelayed(MSG_JOIN_TIMEOUT, 20000)
    }

    companion object {
        private const val MSG_JOIN_TIMEOUT = 0
        private val logger: FMLog = FMLog.getInstance()
        private val TAG: String = AgoraManager.TAG
    }
}
