/*
 * Turns phone-call state and audio-focus changes into gainFocus and lossFocus calls on a single
 * callback, and re-routes audio when the phone goes idle. The constructor registers the call-state
 * listener and requests music-stream focus through an AudioFocusHelper built on the application
 * context. destroy abandons focus and unregisters the call listener. Call-state events pass true
 * for sendEventToWeb, while focus events pass false.
 */
package com.ef.evc.classroom.common;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.main.ClassroomMainWebFragment;

/**
 * Audio manager used to automatically switch between media stream and
 * ip phone audio streaming mode
 */
public class AudioPhoneCallManager {
    /**
     * Logs under the main web fragment's tag, so these messages appear alongside that fragment's.
     */
    private static final String TAG = ClassroomMainWebFragment.Companion.getTAG();

    private static void logMessage(String logContent){
        FMLog.getInstance().i(TAG, logContent);
    }

    public interface OnAudioFocusChangeListener {
        void gainFocus(boolean sendEventToWeb);

        void lossFocus(boolean sendEventToWeb);
    }

    /**
     * Both permanent and transient focus loss count as a loss; the ducking case is only logged.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            logMessage("OnAudioFocusChangeListener onAudioFocusChange: " + String.valueOf(focusChange));
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    logMessage("AUDIOFOCUS_GAIN, gainFocus");
                    focusCallback.gainFocus(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    logMessage("AUDIOFOCUS_LOSS, lossFocus");
                    focusCallback.lossFocus(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    logMessage("AUDIOFOCUS_LOSS_TRANSIENT, lossFocus");
                    focusCallback.lossFocus(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    logMessage("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                default:
                    break;
            }
        }
    };

    private final Context context;
    private final EfAudioRouter audioRouter;
    private final OnAudioFocusChangeListener focusCallback;
    /**
     * Stays null below SDK 8, which destroy checks before abandoning focus.
     */
    AudioFocusHelper audioFocusHelper;

    public AudioPhoneCallManager(Context context,OnAudioFocusChangeListener focusCallback) {
        this.context = context;
        this.focusCallback = focusCallback;
        this.audioRouter = new EfAudioRouter(context);
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Without focus support, only the call-state listener is active.
        if (Build.VERSION.SDK_INT < 8) {
            audioFocusHelper = null;
        } else {
            if(audioFocusHelper == null){
                // Built on the application context rather than the passed context.
                Context applicationContext = ClassroomContext.getApplicationContext();
                audioFocusHelper = new AudioFocusHelper(applicationContext, audioFocusListener);
            }

            // A denied request is only logged; construction continues either way.
            boolean granted = audioFocusHelper.requestFocus();
            logMessage("requestAudioFocus granted: " + String.valueOf(granted));
        }
    }

    /**
     * Unregisters by passing the same listener instance with LISTEN_NONE; without this call the
     * listener keeps receiving call states.
     */
    public void destroy() {
        if (Build.VERSION.SDK_INT >= 8) {
            if (audioFocusHelper != null) {
                audioFocusHelper.abandonFocus();
            }
        }
        ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Starts true, so an IDLE state seen before any ringing or off-hook does not send
        // gainFocus.
        private boolean focusGranted = true;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            logMessage("PhoneStateListener onCallStateChanged,state=" + state + ",incomingNumber=" + incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    logMessage("CALL_STATE_IDLE");
                    // gainFocus is sent only once after a ringing or off-hook state, even if IDLE
                    // repeats.
                    if (!focusGranted) {
                        focusCallback.gainFocus(true);
                        focusGranted = true;
                    }
                    // Audio is re-routed on every IDLE, including when no call happened.
                    audioRouter.routingAudio();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    logMessage("CALL_STATE_OFFHOOK");
                    // Marks focus as lost so the next IDLE restores it.
                    focusGranted = false;
                    focusCallback.lossFocus(true);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    logMessage("CALL_STATE_RINGING");
                    focusGranted = false;
                    focusCallback.lossFocus(true);
                    break;
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };
}
