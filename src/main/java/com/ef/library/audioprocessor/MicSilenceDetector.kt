/*
 * Turns a stream of integer readings into speech events. Values are ignored while isActive is
 * false, and nothing happens until the first value that differs from silenceValue. After that,
 * runs of silenceValue readings are timed against silenceTimeout in milliseconds. Each call fires
 * at most one method of the optional callback, and elapsed silence is checked only when
 * processValue is called.
 */
package com.ef.library.audioprocessor

class MicSilenceDetector(var silenceValue: Int, var silenceTimeout: Int, var callback: OnSilenceTimeoutCallback?) {
    var isActive: Boolean = false
    var hasInputStarted = false
        private set
    private var silenceStartTime: Long? = null

    val silenceStart: Long?
        get() = silenceStartTime

    fun hasValidInput(): Boolean {
        return hasInputStarted
    }

    fun processValue(value: Int) {
        if (!isActive)
            return

        // Before input starts, a silent value skips every branch. The first non-silent value only
        // marks input as started, so a pause cannot begin on that same call.
        if (hasInputStarted || value != silenceValue) {
            // talking
            if (!hasInputStarted && value != silenceValue) {
                // first input
                hasInputStarted = true
                callback?.onAudioStart()
            } else if (value == silenceValue && silenceStartTime == null) {
                // paused
                silenceStartTime = System.currentTimeMillis()
                callback?.silenceStart()
            } else if (silenceStartTime != null && System.currentTimeMillis() - (silenceStartTime ?: Long.MAX_VALUE) >= silenceTimeout) {
                // silent for timeout or more
                silenceStartTime = null
                // The timeout branch comes before the resume branch, so a non-silent value that
                // arrives after the timeout reports silenceDetected rather than
                // onSilenceInvalidate. Input stays started, so the next silent value begins a new
                // pause.
                callback?.silenceDetected()

            } else if (silenceStartTime != null && value != silenceValue) {
                // resume from pause
                silenceStartTime = null
                callback?.onSilenceInvalidate()
            }
        }
    }

    /**
     * Leaves isActive and the callback unchanged. After this, silent values are ignored again
     * until a non-silent one arrives.
     */
    fun reset() {
        hasInputStarted = false
        silenceStartTime = null
    }

    interface OnSilenceTimeoutCallback {
        fun onAudioStart()

        fun silenceStart()

        fun silenceDetected()

        fun onSilenceInvalidate()
    }
}
