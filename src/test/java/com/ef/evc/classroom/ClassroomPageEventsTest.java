/*
 * Drives a loaded classroom page through its bridge messages and checks how the native side
 * responds. The first test sends jsReady, the RTC setup, the participants and userJoined. It waits
 * for RtcEngine to join, checks the provider view, the last video pod and that ClassroomService
 * was started, then sends a classend event. The second test switches the RTC setup to the spaces
 * layout and shows that replaying the participant list leaves one student pod in the split layout.
 */
package com.ef.evc.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.ef.evc.classroom.main.videopod.VideoPodView;
import com.ef.evc.classroom.service.ClassroomService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.ClassroomRoutes;
import io.agora.rtc.RtcEngine;

@RunWith(RobolectricTestRunner.class)
public class ClassroomPageEventsTest {

    @Test
    public void pageEventsJoinRtcShowTheVideoPodAndEndTheClass() throws Exception {
        BackendServer server = BackendServer.start(0);
        server.store.put("classroom.version", "1.5.0");
        // The class began a minute ago and runs for an hour, so it is in progress when the page
        // boots.
        long now = System.currentTimeMillis();
        ClassroomRoutes.addClass(server, "token-8", new ClassroomRoutes.ClassInfo("8", "42", now - 60000, now + 3600000));
        Activity classroom = ClassroomRig.enterLoadedClass(server, "token-8", "8");
        ClassroomRig.Page page = new ClassroomRig.Page(classroom);

        JsonObject bootstrap = JsonParser.parseString(page.bootstrap()).getAsJsonObject();
        page.send("jsReady", "{}");
        // The RTC setup is echoed back from the page's own bootstrap.
        page.send("setupRTCProvider", bootstrap.get("rtc").toString());
        page.send("setParticipants", "{\"participants\":" + bootstrap.get("participants") + "}");
        page.send("userJoined", "{}");
        // runUntil polls until an engine exists and has a local canvas set.
        ClassroomRig.runUntil("the rtc join", () -> RtcEngine.current() != null && RtcEngine.current().localCanvas != null);

        // The channel is "class-8" for class id "8".
        assertEquals("class-8", RtcEngine.current().channel);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.provider_view).getVisibility());
        LinearLayout pods = classroom.findViewById(R.id.evc_video_container);
        // The newest pod is the container's last child; it belongs to rtcId "42", the second
        // argument of ClassInfo.
        VideoPodView pod = (VideoPodView) pods.getChildAt(pods.getChildCount() - 1);
        assertEquals("42", pod.getParticipant().getRtcId());
        assertTrue(pod.getVideoContainer().getChildCount() > 0);
        // Polls until a service start is queued; getNextStartedService then takes it.
        ClassroomRig.runUntil("the classroom shown", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClassroomService.class.getName(), service.getComponent().getClassName());

        page.send("notifyEvent", "{\"type\":\"classend\"}");

        // classend releases the engine but keeps the activity open.
        assertNull(RtcEngine.current());
        assertFalse(classroom.isFinishing());
    }

    @Test
    public void aSpacesClassKeepsOnePodPerStudentAndShowsItInTheSplitLayout() throws Exception {
        BackendServer server = BackendServer.start(0);
        server.store.put("classroom.version", "1.5.0");
        long now = System.currentTimeMillis();
        ClassroomRoutes.addClass(server, "token-9", new ClassroomRoutes.ClassInfo("9", "42", now - 60000, now + 3600000));
        Activity classroom = ClassroomRig.enterLoadedClass(server, "token-9", "9");
        ClassroomRig.Page page = new ClassroomRig.Page(classroom);
        JsonObject bootstrap = JsonParser.parseString(page.bootstrap()).getAsJsonObject();
        page.send("jsReady", "{}");
        // Same setup, with the adults_spaces layout name in place of adults_gl_v2.
        page.send("setupRTCProvider", bootstrap.get("rtc").toString().replace("adults_gl_v2", "adults_spaces"));
        String me = "{\"id\":\"42\",\"rtcId\":\"42\",\"role\":\"participant\",\"isCurrentUser\":true}";
        String other = "{\"id\":\"43\",\"rtcId\":\"43\",\"role\":\"participant\"}";

        // An empty list clears the participants, so the same two are added again over their pods.
        page.send("setParticipants", "{\"participants\":[" + me + "," + other + "]}");
        page.send("setParticipants", "{\"participants\":[]}");
        page.send("setParticipants", "{\"participants\":[" + me + "," + other + "]}");
        // The final list holds only 43, so the student row ends with a single pod for 43.
        page.send("setParticipants", "{\"participants\":[" + other + "]}");

        LinearLayout students = classroom.findViewById(R.id.space_video_student);
        assertEquals(1, students.getChildCount());
        assertEquals("43", ((VideoPodView) students.getChildAt(0)).getParticipant().getRtcId());
        // Waits until the space is laid out, since the click and the height check below need
        // measured views.
        ClassroomRig.runUntil("the space laid out", () -> classroom.findViewById(R.id.space_view).getWidth() > 0);
        classroom.findViewById(R.id.space_bg).performClick();
        // After space_bg is clicked, the student pod has a positive height.
        assertTrue(students.getChildAt(0).getLayoutParams().height > 0);
    }
}
