/*
 * Ignores every audio focus change. It is attached to the API 26+ AudioFocusRequest, hence
 * RequiresApi O.
 */
package com.ef.core.basecomponent.utils

import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
internal object NoOpFocusRequestListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) { /* No-OP */ }
}
