/*
 * Bound service whose binder answers every transaction, whatever its code. It echoes the first int
 * of the request, then writes the string stored under "openudid" in the private "openudid_prefs"
 * preferences, or null when none is stored.
 */
package com.ef.core.engage.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Service that returns the stored OpenUDID to bound clients.
 */
public class UdidService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                SharedPreferences prefs = getSharedPreferences("openudid_prefs", MODE_PRIVATE);
                reply.writeInt(data.readInt());
                reply.writeString(prefs.getString("openudid", null));
                return true;
            }
        };

    }
}
