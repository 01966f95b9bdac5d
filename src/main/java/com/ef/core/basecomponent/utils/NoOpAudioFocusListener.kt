/*
 * Ignores every audio focus change; passed with the pre-API-26 focus request.
 */
package com.ef.core.basecomponent.utils

import android.media.AudioManager

internal object NoOpAudioFocusListener: AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) { /* No-Op */ }
}
