package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.efec.myec.deprecatedui.activity.SettingsEliteCardV2Activity;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The learner's ME tab (deprecatedui) on one sign-in (an app start of its own: run in a JVM of its own): the
 * profile and elite card, the settings' sync, tracking and cellular switches, feedback and display language, a
 * monthly-report notification, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LearnerSettingsTest {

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
    public void learnerKeepsProfileAndSettings() throws Exception {
        Walker walker = new Walker(System.out);
        assertTrue(LearnerHomeTest.signIn(walker) instanceof CourseOverviewActivity);

        profileShowsTheAccount(walker);
        syncShowsTheLastSyncTime(walker);
        trackingSwitchesOff(walker);
        cellularDownloadsSwitchOff(walker);
        feedbackReachesTheSchool(walker);
        monthlyReportNotificationOpensTheReport(walker);
        displayLanguageChanges(walker);
        logoutLeavesForTheWelcome(walker);
    }

    /** The ME tab's title bar opens the profile with the learner's account. */
    private void profileShowsTheAccount(Walker walker) {
        walker.step("tap:Me");
        Activity profile = walker.step("click:title_bar");
        assertTrue("the title bar opens " + profile, profile instanceof ProfileActivity);
        assertEquals("learner", text(profile, R.id.textviewUserId));
        assertEquals("learner@example.com", text(profile, R.id.textviewAccount));
        assertEquals("Level 1", text(profile, R.id.textviewStageLevel));
        eliteCardShows(walker);
        walker.step("back");
    }

    /** The profile's card row opens the learner's elite card. */
    private void eliteCardShows(Walker walker) {
        Activity card = walker.step("click:itemCardNo");
        assertTrue("the card row opens " + card, card instanceof SettingsEliteCardV2Activity);
        assertEquals("learner", text(card, R.id.tv_user_name));
        walker.step("back");
    }

    /** "Sync" syncs with the school and then shows when it last did: today. */
    private void syncShowsTheLastSyncTime(Walker walker) {
        Activity settings = walker.step("click:image_setting");
        assertTrue("the settings button opens " + settings, settings instanceof SettingMenuActivity);
        TextView lastSync = settings.findViewById(R.id.textViewLastSyncTime);
        walker.step("click:itemSync");
        for (int i = 0; i < 10 && !lastSync.isShown(); i++) {
            walker.step("wait:1");
        }
        assertEquals(" (Last time: Today)", lastSync.getText().toString());
    }

    /** Turning tracking off, confirmed, leaves the switch off and the setting stored. */
    private void trackingSwitchesOff(Walker walker) {
        CompoundButton tracking = walker.top().findViewById(R.id.trackingSwitcher);
        assertTrue(tracking.isChecked());
        walker.walk("click:trackingSwitcher;click:button1");
        assertFalse(tracking.isChecked());
        assertEquals("trackingDisabled", CacheDataManager.getInstance().getCacheValue("trackingConfiguration"));
    }

    /** Turning off downloads over the cellular network stores the setting. */
    private void cellularDownloadsSwitchOff(Walker walker) {
        walker.step("click:switcherDownloadCellular");
        assertFalse(((CompoundButton) walker.top().findViewById(R.id.switcherDownloadCellular)).isChecked());
        assertEquals("cellularDataDisabled", CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration"));
    }

    /** A problem report reaches the school's contact service with the learner's words. */
    private void feedbackReachesTheSchool(Walker walker) {
        walker.walk("grant:WRITE_EXTERNAL_STORAGE;click:itemProblemFeedback;click:textview_report_problem;"
                + "type:editTextDescription=The audio stops in lesson 2");
        assertTrue(walker.step("click:btn_submit") instanceof SendFeedbackSuccessActivity);
        boolean received = false;
        for (Map<String, String> fields : LearnerHomeTest.school().contactCases) {
            // The app puts the device's details before the learner's words.
            received |= fields.get("comments").endsWith("The audio stops in lesson 2");
        }
        assertTrue("the school received no case with the report", received);
        walker.walk("click:btn_close;back");
    }

    /** Tapping a pushed monthly-report notification opens the report page it names. */
    private void monthlyReportNotificationOpensTheReport(Walker walker) {
        walker.step("push:{\"type\":\"monthlyreport\",\"title\":\"Your report\",\"body\":\"November\","
                + "\"extra\":{\"url\":\"/monthly-report?month=11\"}}");
        Activity report = walker.step("notification");
        assertTrue("the notification opens " + report, report instanceof MonthlyReportWebActivity);
        String url = ((WebView) report.findViewById(R.id.monthly_report_web_view)).getUrl();
        assertTrue(url, url.endsWith("/monthly-report?month=11&lng=en&inApp=true"));
        walker.step("back");
    }

    /** Picking another display language returns home; the settings then name it. */
    private void displayLanguageChanges(Walker walker) {
        walker.walk("tap:Me;click:image_setting;click:itemLanguage");
        assertTrue(walker.step("tap:简体中文") instanceof CourseOverviewActivity);
        walker.step("tap:Me");
        Activity settings = walker.step("click:image_setting");
        assertEquals("简体中文", text(settings, R.id.currentLanguageName));
        walker.step("back");
    }

    /** Logging out from the profile leaves for the welcome screen. */
    private void logoutLeavesForTheWelcome(Walker walker) {
        walker.step("click:title_bar");
        assertTrue(walker.step("click:itemLogout") instanceof WelcomeActivity);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
