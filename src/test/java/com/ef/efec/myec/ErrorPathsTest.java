package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.efec.myec.global.UserSessionDataLogin;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.efec.myec.ui.activity.DownloadActivity;
import com.ef.efec.myec.ui.activity.HomeClassesToBeCheckedInActivity;
import com.ef.efec.myec.utils.BrowserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    @Test
    public void errorCode1200OpensTheForcedUpgradeWithTheServersApkLink() throws Exception {
        EfecRig rig = EfecRig.start();
        rig.efec.minAppVersion = "99.0";
        Intent intent = new Intent(rig.app, HomeClassesToBeCheckedInActivity.class)
                .putExtra("intent_extra_param_qr_code", "1");
        HomeClassesToBeCheckedInActivity screen =
                Robolectric.buildActivity(HomeClassesToBeCheckedInActivity.class, intent).setup().get();
        // The upgrade screen is started only after the list screen's request fails, hence the
        // poll.
        rig.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        String url = download.getStringExtra("intent_extra_param_download_url");
        assertEquals(rig.server.url() + EfecRoutes.APK_PATH, url);
        assertTrue(BrowserUtil.isUpgradeApkLinkFromJuno(url));
        assertFalse(BrowserUtil.isUpgradeApkLinkFromJuno("javascript:alert(1)"));
        assertTrue(screen.isFinishing());

        DownloadActivity upgrade = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        // Start begins the download; the upgrade button is enabled once it completes, and its
        // click starts the install from the application context.
        upgrade.findViewById(R.id.button_start).performClick();
        rig.await(() -> upgrade.findViewById(R.id.button_upgrade).isEnabled());
        upgrade.findViewById(R.id.button_upgrade).performClick();
        rig.await(() -> shadowOf(rig.app).peekNextStartedActivity() != null);
        Intent install = shadowOf(rig.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("PK-myec", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void aRevokedSessionLogsTheLearnerOut() throws Exception {
        EfecRig rig = EfecRig.start();
        assertTrue(ServiceManager.INSTANCE.getAuthenticationService().isAuthenticated());
        rig.efec.revokedTokens.add(UserSessionDataLogin.token);
        Boolean[] hasNew = new Boolean[1];
        NotificationWebServiceKt.checkNewCertificates(rig.app, found -> {
            hasNew[0] = found;
            return kotlin.Unit.INSTANCE;
        });
        rig.await(() -> hasNew[0] != null);
        assertFalse(hasNew[0]);
        assertFalse(ServiceManager.INSTANCE.getAuthenticationService().isAuthenticated());
    }
}
