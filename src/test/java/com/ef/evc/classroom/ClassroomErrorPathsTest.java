/*
 * Tests two classroom error paths under Robolectric against a local BackendServer. The first
 * points the bundle's version URL at a missing file, waits for the view model to post a retry
 * notification, restores the URL and runs the retry action, expecting the page to load from the
 * version stored on the server. The second books a class that starts later, drives the page
 * through ClassroomRig.Page, and checks that the native notice shows the page's message and that
 * its Exit button finishes the activity and tells the page.
 */
package com.ef.evc.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ef.evc.classroom.base.BaseViewModelFactory;
import com.ef.evc.classroom.main.ClassroomMainWebViewModel;
import com.ef.evc.classroom.notifications.Notification;
import com.ef.evc.classroom.notifications.NotificationCode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.ClassroomRoutes;

@RunWith(RobolectricTestRunner.class)
public class ClassroomErrorPathsTest {

    @Test
    public void failedContainerDownloadOffersARetryThatOpensThePage() throws Exception {
        // Port 0 lets the server take any free port.
        BackendServer server = BackendServer.start(0);
        // The version stored here is what the loaded URL must contain, so 2.0.0 leads to
        // /WebContent/2.0.0/.
        server.store.put("classroom.version", "2.0.0");
        EvcLauncher launcher = ClassroomRig.launcher(server);
        // The bundle URL is set before entering, so the first container download uses this path.
        ClassroomContext.getUserBootstrapInfo().webResourceVersionUrl = "/_shared/no-such-bundle/version.json";
        FragmentActivity classroom = ClassroomRig.enterClass(launcher, "token-9", "9").get();
        // With the fragment in R.id.content as the owner, this returns the fragment's own view
        // model rather than a new one.
        ClassroomMainWebViewModel model = new ViewModelProvider(
                classroom.getSupportFragmentManager().findFragmentById(R.id.content), BaseViewModelFactory.Companion.getInstance())
                .get(ClassroomMainWebViewModel.class);

        // Polls until the notification LiveData holds a value.
        ClassroomRig.runUntil("the retry notice", () -> model.getNotificationViewData().getValue() != null);
        Notification retry = model.getNotificationViewData().getValue();
        assertEquals(NotificationCode.NATIVE_WEB_CONTAINER_RETRY, retry.getAction().getCode());

        // The URL is put back to the served bundle before the retry, so that the retry can
        // succeed.
        ClassroomContext.getUserBootstrapInfo().webResourceVersionUrl = ClassroomRoutes.BUNDLE_PATH + "version.json";
        // Runs the notice's handler with its own id and mobile action.
        retry.getActionHandler().handleAction(retry.getNotificationId(), retry.getMobileAction());
        ClassroomRig.runUntilPageLoaded(ClassroomRig.webView(classroom));

        // shadowOf reads the last URL the WebView loaded, which must be the index of the stored
        // version.
        assertTrue(shadowOf(ClassroomRig.webView(classroom)).getLastLoadedUrl().contains("/WebContent/2.0.0/index.html?"));
    }

    @Test
    public void classNotStartedYetShowsThePageNoticeAndExitLeavesTheClassroom() throws Exception {
        BackendServer server = BackendServer.start(0);
        server.store.put("classroom.version", "2.1.0");
        // The class starts an hour from now and lasts 30 minutes, that is 3600000 and 1800000 ms.
        long start = System.currentTimeMillis() + 3600000;
        ClassroomRoutes.addClass(server, "token-10", new ClassroomRoutes.ClassInfo("10", "42", start, start + 1800000));
        Activity classroom = ClassroomRig.enterLoadedClass(server, "token-10", "10");
        ClassroomRig.Page page = new ClassroomRig.Page(classroom);

        // The page's bootstrap JSON reports the class status and the notification to show.
        JsonObject bootstrap = JsonParser.parseString(page.bootstrap()).getAsJsonObject();
        assertEquals("notStarted", bootstrap.get("status").getAsString());
        page.send("jsReady", "{}");
        // The spec from the bootstrap is sent back as is, so the native notice must show the
        // bootstrap's message.
        page.send("showNotification", "{\"id\":\"notStarted\",\"spec\":" + bootstrap.get("notification") + "}");

        View notice = classroom.findViewById(R.id.evc_classroom_notification);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(bootstrap.getAsJsonObject("notification").get("message").getAsString(),
                ((TextView) classroom.findViewById(R.id.notificationText)).getText().toString());
        TextView exit = classroom.findViewById(R.id.notificationOKButton);
        assertEquals("Exit", exit.getText().toString());

        exit.performClick();
        // Idling the main looper runs the work the click posted before the checks below.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(classroom.isFinishing());
        // The page learns of the dismissal through the last script evaluated in the WebView.
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains("dismissedNotification"));
    }
}
