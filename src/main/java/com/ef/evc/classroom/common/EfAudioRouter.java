/*
 * Chooses the audio output in priority order: a connected Bluetooth headset, then a wired, USB or
 * Bluetooth output device, then the speakerphone. It drives AudioManager to match that choice.
 * routingAudio keeps one flag per route and reconfigures only when the flag is unset or
 * AudioManager's state has drifted from it. restoreRouting clears the flags so the next
 * routingAudio applies its route again. routingAudioV2 applies the chosen route on every call
 * without the flags, and on API 23+ routingAudio also logs the output device types when their
 * combination changes.
 */
package com.ef.evc.classroom.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.main.ClassroomMainWebFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EfAudioRouter {
    private static final String TAG = ClassroomMainWebFragment.Companion.getTAG();

    private static final void logMessage(String logContent){
        FMLog.getInstance().i(TAG, logContent);
    }

    /**
     * After routingAudio sets a route, at most one of these flags is true; all are false initially
     * and after restoreRouting.
     */
    private boolean speakerRouted;
    private boolean wiredRouted;
    private boolean bluetoothRouted;
    private final AudioManager audioManager;
    private final Context context;
    /**
     * Sorted type string last logged; null at first, so the first detection is always logged.
     */
    private String lastDeviceTypes = null;

    public EfAudioRouter(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * False when there is no adapter or Bluetooth is off; only the headset profile is consulted.
     */
    public boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        return bluetoothAdapter != null
                && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == 2;
    }

    /**
     * Below API 23 the legacy wired, SCO and A2DP checks are used; from 23 the output list is
     * scanned, so Bluetooth outputs also count as a headset here, but routingAudio tests Bluetooth
     * first.
     */
    public boolean isHeadsetOn(){
       if(audioManager == null) {
            return false;
        } else if (Build.VERSION.SDK_INT < 23) {
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        } else {
            AudioDeviceInfo[] deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

            for(int i = 0; i < deviceInfos.length; ++i) {
                AudioDeviceInfo deviceInfo = deviceInfos[i];
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Touches only the flags, not AudioManager; the actual output changes on the next routingAudio
     * call.
     */
    public void restoreRouting() {
        logMessage("reset audio routing");
        this.wiredRouted = false;
        this.speakerRouted = false;
        this.bluetoothRouted = false;
    }

    public void routingAudio() {
        // List Android output devices
        if (Build.VERSION.SDK_INT >= 23){
            try {
                final AudioDeviceInfo[] devices =
                        this.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                // Skipping an empty array also keeps deleteCharAt below from running on an empty
                // buffer.
                if (devices != null && devices.length > 0) {
                    final List<Integer> deviceTypes = new ArrayList<>();
                    for (final AudioDeviceInfo device : devices) {
                        deviceTypes.add(device.getType());
                    }

                    // Use sort to avoid log is printed repeatedly for the same type combination
                    Collections.sort(deviceTypes);
                    StringBuffer sb = new StringBuffer();
                    for (Integer t : deviceTypes) {
                        sb.append(t + "|" );
                    }
                    // Drops the trailing "|", e.g. types 7 and 2 sort to "2|7|" and become "2|7".
                    String deviceTypesString = sb.deleteCharAt(sb.length() -1).toString();

                    // An unchanged combination is not logged again, so repeated calls stay quiet.
                    if (!deviceTypesString.equals(this.lastDeviceTypes)) {
                        this.lastDeviceTypes = deviceTypesString;

                        String message = "Detected audio device types: " + this.lastDeviceTypes;
                        logMessage(message);
                    }
                }
            }
            catch (final Exception e) {
                // A failure here only loses the log; routing below still runs.
                e.printStackTrace();
            }
        }


        // Re-applies Bluetooth when the flag is unset or SCO has been turned off since it was last
        // set.
        if (isBluetoothHeadsetConnected()) {
            // Bluetooth takes priority
            if (!this.bluetoothRouted || !this.audioManager.isBluetoothScoOn()) {
                logMessage("routingAudio to bluetooth headset");
                this.speakerRouted = false;
                this.wiredRouted = false;
                this.bluetoothRouted = true;

                this.audioManager.setBluetoothScoOn(true);
                this.audioManager.startBluetoothSco();
            }
        } else if (isHeadsetOn()) {
            // Then wired headphones
            if (!this.wiredRouted || this.audioManager.isSpeakerphoneOn()) {
                // Re-applies the wired route when it was not the last one or the speakerphone has
                // been switched on since.
                logMessage("routingAudio to wired headset");
                this.speakerRouted = false;
                this.bluetoothRouted = false;
                this.wiredRouted = true;

                this.audioManager.setSpeakerphoneOn(false);
            }
        } else if (!this.speakerRouted || !this.audioManager.isSpeakerphoneOn()) {
            // Then speaker phone
            logMessage("routingAudio to speaker phone");
            // Reached only when no headset is found and the speaker route is not already in
            // effect; SCO is stopped first so a former Bluetooth route is released.
            this.wiredRouted = false;
            this.bluetoothRouted = false;
            this.speakerRouted = true;

            this.audioManager.stopBluetoothSco();
            this.audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Applies the chosen route on every call, ignoring and leaving unchanged the flags used by
     * routingAudio.
     */
    public void routingAudioV2() {
        if (isBluetoothHeadsetConnected()) {
            // Bluetooth takes priority
                logMessage("routingAudio to bluetooth headset");
                this.audioManager.setBluetoothScoOn(true);
                this.audioManager.startBluetoothSco();
        } else if (isHeadsetOn()) {
            // Then wired headphones
                logMessage("routingAudio to wired headset");
                this.audioManager.setSpeakerphoneOn(false);
        } else {
            // Then speaker phone
            logMessage("routingAudio to speaker phone");
            this.audioManager.stopBluetoothSco();
            this.audioManager.setSpeakerphoneOn(true);
        }
    }
}
