/*
 * Receives media mount and unmount broadcasts and device storage low and OK broadcasts. It records
 * the mount state and forwards the two storage events to at most one listener.
 * getInterestedIntentFilter and register build the same four-action filter. register also
 * registers the receiver, and unRegister undoes that registration.
 */
package com.ef.android.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class MediaCardStateBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = MediaCardStateBroadcastReceiver.class.getSimpleName();
    /**
     * Starts as true before any broadcast arrives. Only the mount and unmount actions change it.
     */
    boolean mounted = true;
    /**
     * There is only one listener slot. While it is null, storage events are only logged.
     */
    private OnDeviceStorageLowEventListener storageLowListener;

    /**
     * @return The interested intent actions filter
     */
    public static IntentFilter getInterestedIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        // Media broadcasts carry a file URI; the empty scheme matches the storage broadcasts.
        intentFilter.addDataScheme("file");
        intentFilter.addDataScheme("");

        return intentFilter;
    }

    public static void register(Context context, MediaCardStateBroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        // Both schemes are needed, as in the shared filter: "file" matches the media broadcasts
        // and the empty scheme matches the storage broadcasts.
        intentFilter.addDataScheme("file");
        intentFilter.addDataScheme("");
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unRegister(Context context, MediaCardStateBroadcastReceiver receiver) {
        // Android throws IllegalArgumentException if this receiver was never registered with that
        // context.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "Media state changed, intentAction:" + intent.getAction());

        // Any action other than the four in the filter falls through and is ignored.
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
            this.mounted = false;
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            this.mounted = true;
        } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
            Log.d(TAG, ">>> Broadcast Action :" + Intent.ACTION_DEVICE_STORAGE_LOW);
            if (storageLowListener != null) {
                storageLowListener.onDeviceStorageLowEvent();
            }
        } else if (Intent.ACTION_DEVICE_STORAGE_OK.equals(intent.getAction())) {
            Log.d(TAG, ">>> device storage recovered");
            if (storageLowListener != null) {
                storageLowListener.onDeviceStorageOK();
            }
        }
    }

    /**
     * Setting a listener replaces the previous one, and passing null stops forwarding.
     */
    public void setDeviceStorageLowEventListener(OnDeviceStorageLowEventListener listener) {
        this.storageLowListener = listener;
    }

    public interface OnDeviceStorageLowEventListener {

        void onDeviceStorageLowEvent();

        void onDeviceStorageOK();
    }
}
