package com.ef.evc2015.gl

import android.content.Context
import android.preference.PreferenceManager

import com.ef.evc2015.user.User

/**
 *
 * A util class to get default record option
 *
 **/
class RecordClassOption {
    val PREFS_VIDEO_CLASS_OPTION_KEY_PREFIX = "recordClassOption_"
    val KEY_startTime = "_startTime" //the date that set the preference
    val KEY_recordClass = "_recordClass"  //the value that set the preference
    private val userKeyPrefix = "$PREFS_VIDEO_CLASS_OPTION_KEY_PREFIX${User.getCurrentUser().memberId}"
    private val startTimeKey = "$userKeyPrefix$KEY_startTime"
    private val recordClassKey = "$userKeyPrefix$KEY_recordClass"

    /**
     * May return null if preference doesn't contain the record key
     */
    fun getDefaultRecordOption(context: Context): Boolean? {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        return if (sp.contains(recordClassKey)) {
            sp.getBoolean(recordClassKey, true) // Read the recording options
        } else {
            null
        }
    }

    fun getStartTime(context: Context): String? {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        return if (sp.contains(startTimeKey)) {
            sp.getString(startTimeKey, "")
        } else {
            null
        }
    }

    fun save(context: Context, startTime: String, recordClass: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(startTimeKey, startTime)
                .putBoolean(recordClassKey, recordClass).apply()
    }
}
