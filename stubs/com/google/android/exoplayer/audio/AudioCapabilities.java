// Stand-in for ExoPlayer r1 (com.google.android.exoplayer, not served): no decoding here; a player
// that reads the media's duration and size and keeps playback state and position over time.
package com.google.android.exoplayer.audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioCapabilities {
    private final int maxChannelCount;

    private AudioCapabilities(int maxChannelCount) {
        this.maxChannelCount = maxChannelCount;
    }

    /** Stereo PCM output, which every device has. */
    public static AudioCapabilities getCapabilities(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return new AudioCapabilities(audioManager == null ? 0 : 2);
    }

    public int getMaxChannelCount() {
        return maxChannelCount;
    }
}
