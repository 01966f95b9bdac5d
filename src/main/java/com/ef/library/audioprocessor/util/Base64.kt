package com.ef.library.audioprocessor.util

import android.util.Base64

/**
 * Base64 on one line (no wraps), so the result also fits an HTTP header.
 */
fun ByteArray.encodeBase64ToString(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun String.encodeBase64ToString(): String = toByteArray(Charsets.UTF_8).encodeBase64ToString()
