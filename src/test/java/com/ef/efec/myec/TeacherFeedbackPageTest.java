/*
 * Checks that the teacher feedback screen loads its page from the rig's server and that the page
 * lists a class the learner attended. The test reads the URL the screen handed to its WebView and
 * fetches that URL itself. It then checks the returned HTML for the heading and the attended
 * class's topic.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ef.efec.myec.ui.activity.MyPageTeacherFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class TeacherFeedbackPageTest {

    @Test
    public void theFeedbackPageListsTheClassesTheLearnerAttended() throws Exception {
        EfecRig rig = EfecRig.start();
        // The attended class is the one in slot 0 six days before the current UTC date.
        long attended = EfecRoutes.classIdOn(java.time.LocalDate.now(java.time.ZoneOffset.UTC).minusDays(6), 0);
        MyPageTeacherFeedbackActivity screen = Robolectric.buildActivity(MyPageTeacherFeedbackActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.my_webview);
        // Robolectric's WebView shadow records the loaded URL rather than rendering it, so the
        // page is fetched below over a plain connection.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(rig.server.url() + EfecRoutes.PAGE_PATH + "mypage/"));

        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("<h1>Teacher feedback</h1>") && html.contains("Topic " + attended));
    }
}
