/*
 * Loads two trophy sounds into a SoundPool when constructed, then plays one on request at a volume
 * that follows the device's music stream level. Only the latest stream ID is kept, so each play
 * call first stops the sound started before it. Public sound constants are mapped to pool sample
 * IDs in a map filled during initialization.
 */
package com.ef.evc.classroom.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ef.evc.classroom.R;

import java.util.HashMap;

/**
 * Plays trophy sounds through a SoundPool.
 */
public class SoundPlayer {
    /**
     * The keys are the SOUND_ID_* constants and the values are the sample IDs that SoundPool.load
     * returns.
     */
    private HashMap<Integer, Integer> soundIds;
    private SoundPool soundPool;
    private AudioManager audioManager;
    public static final int SOUND_ID_TROPHY_INCREMENT = 1;
    public static final int SOUND_ID_TROPHY_DECREMENT = 2;

    /**
     * The value -1 means nothing has been played yet, so there is no stream to stop.
     */
    private int currentStreamId = -1;

    public SoundPlayer(Context context) {
        initSoundPool(context);
    }

    public void initSoundPool(Context context) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();

        // Up to four streams can sound at once in this pool.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(audioAttributes)
                .build();

        soundIds = new HashMap<>();
        soundIds.put(SOUND_ID_TROPHY_INCREMENT, soundPool.load(context, R.raw.trophy_sound, 1));
        soundIds.put(SOUND_ID_TROPHY_DECREMENT, soundPool.load(context, R.raw.trophy_deduct_sound, 1));
    }

    public void playSound(Activity mainActivity, int incrementSoundId) {
        if (currentStreamId != -1) {
            soundPool.stop(currentStreamId);
        }

        if (audioManager == null) {
            audioManager = ((AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE));
        }

        float currentVolumeIndex = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolumeIndex = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is scaled to 0..1, so index 6 of a maximum of 15 gives 0.4, used for both the
        // left and right channels.
        float volume = currentVolumeIndex / maxVolumeIndex;

        // An unknown constant plays nothing and leaves currentStreamId unchanged.
        Integer soundId = soundIds.get(incrementSoundId);
        if (soundId != null) {
            currentStreamId = soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
    }
}
