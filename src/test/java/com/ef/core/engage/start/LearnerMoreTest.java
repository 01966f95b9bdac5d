package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LegalPageActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.BookingHistoryListActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingStatusInstructionActivity;
import com.ef.efec.myec.deprecatedui.activity.BookmarkListActivity;
import com.ef.efec.myec.deprecatedui.activity.LibraryActivity;
import com.ef.efec.myec.deprecatedui.activity.MaterialViewerActivity;
import com.ef.efec.myec.deprecatedui.activity.MyPageTeacherFeedbackActivity;
import com.ef.efec.myec.deprecatedui.activity.SettingsNotificationCenterNewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * More of the learner's jobs (deprecatedui) on one sign-in (an app start of its own: run in a JVM of its own): the
 * ME tab's rows (notifications, teacher feedback, library, bookmarks, booking history), the BOOK tab's status legend,
 * the settings' privacy policy, online class guide, push notification text, school distance, password reset and, on the next start,
 * the legal page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LearnerMoreTest {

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
    public void learnerUsesTheMeTabAndSettingsRows() throws Exception {
        Walker walker = new Walker(System.out);
        assertTrue(LearnerHomeTest.signIn(walker) instanceof CourseOverviewActivity);

        bookTabExplainsTheClassStatuses(walker);
        notificationsListTheReminders(walker);
        teacherFeedbackShowsTheTeachersWords(walker);
        libraryAndBookmarksOpen(walker);
        bookingHistoryListsThePastClass(walker);
        privacyPolicyLoads(walker);
        onlineClassGuideOpens(walker);
        pushNotificationTextShows(walker);
        schoolDistanceSwitchesOn(walker);
        passwordResetOpensTheSchoolsPage(walker);
        legalPageOpensOnTheNextStart(walker);
    }

    /** The BOOK tab's info button explains each class status. */
    private void bookTabExplainsTheClassStatuses(Walker walker) {
        walker.step("tap:Book");
        Activity legend = walker.step("click:image_info");
        assertTrue("the info button opens " + legend, legend instanceof BookingStatusInstructionActivity);
        assertEquals("Class status recommend", text(legend, com.ef.efec.myec.R.id.tv_description));
        walker.step("back");
    }

    /** The ME tab's notifications row lists the learner's class reminders. */
    private void notificationsListTheReminders(Walker walker) {
        walker.step("tap:Me");
        Activity center = walker.step("click:item_notification");
        assertTrue("the notifications row opens " + center, center instanceof SettingsNotificationCenterNewActivity);
        assertEquals("Class reminder 1", text(center, com.ef.efec.myec.R.id.notification_tv));
        walker.step("back");
    }

    /** The teacher feedback row shows the learner's page with the teachers' words. */
    private void teacherFeedbackShowsTheTeachersWords(Walker walker) {
        Activity feedback = walker.step("click:item_teacher_feedback");
        assertTrue("the teacher feedback row opens " + feedback, feedback instanceof MyPageTeacherFeedbackActivity);
        String url = webView(feedback).getUrl();
        assertTrue(url, url.contains("/efec/page/mypage/10001?"));
        walker.step("back");
    }

    /** The library and bookmark rows open their lists (empty before anything is kept). */
    private void libraryAndBookmarksOpen(Walker walker) {
        assertTrue(walker.step("click:item_library") instanceof LibraryActivity);
        walker.step("back");
        assertTrue(walker.step("click:item_book_marks") instanceof BookmarkListActivity);
        walker.step("back");
    }

    /** The booking history row lists the learner's past class. */
    private void bookingHistoryListsThePastClass(Walker walker) {
        Activity history = walker.step("click:item_booking_history");
        assertTrue("the booking history row opens " + history, history instanceof BookingHistoryListActivity);
        assertTrue(text(history, com.ef.efec.myec.R.id.tv_topic).startsWith("Topic "));
        walker.step("back");
    }

    /** The settings' privacy policy row loads the school's page. */
    private void privacyPolicyLoads(Walker walker) {
        assertTrue(walker.step("click:image_setting") instanceof SettingMenuActivity);
        Activity legal = walker.step("click:itemPrivacyPolicy");
        assertTrue("the privacy policy row opens " + legal, legal instanceof EngageLegalActivity);
        String url = webView(legal).getUrl();
        assertTrue(url, url.contains("/legal/privacy-policy"));
        walker.step("back");
    }

    /** The online class guide row opens the guide's document. */
    private void onlineClassGuideOpens(Walker walker) {
        Activity guide = walker.step("click:itemOcClass");
        assertTrue("the online class row opens " + guide, guide instanceof MaterialViewerActivity);
        walker.step("back");
    }

    /** The push notification row shows what the app's pushes are for. */
    private void pushNotificationTextShows(Walker walker) {
        Activity settings = walker.step("click:itemTextNotification");
        TextView content = settings.findViewById(R.id.content);
        assertTrue("the push notification text shows no content", content != null && content.isShown());
        walker.step("back");
    }

    /** Showing the school distance, with the location allowed, leaves the switch on and the option stored. */
    private void schoolDistanceSwitchesOn(Walker walker) {
        walker.step("click:switcherSchoolDistance");
        Activity settings = walker.step("grant:ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION");
        assertTrue(((CompoundButton) settings.findViewById(R.id.switcherSchoolDistance)).isChecked());
        assertEquals("show", EFECApplication.getInstance().getUserCenterDistanceOption());
    }

    /** Update password asks the school for the reset page and opens it in the browser. */
    private void passwordResetOpensTheSchoolsPage(Walker walker) throws InterruptedException {
        walker.top().findViewById(R.id.itemUpdatePassowrd).performClick();
        Intent browser = null;
        for (int i = 0; i < 100 && browser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            browser = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            Thread.sleep(100);
        }
        assertNotNull("update password opens no page", browser);
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/resetpassword?user=learner"));
    }

    /** On the next start the settings offer the school's legal page, which the row opens. */
    private void legalPageOpensOnTheNextStart(Walker walker) {
        walker.walk("back;back");
        walker.launch(20);
        assertTrue(walker.top() instanceof CourseOverviewActivity);
        walker.walk("tap:Me;click:image_setting");
        Activity legal = walker.step("click:itemLegalPage");
        assertTrue("the legal page row opens " + legal, legal instanceof LegalPageActivity);
        String url = webView(legal).getUrl();
        assertTrue(url, url.contains("/legal/terms"));
    }

    private static WebView webView(Activity screen) {
        return findWebView(screen.getWindow().getDecorView());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
