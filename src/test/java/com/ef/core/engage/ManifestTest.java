/*
 * Checks two manifest settings through Robolectric's package manager. Both home activities, the
 * new and the deprecated CourseOverviewActivity, must launch as singleTask. WRITE_EXTERNAL_STORAGE
 * must be among the requested permissions.
 */
package com.ef.core.engage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A language change starts the home again with "changeLanguage": the running home takes it in onNewIntent. */
    @Test
    public void bothHomesAreSingleTask() throws Exception {
        for (Class<?> home : new Class<?>[]{com.ef.core.engage.ui.screens.activity.CourseOverviewActivity.class,
                com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity.class}) {
            // Flags 0 asks for no extra metadata, since only launchMode is read. An activity
            // missing from the manifest makes getActivityInfo throw NameNotFoundException, which
            // fails the test.
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, home), 0);
            // The class name is the message, so a failure says which of the two homes is wrong.
            assertEquals(home.getName(), ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        }
    }

    /** The profile photo's camera path writes the picture to external storage. */
    @Test
    public void theAppMayWriteExternalStorage() throws Exception {
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is filled only because GET_PERMISSIONS was passed above.
        assertTrue(Arrays.asList(requested).contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
