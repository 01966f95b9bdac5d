/*
 * Tests of the app upgrade. One sets the backend's latest version and makes it available as a
 * DownloadManager request through MyBookingActivity's permission callback, then checks that
 * request's URI and title. The other checks AppVersionValidator.compareVersions on versions with
 * unequal numbers of segments.
 */
package com.ef.evc2015.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ef.evc2015.Evc2015Rig;
import com.ef.evc2015.mybooking.MyBookingActivity;
import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.utils.AppVersionValidator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Evc2015Routes;

@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    private Evc2015Rig rig;

    @Before
    public void start() throws Exception {
        rig = Evc2015Rig.start();
    }

    @After
    public void close() throws Exception {
        rig.close();
    }

    @Test
    public void theLatestVersionNamedByTheBootstrapIsDownloaded() throws Exception {
        // Set before the bootstrap, so that the bootstrap's answer names this version.
        rig.backend.latestVersion = "2.3.0";
        rig.loginAndBootstrap();
        PackageInfo downloads = new PackageInfo();
        // Registers a package under the download provider's name with the shadow package manager,
        // so a lookup for that package finds it.
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(rig.app.getPackageManager()).installPackage(downloads);
        shadowOf(rig.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();

        // Called directly with a grant, as the system would answer a request with this code; the
        // test expects this path to start the download, whose task id is stored.
        activity.onRequestPermissionsResult(UpgradeManager.WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        DownloadManager manager = (DownloadManager) rig.app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is found through the task id that AppPreference stored when the download was
        // enqueued.
        DownloadManager.Request request = shadowOf(manager).getRequest(AppPreference.getInstance().getLastApkDownloadingTaskId());
        assertEquals("https://127.0.0.1" + Evc2015Routes.APK_PATH,
                shadowOf(request).getUri().toString());
        assertEquals("EFClassroom.apk", String.valueOf(shadowOf(request).getTitle()));
    }

    @Test
    public void aVersionWithAnotherNonzeroSegmentIsTheNewer() {
        assertEquals(1, AppVersionValidator.compareVersions("1.0.0.1", "1.0.0"));
        assertEquals(-1, AppVersionValidator.compareVersions("1.0", "1.0.1"));
    }
}
