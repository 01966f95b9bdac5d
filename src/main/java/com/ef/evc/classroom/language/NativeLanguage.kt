/*
 * Maps a few fixed classroom message keys to their English texts, which callers read through
 * getString using the key constants declared below.
 */
package com.ef.evc.classroom.language

class NativeLanguage {
    companion object {
        /**
         * The keys are compile-time constants, so using them here before their declarations is
         * fine.
         */
        private val translations = hashMapOf(
                RETRY to "RETRY",
                CONNECTION_ERROR to "We're sorry, we encountered an error while connecting you to the class. Please try again.",
                MEDIA_RECONNECTING to "Audio/video connection is interrupted due to an Internet connectivity problem. Reconnecting, please wait or try to reload.",
                RELOAD to "Reload",
                SETTINGS to "Settings",
                PRESS_AGAIN_TO_EXIT to "Press the Back Key again to exit the Application"
        )

        const val CONNECTION_ERROR: String = "CONNECTION_ERROR"

        const val MEDIA_RECONNECTING: String = "MEDIA_RECONNECTING"
        const val RELOAD: String = "RELOAD"
        const val RETRY: String = "RETRY"
        const val SETTINGS: String = "SETTINGS"
        const val PRESS_AGAIN_TO_EXIT: String = "PRESS_AGAIN_TO_EXIT"

        fun getString(key: String): String {
            val result = translations[key]
            // A key with no entry yields a visible placeholder, for example "Unknown key FOO",
            // instead of null or an exception.
            return result ?: "Unknown key $key"
        }
    }
}
