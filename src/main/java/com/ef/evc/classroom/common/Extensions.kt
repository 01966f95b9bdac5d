/*
 * Shared helpers: one lazily built Gson instance, parsing wrappers that turn any Gson exception
 * into null, a guard that runs a block only when two values are both non-null, and a launcher that
 * opens links in a Chrome Custom Tab with the title shown, sharing off and the URL bar hiding on
 * scroll.
 */
package com.ef.evc.classroom.common

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.google.gson.Gson
import com.google.gson.JsonElement

val GSON by lazy {
    Gson() // Global Gson Instance
}
/**
 * Gson Parsing extension function
 */
fun <T> Gson.fromJsonSafely(json: JsonElement, classOfT: Class<T>): T? =
        try {
            this.fromJson(json, classOfT)
        } catch (e: Exception) {
            // Malformed JSON and type mismatches both end here, so a null result cannot tell a bad
            // payload from JSON that is literally null.
            null
        }
/**
 * Gson Parsing extension function
 */
fun <T> Gson.fromJsonSafely(json: String, classOfT: Class<T>): T? =
        try {
            this.fromJson(json, classOfT)
        } catch (e: Exception) {
            null
        }



inline fun <T1 : Any, T2 : Any> ifNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

/**
 * Open given link in chrome custom tabs
 */
fun openUrlInChromeTab(context: Context, url: String) {
    // Any string not starting with "http" is silently ignored and no tab is opened.
    if (url.startsWith("http")) {
        val intentBuilder = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setUrlBarHidingEnabled(true)
        val intent = intentBuilder.build()
        intent.launchUrl(context, Uri.parse(url))
    }
}

@Suppress("UNUSED_PARAMETER")

fun printCallerContextInfo(cb: () -> String, levelDepth: Int = 7) {
}
