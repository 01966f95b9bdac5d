/*
 * Lazily created singleton broadcast receiver that turns Bluetooth adapter state broadcasts into
 * on or off callbacks for registered listeners. Only ACTION_STATE_CHANGED carrying STATE_ON or
 * STATE_OFF leads to a notification. Transitional states and other actions are ignored. Listeners
 * are kept in a plain list and are notified in the order they registered.
 */
package com.ef.core.engage.broadcastreceivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BluetoothReceiver extends BroadcastReceiver {
    public static final String TAG = "BluetoothReceiver";
    private static BluetoothReceiver instance;

    /**
     * Null listeners are rejected on registration. Duplicates are allowed and are notified once
     * per entry.
     */
    private List<BluetoothStateListener> listeners = new ArrayList<>();

    private void notifyConnectionState(boolean isConnection) {
        for(BluetoothStateListener listener : listeners) {
            listener.onConnectionStateChanged(isConnection);
        }
    }

    /**
     * Not synchronized, so create the instance from a single thread.
     */
    public static BluetoothReceiver getInstance() {
        if (instance == null) {
            instance = new BluetoothReceiver();
        }
        return instance;
    }

    /**
     * Drops every listener, including ones other callers registered.
     */
    public void clearAllBluetoothListeners() {
        listeners.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra yields 0, which matches neither case below, so no listener is
                // called.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "Bluetooth is just connected.");
                        notifyConnectionState(true);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "Bluetooth is just unconnected.");
                        notifyConnectionState(false);
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes only the first matching entry, so a listener registered twice stays registered once.
     */
    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public interface BluetoothStateListener {
        void onConnectionStateChanged(boolean isConnected);
    }
}
