/*
 * Checks that two back presses in a loaded classroom finish the activity and leave the WebView on
 * a blank page. The class is entered through a launcher on a fresh BackendServer, which is stopped
 * after each test.
 */
package com.ef.evc.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc.classroom.main.views.ClassroomWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClassroomExitTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void backTwiceLeavesTheClassroom() throws Exception {
        ActivityController<ClassroomMainActivity> classroom =
                ClassroomRig.enterClass(ClassroomRig.launcher(BackendServer.start(0)), "token-3", "3");
        ClassroomWebView page = ClassroomRig.webView(classroom.get());
        ClassroomRig.runUntilPageLoaded(page);

        // Only key-up events are sent, twice in a row.
        classroom.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        classroom.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ClassroomRig.runUntil("the classroom to finish", classroom.get()::isFinishing);
        // The lifecycle is run through destroy before the WebView's last URL is checked.
        classroom.pause().stop().destroy();

        // The classroom page is left for a blank one.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }
}
