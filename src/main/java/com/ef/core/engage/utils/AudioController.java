/*
 * Wraps one MediaPlayer that loads and plays a local audio file. It tracks whether playback
 * started or finished, and keeps two separate pause sources: the activity lifecycle and the user.
 * Playback resumes only when neither is in effect. Audio focus is requested before each start and
 * given up on pause, completion, stop and release. Registered listeners hear about starts, pauses
 * and finishes. Callers load a file before playing and call release last.
 */
package com.ef.core.engage.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AudioController implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    public static final int DEFAULT_RETRY_INTERVAL = 200;
    public static final int DEFAULT_RETRY_TIMES = 3;

    private final MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private static Boolean harmonyOS;// whether the device runs HarmonyOS, checked once

    /**
     * activityPaused and manuallyPaused are kept apart so that resuming the activity does not
     * restart audio the user paused, and the user pressing play does not start audio while the
     * activity is paused.
     */
    private boolean activityPaused;
    private boolean started;
    private boolean finished;
    private boolean manuallyPaused;

    private List<AudioEventListener> audioEventListeners;
    private Context context;


    public AudioController(Context context) {
        audioEventListeners = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnCompletionListener(this);
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The value is static, so only the first controller created in the process asks the
        // system, and later instances reuse that answer.
        if (harmonyOS == null) {
            harmonyOS = TrackingUtils.isHarmonyOS();
        }
    }

    /**
     * The flag is set before pausing, so any playAudio call does nothing until activityResumeAudio
     * clears it.
     */
    public void activityPauseAudio() {
        activityPaused = true;
        pauseAudio();
    }

    public void activityResumeAudio() {
        // Resumes only if this controller paused for the activity, so an activity resume never
        // starts audio that was not playing then.
        if (activityPaused) {
            activityPaused = false;
            playAudio();
        }
    }

    public void addAudioEventListener(AudioEventListener listener) {
        if (null != listener) {
            audioEventListeners.add(listener);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * The position is in milliseconds and is narrowed to int before seeking.
     */
    public void setPosition(long position) {
        mediaPlayer.seekTo((int) position);
    }

    public int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * True if either pause source is set, even when no file is loaded.
     */
    public boolean isPaused() {
        return activityPaused || manuallyPaused;
    }

    public boolean isPlaying() {
        try {
            // Any exception counts as not playing, so pauseAudio skips pausing on a player in a
            // bad state instead of failing.
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException ex) {
            // The following exception is due to the mediaPlayer is already released before
            Log.e(getClass().getName(), "This exception is due to the mediaPlayer is already released before");
        } catch (Exception ex) {
            Log.e(getClass().getName(), ex.getMessage());
        }
        return false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean loadAudio(String filePath) {
        Timber.d("loadAudio filepath:" + filePath);
        // The flags and the player are reset first, so each new file starts clean. manuallyPaused
        // is not reset, so a user pause still blocks playAudio after loading a new file.
        started = false;
        activityPaused = false;
        finished = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so this blocks until the file is ready. Only IOException
            // turns into false; other exceptions go to the caller.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean loadAudioWithRetry(String filePath) {
        return loadAudioWithRetry(filePath, DEFAULT_RETRY_TIMES);
    }

    /**
     * Tries at most times loads and sleeps 200 ms on the calling thread after each failure,
     * including the last one. For example, an existing file that fails three times gives three
     * attempts, about 600 ms of sleeping, then false. A times of zero or less returns false
     * without trying.
     */
    public boolean loadAudioWithRetry(String filePath, int times) {
        int counter = 0;
        while (counter < times) {
            if (loadAudio(filePath)) {
                return true;
            } else {
                Timber.e("loadAudio failed for " + (counter + 1) + " times!");
                File file = new File(filePath);
                // A missing file stops the retries at once, since retrying cannot make it appear.
                if (!file.exists()) {
                    Timber.e("loadAudio, file doesn't exist!");
                    break;
                }
                counter++;
                try {
                    Thread.sleep(DEFAULT_RETRY_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void manuallyPauseAudio() {
        // If the activity already paused playback, the manual flag stays clear, so
        // activityResumeAudio will still restart it.
        if (!activityPaused) {
            manuallyPaused = true;
        }
        pauseAudio();
    }

    public void manuallyPlayAudio() {
        manuallyPaused = false;
        playAudio();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.i("onAudioFocusChange " + focusChange);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // finished is set before the listeners run, so they see isFinished as true. activityPaused
        // is cleared so a later activity resume does not replay the finished track.
        finished = true;
        activityPaused = false;
        for (AudioEventListener listener : audioEventListeners) {
            listener.onFinished();
        }
        abandonAudioFocus();
    }

    public void pauseAudio() {
        Timber.d("pauseAudio");
        // The focus release and onPaused only happen when the player is actually playing, so
        // pausing an idle player sends no events.
        if (isPlaying()) {
            mediaPlayer.pause();
            abandonAudioFocus();
            for (AudioEventListener listener : audioEventListeners) {
                listener.onPaused();
            }
        }
    }

    public void playAudio() {
        // Returns before asking for focus, so a blocked play never takes audio focus from other
        // apps.
        if (activityPaused || manuallyPaused) {
            return;
        }
        Timber.d("playAudio");
        if (!requestAudioFocus()) {
            Timber.w("Failed to get audio focus");
            return;
        }

        // startPlayback runs before finished is cleared, because the HarmonyOS rewind reads
        // finished to decide whether to seek to 0.
        startPlayback();
        started = true;
        finished = false;
        for (AudioEventListener listener : audioEventListeners) {
            listener.onStarted();
        }
    }

    public void release() {
        abandonAudioFocus();
        // The MediaPlayer cannot be reused after this. Listeners and the context are dropped, so
        // no further callbacks arrive.
        mediaPlayer.release();
        started = false;
        activityPaused = false;

        audioEventListeners.clear();
        context = null;
    }

    public void removeAudioEventListener(AudioEventListener listener) {
        if (null != listener && audioEventListeners.contains(listener)) {
            audioEventListeners.remove(listener);
        }
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    /**
     * Stop playing audio without recycling it.
     */
    public void stopAudio() {
        Timber.d("stopAudio");
        // A stopped MediaPlayer must be prepared again before it can start, so play again only
        // after loadAudio.
        mediaPlayer.stop();
        started = false;
        activityPaused = false;
        abandonAudioFocus();
    }

    private void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    private boolean requestAudioFocus() {
        // Focus changes are only logged in onAudioFocusChange, so losing focus to another app does
        // not pause playback here.
        int result = audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Start player; on HarmonyOS, seek back to the start if the previous playback finished.
     */
    private void startPlayback() {
        if (harmonyOS != null && harmonyOS) {
            // case: lesson is finished, and re/forward to another audio lesson, which is in the seek on boundary state, it will start from 0
            int currentPos = getCurrentPosition();
            int duration = getDuration();
            Timber.i(">>> audio starts at pos: %d | total : %d", currentPos, duration);
            if (finished) {
                mediaPlayer.seekTo(0);
                int pos = getCurrentPosition();
                Timber.i(">>> audio starts (after -seekTo-) at pos: %d | total : %d", pos, duration);
            }
        }
        mediaPlayer.start();

    }

    /**
     * Each event goes to every registered listener, in the order they were added.
     */
    public interface AudioEventListener {
        void onFinished();

        void onPaused();

        void onStarted();
    }


    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }
}
