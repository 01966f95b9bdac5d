/*
 * Checks that Bluetooth state broadcasts reach BluetoothReceiver's listeners as booleans after
 * BlueToothUtilities.initBlueTooth, and stop reaching them after deinitBluetooth.
 */
package com.ef.core.engage.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.ef.core.engage.utils.BlueToothUtilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The listeners live on the instance getInstance returns, and the init state is
        // process-wide. Both are reset after each test so nothing registered here carries over to
        // later tests.
        BluetoothReceiver.getInstance().clearAllBluetoothListeners();
        BlueToothUtilities.deinitBluetooth(context);
    }

    private void broadcastState(int state) {
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        // Delivery runs on the main looper, so idling it makes the receiver handle the broadcast
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bluetoothOnAndOffReachTheListenersWhileRegistered() {
        List<Boolean> states = new ArrayList<>();
        BlueToothUtilities.initBlueTooth(context);
        BluetoothReceiver.getInstance().registerBluetoothStateListener(states::add);

        broadcastState(BluetoothAdapter.STATE_ON);
        broadcastState(BluetoothAdapter.STATE_TURNING_OFF);
        broadcastState(BluetoothAdapter.STATE_OFF);
        // STATE_TURNING_OFF must add nothing. Only ON (true) and OFF (false) are forwarded, so the
        // three broadcasts give [true, false].
        assertEquals(Arrays.asList(true, false), states);

        BlueToothUtilities.deinitBluetooth(context);
        broadcastState(BluetoothAdapter.STATE_ON);
        // After deinit, the ON broadcast must leave the list as it was.
        assertEquals(Arrays.asList(true, false), states);
    }
}
