/*
 * Registers the shared Bluetooth receiver for adapter-state and connection-state broadcasts, and
 * unregisters it again. A static flag makes deinitBluetooth unregister only after a registration.
 */
package com.ef.core.engage.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import com.ef.core.engage.broadcastreceivers.BluetoothReceiver;

public class BlueToothUtilities {
    private static boolean registered = false;

    private static void registerReceiver(Context context) {
        IntentFilter bluetoothStateChange = new IntentFilter();
        bluetoothStateChange.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothStateChange.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // The receiver is a singleton, so registration and unregistration refer to the same object
        // even from different calls.
        context.registerReceiver(BluetoothReceiver.getInstance(), bluetoothStateChange);
        registered = true;
    }

    public static void deinitBluetooth(Context context) {
        if (registered) {
            // Unregistering a receiver the context does not hold throws IllegalArgumentException.
            // It is caught, and the flag is cleared either way.
            try {
                context.unregisterReceiver(BluetoothReceiver.getInstance());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            registered = false;
        }
    }

    public static void initBlueTooth(Context context) {
        registerReceiver(context);
    }


}
