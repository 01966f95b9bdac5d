package com.ef.library.audioprocessor.core

/**
 * The speech scoring SDK's logger: writes to logcat under one tag, from the level set with
 * setLevel up.
 */
object Log {
    private const val TAG = "SpeechScoring"

    private var level = LogLevel.Warning

    fun setLevel(level: LogLevel) {
        this.level = level
    }

    fun v(message: String) {
        if (level <= LogLevel.Verbose) android.util.Log.v(TAG, message)
    }

    fun d(message: String) {
        if (level <= LogLevel.Debug) android.util.Log.d(TAG, message)
    }

    fun i(message: String) {
        if (level <= LogLevel.Info) android.util.Log.i(TAG, message)
    }

    fun w(t: Throwable? = null, message: String? = null) {
        if (level <= LogLevel.Warning) android.util.Log.w(TAG, message ?: t?.message ?: "", t)
    }

    fun e(t: Throwable? = null, message: String? = null) {
        if (level <= LogLevel.Error) android.util.Log.e(TAG, message ?: t?.message ?: "", t)
    }
}
