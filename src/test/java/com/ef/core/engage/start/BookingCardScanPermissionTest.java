package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;

/** The booking card list's scan asks for the camera through AndPermission's screen, then scans (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class BookingCardScanPermissionTest {

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void scanAsksForTheCameraThenScans() {
        Walker walker = new Walker(System.out);
        walker.signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        walker.walk("start:com.ef.efec.myec.deprecatedui.activity.MyPageBookingCardListActivity;click:image_right");
        assertEquals(PermissionActivity.class, walker.top().getClass());
        assertEquals(CaptureActivity.class, walker.step("grant:CAMERA").getClass());
    }
}
