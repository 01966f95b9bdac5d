package com.ef.evc2015.gl

import android.content.Context
import android.preference.PreferenceManager

import com.ef.evc2015.user.User

/**
 * A util class to get default video option
 */
class VideoClassOption {
    val PREFS_VIDEO_CLASS_OPTION_KEY_PREFIX = "videoClassOption_"
    val KEY_startTime = "_startTime" //the date that set the preference
    val KEY_videoClass = "_videoClass"  //the value that set the preference
    private val userKeyPrefix = "$PREFS_VIDEO_CLASS_OPTION_KEY_PREFIX${User.getCurrentUser().memberId}"
    private val startTimeKey = "$userKeyPrefix$KEY_startTime"
    private val videoClassKey = "$userKeyPrefix$KEY_videoClass"


    fun getDefaultVideoOption(context: Context): Boolean {
        val bootstrapResponse = User.getCurrentUser().bootstrapResponse
        return if (bootstrapResponse != null) {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            // falls back to the default from the bootstrap user context
            sp.getBoolean(videoClassKey, bootstrapResponse.userContext.defaultVideoOption)
        } else {
            false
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

    fun save(context: Context, startTime: String, videoClass: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(startTimeKey, startTime)
                .putBoolean(videoClassKey, videoClass).apply()
    }
}
