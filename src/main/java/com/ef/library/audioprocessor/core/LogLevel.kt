package com.ef.library.audioprocessor.core

/**
 * Lowest priority that Log writes; each level also writes everything above it.
 */
enum class LogLevel(val priority: Int) {
    Verbose(android.util.Log.VERBOSE),
    Debug(android.util.Log.DEBUG),
    Info(android.util.Log.INFO),
    Warning(android.util.Log.WARN),
    Error(android.util.Log.ERROR)
}
