/*
 * Checks UdidService's binder protocol. A client writes an int request id and transacts
 * FIRST_CALL_TRANSACTION. It reads back the same id, then the openudid value stored in the
 * openudid_prefs shared preferences.
 */
package com.ef.core.engage.services;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UdidServiceTest {

    @Test
    public void boundClientGetsItsRequestIdAndTheStoredUdid() throws RemoteException {
        // Seeds the value the service is expected to send back.
        RuntimeEnvironment.getApplication().getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).edit()
                .putString("openudid", "udid-42").commit();
        IBinder binder = Robolectric.buildService(UdidService.class).create().get().onBind(new Intent());

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(7);
        // Rewinds so the binder reads the id from the start. The reply is rewound the same way
        // before it is read.
        data.setDataPosition(0);
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.setDataPosition(0);
        assertEquals(7, reply.readInt());
        assertEquals("udid-42", reply.readString());
        data.recycle();
        reply.recycle();
    }
}
