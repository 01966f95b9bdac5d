/*
 * Wraps AudioManager focus requests for the music stream and registers itself as the focus
 * listener. It forwards each focus change to the listener given at construction. requestFocus and
 * abandonFocus return true only when AudioManager answers AUDIOFOCUS_REQUEST_GRANTED.
 */
package com.ef.evc.classroom.common;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    Context context;
    AudioManager.OnAudioFocusChangeListener listener;
    AudioManager audioManager;

    public AudioFocusHelper(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        this.context = context;
        this.listener = listener;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // With a null listener, focus changes are silently dropped.
        if (listener != null) {
            listener.onAudioFocusChange(focusChange);
        }
    }

    public boolean abandonFocus() {
        // Abandons with the same object that requestFocus registered, so the request is matched.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.abandonAudioFocus(this);
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}
