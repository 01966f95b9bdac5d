package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.ui.activity.LauncherLegalPageActivity;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.SchoolRoutes;
import backend.StartRoutes;

@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void bootstrapLoadsBlurbsThenStudentContextThenSystemMessage() throws Exception {
        EfecRig rig = EfecRig.start();

        assertEquals("Cancel", UserSessionDataBlurbResource.getStringByKey("book-cancel"));
        assertEquals("Book", UserSessionDataBlurbResource.getStringByKey("oneapp-tabbar-book"));
        assertEquals("learner", UserSessionDataStudentContext.userName);
        assertEquals("loadbookclasslist", UserSessionDataStudentContext.actionBookingClassList);
        assertEquals("Center 1", UserSessionDataStudentContext.schoolName);
        assertTrue(UserSessionDataStudentContext.autoCheckin);
        // The server records requests in arrival order, so comparing the final entry fixes the
        // system-message call as the last step of bootstrap.
        assertEquals("/services/api/ecmobile/service/systemmessage",
                rig.server.received.get(rig.server.received.size() - 1).path);
    }

    @Test
    public void aMemberWhoHasNotAcceptedTheLegalPageIsAskedToUntilAccepting() throws Exception {
        EfecRig rig = EfecRig.start();
        assertFalse(EFECApplication.getInstance().getUserLegalNeedAgree());
        ((SchoolRoutes.School) rig.server.store.get("school")).sessions.put("token-1", StartRoutes.ONBOARDING_MEMBER_ID);
        rig.bootstrap();
        assertEquals(StartRoutes.ONBOARDING_USER_NAME, UserSessionDataStudentContext.userName);
        assertTrue(EFECApplication.getInstance().getUserLegalNeedAgree());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The legal page is started for result from host, and its intent is then taken from host's
        // shadow so Robolectric can build the real activity with it.
        LauncherLegalPageActivity.launch(host, 9, false, -1);
        LauncherLegalPageActivity legal = Robolectric.buildActivity(LauncherLegalPageActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        WebView web = legal.findViewById(R.id.my_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page's part: the learner presses "I agree" (its form posts to the page), then its script calls the app.
        HttpURLConnection agree = (HttpURLConnection) new URL(page.substring(0, page.indexOf('?'))).openConnection();
        agree.setRequestMethod("POST");
        assertEquals(200, agree.getResponseCode());
        // The object registered under "efeclegal" stands for what the page script calls; next is
        // looked up and invoked by reflection, and setAccessible lets the call through even when
        // the bridge class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("efeclegal");
        java.lang.reflect.Method next = bridge.getClass().getMethod("next");
        next.setAccessible(true);
        next.invoke(bridge);
        // Calling next must end the legal page with RESULT_OK and finish it.
        assertEquals(Activity.RESULT_OK, shadowOf(legal).getResultCode());
        assertTrue(legal.isFinishing());
        rig.bootstrap();
        assertFalse(EFECApplication.getInstance().getUserLegalNeedAgree());
    }
}
