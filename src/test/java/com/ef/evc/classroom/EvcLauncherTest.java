/*
 * Checks the classroom launch end to end against a local BackendServer. The launcher fetches the
 * container version, unpacks that container under the app's files directory and opens its index
 * page with the token, access key and bootstrap address in the query. The second test changes the
 * bootstrap info after the launcher is built, to check that special characters in the token and an
 * escaped resource address arrive unchanged.
 */
package com.ef.evc.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc.classroom.main.views.ClassroomWebView;
import com.ef.evc.classroom.preference.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.ClassroomRoutes;

@RunWith(RobolectricTestRunner.class)
public class EvcLauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launchDownloadsTheContainerUnzipsItAndOpensItsPage() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The version stored on the server decides the folder the container lands in. With
        // "1.4.0", the page must be efoffline/WebContent/1.4.0/index.html under the files
        // directory.
        server.store.put("classroom.version", "1.4.0");
        EvcLauncher launcher = ClassroomRig.launcher(server);

        Activity classroom = ClassroomRig.enterClass(launcher, "token-7", "7").get();
        ClassroomWebView webView = ClassroomRig.webView(classroom);
        ClassroomRig.runUntilPageLoaded(webView);

        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        File index = new File(page.getPath());
        assertEquals(classroom.getFilesDir() + "/efoffline/WebContent/1.4.0/index.html", index.getPath());
        assertTrue(new String(Files.readAllBytes(index.toPath())).contains("content=\"1.4.0\""));
        assertEquals("token-7", page.getQueryParameter("token"));
        assertEquals("key-7", page.getQueryParameter("accesskey"));
        // ClassroomRig sets webBootstrapUrl to API_PATH + "bootstrap", and this expects the page
        // to get that path joined to the server url.
        assertEquals(server.url() + "/evc15/meeting/api/bootstrap", page.getQueryParameter("bootstrap_url"));
        assertEquals("1.4.0", AppPreference.getInstance().getWebContainerVersion().getVersion());
        // The list is fetched once, and runUntil keeps checking that same object, so new tracking
        // posts must be added to this list for the wait to end.
        List<Map<String, String>> tracked = (List<Map<String, String>>) server.store.get("classroom.tracking");
        ClassroomRig.runUntil("the load tracking", () -> tracked.stream().anyMatch(
                post -> "LoadRoomStart".equals(post.get("b")) && "7".equals(post.get("ci")) && "token-7".equals(post.get("attendanceToken"))));
    }

    @Test
    public void aBase64TokenAndAnEscapedAddressReachThePageAsSent() throws Exception {
        BackendServer server = BackendServer.start(0);
        server.store.put("classroom.version", "1.4.0");
        EvcLauncher launcher = ClassroomRig.launcher(server);
        // Set through ClassroomContext after the launcher is built, so the launch reads these
        // values instead of the ones ClassroomRig gave. Here the version url is absolute.
        ClassroomContext.getUserBootstrapInfo().webResourceVersionUrl = server.url() + ClassroomRoutes.BUNDLE_PATH + "version.json";
        ClassroomContext.getUserBootstrapInfo().resourceCdnDomain = server.url() + "/class%20assets/";

        // The token holds '+', '/' and '=', which form encoding can turn into spaces or escapes.
        // getQueryParameter must still return it exactly.
        Activity classroom = ClassroomRig.enterClass(launcher, "dG9r+ZW4/Nw==", "7").get();
        ClassroomWebView webView = ClassroomRig.webView(classroom);
        ClassroomRig.runUntilPageLoaded(webView);

        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("dG9r+ZW4/Nw==", page.getQueryParameter("token"));
        // getQueryParameter decodes the query once. Because the result still holds "%20", the
        // escape in the address was kept as sent and not decoded to a space.
        assertEquals(server.url() + "/class%20assets/", page.getQueryParameter("resource_base"));
    }
}
