/*
 * Checks that the storage service singleton decides its limit flag from system low-storage and
 * storage-OK broadcasts, checks free space on the data directory through StatFs, and tells its
 * monitor listeners when the flag changes. ShadowStatFs.registerStats takes the total, free and
 * available block counts for a path. The test moves between 200 MB free and one block under 100 MB
 * free, sends broadcasts, and drains the main looper after each one so the receiver runs before
 * the next assertion.
 */
package com.ef.android.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ef.android.base.DeviceStorageMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidStorageServiceTest {

    /** 100 MB in 4 KB blocks. */
    private static final int LIMIT_BLOCKS = 100 * 1024 / 4;

    @Test
    public void reportsTheStorageLimit() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers 4 * 25600 = 102400 blocks in total, with 51200 free and available, which is
        // 400 MB total and 200 MB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 * LIMIT_BLOCKS, 2 * LIMIT_BLOCKS, 2 * LIMIT_BLOCKS);
        AndroidStorageService service = AndroidStorageService.getInstance(context);
        List<String> calls = new ArrayList<>();
        service.addStorageMonitorListener(new DeviceStorageMonitor.StorageMonitorListener() {
            @Override
            public void onLowStorage() {
                calls.add("low");
            }

            @Override
            public void onStorageOK() {
                calls.add("ok");
            }
        });
        // Before any broadcast the flag is unset.
        assertFalse(service.isStorageLimitedReached());

        // The system's low-storage broadcast counts only when free space is really under 100 MB.
        broadcast(context, Intent.ACTION_DEVICE_STORAGE_LOW);
        // 25599 free blocks is one 4 KB block under the limit, so the second low broadcast is
        // accepted.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 * LIMIT_BLOCKS, LIMIT_BLOCKS - 1, LIMIT_BLOCKS - 1);
        broadcast(context, Intent.ACTION_DEVICE_STORAGE_LOW);
        assertTrue(service.isStorageLimitedReached());

        // The stored flag keeps the limit after space is freed, until the OK broadcast clears it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 * LIMIT_BLOCKS, 2 * LIMIT_BLOCKS, 2 * LIMIT_BLOCKS);
        assertTrue(service.isStorageLimitedReached());
        broadcast(context, Intent.ACTION_DEVICE_STORAGE_OK);
        assertFalse(service.isStorageLimitedReached());
        // The first low broadcast, sent while 200 MB were free, produced no listener call: only
        // one "low" and one "ok" are recorded.
        assertEquals(List.of("low", "ok"), calls);
    }

    private void broadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
