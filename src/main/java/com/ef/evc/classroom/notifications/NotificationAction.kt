/*
 * Pairs an action code with its display label. Whether the label matches the localized SETTINGS
 * string is computed once, on first read.
 */
package com.ef.evc.classroom.notifications

import androidx.annotation.Keep
import com.ef.evc.classroom.language.NativeLanguage

@Keep
data class NotificationAction(
    val code: String,
    val label: String
) {

    private val labelSettingLazy: Lazy<Boolean> =
        lazy { label.equals(NativeLanguage.getString("SETTINGS"), true) }

    val isLabelSetting: Boolean
        get() {
            return labelSettingLazy.value
        }

}
