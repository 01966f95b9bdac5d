package com.ef.efec.myec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The module's long-lived service. It holds no work of its own; EFECApplication starts and stops it.
 */
public class MainService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
