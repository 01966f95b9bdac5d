/*
 * Keeps an insertion-ordered map from class id to NotificationInfo and persists it as JSON in the
 * default shared preferences. Callers deserialize to load, then add entries and query them with
 * containsKey or hasValidRecord, and serialize to save. Saving trims the map first through
 * keepSize. A null validUntil counts as never expiring when checking validity, but it marks the
 * entry as removable when trimming.
 */
package com.ef.evc2015.notification

import android.content.Context
import android.preference.PreferenceManager
import com.ef.evc2015.utils.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SurveyNotificationHistory(val maxSize: Int) {
    val TAG = SurveyNotificationHistory::class.java.simpleName

    internal val PREF_SURVEY_NOTIFICATION_HISTORY = "surveyNotificationHistory"

    internal var history: MutableMap<Int, NotificationInfo> = linkedMapOf()

    fun add(classId: Int, notificationInfo: NotificationInfo) {
        history.put(classId, notificationInfo)
    }

    fun containsKey(classId: Int) = history.containsKey(classId)

    fun deserialize(context: Context) {
        val content = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SURVEY_NOTIFICATION_HISTORY, "")
        // A missing or empty preference leaves the current map as it is.
        if (content == "") return

        try {
            val type = object : TypeToken<LinkedHashMap<Int, NotificationInfo>>() {}.type
            // This replaces the whole map instead of merging into it, so entries added before
            // deserialize are dropped. On a parse error the catch only logs, and the old map
            // stays.
            history = Gson().fromJson(content, type)
        } catch (e: Exception) {
            Logger.e(TAG, "Gson parse failed", e)
        }
    }

    fun hasValidRecord(classId: Int): Boolean {
        if (history.containsKey(classId)) {
            val notificationInfo = history[classId]
            // A record is valid when no expiry is set or the expiry has not yet passed. For
            // example, validUntil equal to the current millisecond still counts as valid.
            return notificationInfo?.validUntil == null || notificationInfo.validUntil!! >= System.currentTimeMillis()
        }

        return false
    }

    // Removes entries without an expiry or already expired while the history exceeds maxSize
    fun keepSize() {
        history.let {
            val iterator = history.iterator()

            // The walk starts at the oldest inserted entry and stops once the size falls to
            // maxSize. Unexpired entries are never removed here, so with maxSize 2 and three
            // unexpired entries, all three stay.
            while (history.size > maxSize && iterator.hasNext()) {
                val next = iterator.next()
                if (next.value.validUntil == null ||
                    next.value.validUntil!! < System.currentTimeMillis()) {

                    iterator.remove()
                }
            }
        }
    }

    fun serialize(context: Context) {
        // Trimming before writing keeps the stored JSON bounded by the same rule.
        keepSize()
        val content = Gson().toJson(history)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_SURVEY_NOTIFICATION_HISTORY, content).apply()
    }
}
