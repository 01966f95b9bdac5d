/*
 * Checks that the connectivity service singleton answers the system connectivity broadcast by
 * reading the active network from the connectivity manager and passing an online flag and a
 * connection type to its listeners. The test swaps the shadowed active network between wifi, a
 * mobile network that is still connecting, and none. After each swap it sends a broadcast and
 * drains the main looper so that the receiver has run before the next step.
 */
package com.ef.android.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ef.android.base.ConnectedType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidConnectivityServiceTest {

    @Test
    public void tellsListenersOfConnectivityChanges() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        AndroidConnectivityService service = AndroidConnectivityService.getInstance(context);
        List<String> changes = new ArrayList<>();
        // Each listener call is recorded as one "online type" string, so the final assertion
        // checks both the values and the order of the calls.
        service.addListener((online, type) -> changes.add(online + " " + type));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(context);
        // A mobile network that is still connecting counts as a connection type but not as online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        broadcast(context);
        assertFalse(service.isAppOnline());
        shadowOf(manager).setActiveNetworkInfo(null);
        broadcast(context);

        // Three broadcasts give exactly three entries. The listener flag for the connecting mobile
        // network is true, while isAppOnline at that step reports false, so the two are not read
        // from the same rule.
        assertEquals(List.of("true WIFI", "true MOBILE", "false NONE"), changes);
        assertEquals(ConnectedType.NONE, service.getConnectionType());
    }

    private void broadcast(Context context) {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper, so without idle() the receiver would
        // not have run when the next assertion reads the service.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
