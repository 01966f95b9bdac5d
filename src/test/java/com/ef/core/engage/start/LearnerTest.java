package com.ef.core.engage.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.AdvertisementActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ChangeCourseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.widget.VerticalDragSequencingView;
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LegalPageActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LessonActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ModuleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.activity.WritingFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CongratulationSuperScholarView;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler;
import com.ef.core.engage.ui.evaluation.EvaluationActivity;
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel;
import com.ef.core.engage.ui.screens.activity.AuthenticationSecurityCodeActivity;
import com.ef.core.engage.ui.screens.activity.LoginActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.activity.BookingHistoryListActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingStatusInstructionActivity;
import com.ef.efec.myec.deprecatedui.activity.BookmarkListActivity;
import com.ef.efec.myec.deprecatedui.activity.LibraryActivity;
import com.ef.efec.myec.deprecatedui.activity.MyPageBookingCardListActivity;
import com.ef.efec.myec.deprecatedui.activity.MyPageTeacherFeedbackActivity;
import com.ef.efec.myec.deprecatedui.activity.SettingsEliteCardV2Activity;
import com.ef.efec.myec.deprecatedui.activity.SettingsNotificationCenterNewActivity;
import com.ef.efec.myec.deprecatedui.activity.SettingsOnlineOcVideoActivity;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.LoadQuestionnaire;
import com.ef.evc2015.mybooking.MyBookingActivity;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.EfecRoutes;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The learner's jobs (deprecatedui), one after another on one app start (the app keeps process-wide state: run in a
 * JVM of its own): the sign-in; the home's unit pages, BOOK and ATTEND tabs, career-track banner, a unit's and a
 * module's download, an unheard enrollment retry's success and the deletion of downloaded content; the ME tab's
 * profile, elite card and settings (sync,
 * tracking, cellular downloads, feedback), a monthly-report push; the BOOK tab's status legend, the ME tab's
 * notifications, teacher feedback, library, bookmarks and booking history; the settings' privacy policy, online class
 * video, push text, school distance and password reset; the booking card scan, the profile photo, the security-code
 * title; the booking
 * module's bookmarks, EC class, centre filter, coupons, messages, check-in, tech check, forced upgrade and expired
 * session; changing
 * course, level 2's writing module and its teacher's feedback, coming back to the app (then the settings' legal page), the display language, logging out; then the
 * sign-in by a texted code and, signed out again, a member without enrollment sent to placement, and its questionnaire.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class, shadows = {Walker.Lens.class, Walker.Pictures.class, Walker.Decoder.class,
        Walker.Geometry.class})
public class LearnerTest {
    private Walker walker;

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
    public void learnerGoesThroughTheJobs() throws Exception {
        walker = new Walker(System.out);
        Activity home = signedInLearnerReachesTheHome();
        firstBookingLinkAfterSignInOpensItsClass();

        homeListsLessons(home);
        bookTabShowsBooking(home);
        superScholarViewBuilds(home);
        careerTrackBannerOpensItsPage(home);
        careerTrackBannerCloses(home);
        contentUpgradeAsksForTheLearnersChoice();
        lessonListsModulesAndModuleDownloads(home);
        finishedUnitsCouponShows();
        unheardEnrollmentRetrySuccessReopensSubmissions();
        unitDownloads(home);
        courseContentDeletes(home);
        sequencingQuestionAnsweredByDraggingShowsTheSentence();
        attendTabOpensClassLists();

        profileShowsTheAccount();
        syncShowsTheLastSyncTime();
        trackingSwitchesOff();
        cellularDownloadsSwitchOff();
        feedbackReachesTheSchool();
        monthlyReportNotificationOpensTheReport();
        bookTabExplainsTheClassStatuses();
        notificationsListTheReminders();
        teacherFeedbackShowsTheTeachersWords();
        libraryAndBookmarksOpen();
        bookingHistoryListsThePastClass();
        privacyPolicyLoads();
        onlineClassGuideOpens();
        pushNotificationTextShows();
        schoolDistanceSwitchesOn();
        passwordResetOpensTheSchoolsPage();

        scanAsksForTheCameraThenScans();
        profilePhotoFromTheAlbumOrTheCameraIsCroppedSentAndShown();
        securityCodeTitleLinksTheHelpLinesNumber();
        bookingJobs();

        courseChanges();
        writingModulesGapIsFilledAndItsParagraphGetsTheTeachersFeedback();
        comingBackOpensTheHomeDirectly();
        legalPageOpensOnTheNextStart();
        displayLanguageChanges();
        logoutLeavesForTheWelcome();
        wrongCodeIsRefusedAndTheRightOneSignsIn();
        memberWithoutEnrollmentReachesPlacement();
        placementTestFinishedShowsTheResult();
        questionnaireIsStoredWhenItsLoadedEventFires();
    }

    /** A signed-out learner signs in from the launcher and reaches the home of the other users (deprecatedui). */
    private Activity signedInLearnerReachesTheHome() {
        walker.launch(20);
        Activity home = signIn(SchoolRoutes.USER_NAME, CourseOverviewActivity.class);
        assertEquals(CourseOverviewActivity.class, home.getClass());
        return home;
    }

    /** The first booking link after the sign-in opens its class: the app counts as started, so it is not restarted. */
    private void firstBookingLinkAfterSignInOpensItsClass() {
        long classId = EfecRoutes.classIdOn(efec().firstDay, 0);
        Activity details = walker.step("open:engage://launchapp?action=showCurrentClass&provider=EcPlatform&classId=" + classId);
        assertTrue("the booking link opens " + details, details instanceof com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity);
        assertEquals("Topic " + classId, text(details, com.ef.efec.myec.R.id.tv_topic));
        walker.step("back");
    }

    /** On the web sign-in page from the welcome screen; the sign-in step settles on the screen expected, else it is waited for. */
    private Activity signIn(String userName, Class<? extends Activity> expected) {
        walker.walk("click:memberEntry;click:passwordLogin;type:username=" + userName + ";type:password="
                + SchoolRoutes.PASSWORD + ";click:signin");
        return reach(expected);
    }

    /** The top screen if it is the one expected, else the next one within 30 s. */
    private Activity reach(Class<? extends Activity> expected) {
        return expected.isInstance(walker.top()) ? walker.top() : walker.waitForScreen(30);
    }

    private void homeListsLessons(Activity home) {
        RecyclerView lessons = home.findViewById(R.id.unit_lessons_page);
        assertTrue("the unit page gives its lesson list no room", lessons.getHeight() > 0);
        assertTrue("the unit page lists no lesson", lessons.getChildCount() > 0);
    }

    private void bookTabShowsBooking(Activity home) {
        int book = ((CourseOverviewActivity<?>) home).getPageTypeList().indexOf(CourseOverviewActivity.PageType.BOOK);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_view)).selectTab(book);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = home.findViewById(R.id.content_holder);
        assertEquals(R.id.booking_top_parent, content.getChildAt(0).getId());
        walker.step("tap:Courses");
    }

    private void superScholarViewBuilds(Activity home) {
        CongratulationSuperScholarView scholar = new CongratulationSuperScholarView(home);
        assertTrue(scholar.findViewById(R.id.title_text) instanceof TextView);
    }

    /** The banner shows once the school says so (the learner has progress in the level); tapping it opens its page. */
    private void careerTrackBannerOpensItsPage(Activity home) {
        assertFalse("the career-track banner shows unasked", home.findViewById(R.id.closeImageButton).isShown());
        school().progress.computeIfAbsent(SchoolRoutes.MEMBER_ID, id -> new ConcurrentHashMap<>()).put(1001211, 100);
        walker.step("home:5");
        Activity page = walker.step("click:careerTrackBannerTitleTextView");
        assertTrue("the banner opens " + page, page instanceof AdvertisementActivity);
        assertTrue(webView(page).getUrl(), webView(page).getUrl().contains(SchoolRoutes.LEGAL_PAGE));
        walker.step("back");
    }

    /** Closing the career-track banner (shown again by the school) hides it and tells the school. */
    private void careerTrackBannerCloses(Activity home) {
        school().careerTrackClosed.clear();
        walker.step("home:5");
        View banner = home.findViewById(R.id.closeImageButton);
        assertTrue("the career-track banner shows", banner != null && banner.isShown());
        walker.step("click:closeImageButton");
        assertFalse("the career-track banner stays after its close button", banner.isShown());
        assertTrue("the school hears nothing of the closed banner", school().careerTrackClosed.contains(SchoolRoutes.MEMBER_ID));
    }

    /**
     * A new course version waits for the learner (-Dbackend.contentUpgradeDue): the home asks how to move to it, and the
     * school keeps the choice.
     */
    private void contentUpgradeAsksForTheLearnersChoice() {
        System.setProperty("backend.contentUpgradeDue", SchoolRoutes.USER_NAME);
        walker.step("home:5");
        walker.step("click:cancel_button");
        assertEquals("future", school().upgradeStrategies.get(SchoolRoutes.MEMBER_ID));
        assertFalse("the upgrade dialog stays", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A lesson row opens the lesson with its modules; a module downloads its content and offers to start. */
    private void lessonListsModulesAndModuleDownloads(Activity home) {
        RecyclerView lessons = unitPage(home, "Unit 1.1").findViewById(R.id.unit_lessons_page);
        lessons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity lesson = walker.waitForScreen(10);
        assertTrue("the lesson row opens " + lesson, lesson instanceof LessonActivity);
        walker.step("click:image_collapse");
        assertEquals("Lesson 1.1.1", text(lesson, R.id.textview_title));
        GridView modules = lesson.findViewById(R.id.template_menu);
        assertEquals(2, modules.getCount());
        assertArrayEquals(new String[]{"Vocabulary", "Listening"}, new String[]{
                ((TextView) modules.getChildAt(0).findViewById(R.id.text)).getText().toString(),
                ((TextView) modules.getChildAt(1).findViewById(R.id.text)).getText().toString()});

        Activity module = walker.step("row:template_menu#1");
        assertTrue("the module tile opens " + module, module instanceof ModuleActivity);
        assertEquals("Vocabulary", text(module, R.id.module_text));
        walker.walk("click:download_button;click:button1");
        assertTrue("the downloaded module offers no start", module.findViewById(R.id.start_activity).isShown());
        walker.walk("back;back");
        assertTrue("back leads to " + walker.top(), walker.top() instanceof CourseOverviewActivity);
    }

    /**
     * Unit 1.1 finished, its first module (downloaded above) played last: no achievement is asked (the learner has no
     * study plan); back from the background, the home moves on to unit 1.2 and shows unit 1.1's coupon; "got it" marks
     * it shown.
     */
    private void finishedUnitsCouponShows() {
        for (int module : new int[]{1001112, 1001121, 1001122}) {
            school().progress.get(SchoolRoutes.MEMBER_ID).put(module, 100);
        }
        walker.walk("home:5;tap:Lesson 1.1.1;click:image_collapse;row:template_menu#1;grant:RECORD_AUDIO;click:start_activity;"
                + "click:startRolePlayBtn;tap:an apple;wait;click:text_continue;back");
        assertEquals(null, lastSent("ec_studyplanachievementafterunit"));
        walker.walk("home:5;click:gotItBtn");
        Map<?, ?> shown = (Map<?, ?>) BackendServer.running().store.get("shownCoupons");
        assertTrue("unit 1.1's coupon was not shown", String.valueOf(shown.get(SchoolRoutes.MEMBER_ID)).contains("1/1"));
    }

    /**
     * A unit move-on whose sync retry succeeds while no screen listens (the home paused): enrollment submissions are
     * open again.
     */
    private void unheardEnrollmentRetrySuccessReopensSubmissions() {
        EnrollmentSyncHandler sync = new EnrollmentSyncHandler();
        EnrollableLevel enrolled = EFDroidApp.get().getDomainProvider().getUser().getCurrentEnrolledLevel();
        sync.setEnrollmentInfoBeforeSync(enrolled.getLevelId(), enrolled.getUnitId() - 1);
        sync.processEnrollmentResult(-112);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("enrollment submissions stay blocked after the retry succeeded", sync.canSubmitEnrollment());
    }

    /** The unit's download button downloads its content (after the size prompt) and then hides. */
    private void unitDownloads(Activity home) {
        View button = unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar);
        assertTrue("unit 1.2 offers no download", button.isShown());
        button.performClick();
        walker.walk("wait:2;click:button1;wait:5");
        assertEquals("unit 1.2 still offers its download", View.GONE, unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar).getVisibility());
    }

    /** Settings' "delete course content", confirmed, removes the downloaded unit: the home offers its download again. */
    private void courseContentDeletes(Activity home) {
        walker.walk("tap:Me;click:image_setting;click:itemDeleteContent;click:button1");
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
        walker.walk("back;tap:Courses");
        assertTrue("unit 1.2 offers no download after its content was deleted",
                unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar).isShown());
    }

    /** Lesson 1.2.1's sequencing question, its words dragged into order by their handles, is right: the sentence shows. */
    private void sequencingQuestionAnsweredByDraggingShowsTheSentence() {
        walker.walk("scroll:unit_viewpager=1;tap:Lesson 1.2.1;click:image_collapse;row:template_menu#1;click:download_button;"
                + "click:button1;grant:RECORD_AUDIO;click:start_activity;click:startRolePlayBtn");
        VerticalDragSequencingView words = walker.top().findViewById(R.id.sequencingView);
        String[] sentence = {"This", "is", "an", "apple"};
        for (int i = 1; i < sentence.length; i++) {
            int at = i;
            while (!words.getItemByPosition(at).equals(sentence[i])) {
                at++;
            }
            if (at != i) {
                walker.step("drag:sequencingView#" + (at + 1) + "=" + (i + 1) + "@indicatorLayout");
            }
        }
        walker.step("click:checkBtn");
        assertEquals("This\n\nis\n\nan\n\napple\n\n", text(walker.top(), R.id.answer));
        walker.walk("back;click:quitBtn;back");
    }

    /** The ATTEND tab opens the online classes and the centre classes. */
    private void attendTabOpensClassLists() {
        walker.step("tap:Attend");
        assertTrue(walker.step("click:onlineClass") instanceof MyBookingActivity);
        walker.step("back");
        assertTrue(walker.step("click:centerClass") instanceof MyPageBookingCardListActivity);
        walker.step("back");
    }

    /** The ME tab's title bar opens the profile with the learner's account; its card row opens the elite card. */
    private void profileShowsTheAccount() {
        walker.step("tap:Me");
        Activity profile = walker.step("click:title_bar");
        assertTrue("the title bar opens " + profile, profile instanceof ProfileActivity);
        assertEquals("learner", text(profile, R.id.textviewUserId));
        assertEquals("learner@example.com", text(profile, R.id.textviewAccount));
        assertEquals("Level 1", text(profile, R.id.textviewStageLevel));
        String start = text(profile, R.id.textviewStartDate);
        assertEquals(java.time.LocalDate.parse(start).plusYears(1).toString(), text(profile, R.id.textviewEndDate));
        Activity card = walker.step("click:itemCardNo");
        assertTrue("the card row opens " + card, card instanceof SettingsEliteCardV2Activity);
        assertEquals("learner", text(card, R.id.tv_user_name));
        walker.walk("back;back");
    }

    /** "Sync" syncs with the school and then shows when it last did: today. */
    private void syncShowsTheLastSyncTime() {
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
    private void trackingSwitchesOff() {
        CompoundButton tracking = walker.top().findViewById(R.id.trackingSwitcher);
        assertTrue(tracking.isChecked());
        walker.walk("click:trackingSwitcher;click:button1");
        assertFalse(tracking.isChecked());
        assertEquals("trackingDisabled", CacheDataManager.getInstance().getCacheValue("trackingConfiguration"));
    }

    /** Turning off downloads over the cellular network stores the setting. */
    private void cellularDownloadsSwitchOff() {
        walker.step("click:switcherDownloadCellular");
        assertFalse(((CompoundButton) walker.top().findViewById(R.id.switcherDownloadCellular)).isChecked());
        assertEquals("cellularDataDisabled", CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration"));
    }

    /** A problem report reaches the school's contact service with the learner's words. */
    private void feedbackReachesTheSchool() {
        walker.walk("grant:WRITE_EXTERNAL_STORAGE;click:itemProblemFeedback;click:textview_report_problem;"
                + "type:editTextDescription=The audio stops in lesson 2");
        assertTrue(walker.step("click:btn_submit") instanceof SendFeedbackSuccessActivity);
        boolean received = false;
        for (Map<String, String> fields : school().contactCases) {
            // The app puts the device's details before the learner's words.
            received |= fields.get("comments").endsWith("The audio stops in lesson 2");
        }
        assertTrue("the school received no case with the report", received);
        walker.walk("click:btn_close;back");
    }

    /** Tapping a pushed monthly-report notification opens the report page it names. */
    private void monthlyReportNotificationOpensTheReport() {
        walker.step("push:{\"type\":\"monthlyreport\",\"title\":\"Your report\",\"body\":\"November\","
                + "\"extra\":{\"url\":\"/monthly-report?month=11\"}}");
        Activity report = walker.step("notification");
        assertTrue("the notification opens " + report, report instanceof MonthlyReportWebActivity);
        String url = ((WebView) report.findViewById(R.id.monthly_report_web_view)).getUrl();
        assertTrue(url, url.endsWith("/monthly-report?month=11&lng=en&inApp=true"));
        walker.step("back");
    }

    /** The booking card list's scan asks for the camera through AndPermission's screen, then scans. */
    private void scanAsksForTheCameraThenScans() {
        walker.walk("start:" + MyPageBookingCardListActivity.class.getName() + ";click:image_right");
        assertEquals(PermissionActivity.class, walker.top().getClass());
        assertEquals(CaptureActivity.class, walker.step("grant:CAMERA").getClass());
        walker.walk("back;back");
    }

    /** After the scan, which asked for the camera first. */
    private void profilePhotoFromTheAlbumOrTheCameraIsCroppedSentAndShown() {
        walker.step("tap:Me");
        assertTrue(walker.step("click:title_bar") instanceof ProfileActivity);
        NewcomerTest.photosAreCroppedSentAndShown(walker, SchoolRoutes.MEMBER_ID);
        walker.step("back");
    }

    /** The BOOK tab's info button explains each class status. */
    private void bookTabExplainsTheClassStatuses() {
        walker.step("tap:Book");
        Activity legend = walker.step("click:image_info");
        assertTrue("the info button opens " + legend, legend instanceof BookingStatusInstructionActivity);
        assertEquals("Class status recommend", text(legend, com.ef.efec.myec.R.id.tv_description));
        walker.step("back");
    }

    /** The ME tab's notifications row lists the learner's class reminders. */
    private void notificationsListTheReminders() {
        walker.step("tap:Me");
        Activity center = walker.step("click:item_notification");
        assertTrue("the notifications row opens " + center, center instanceof SettingsNotificationCenterNewActivity);
        assertEquals("Class reminder 1", text(center, com.ef.efec.myec.R.id.notification_tv));
        walker.step("back");
    }

    /** The teacher feedback row shows the learner's page with the teachers' words. */
    private void teacherFeedbackShowsTheTeachersWords() {
        Activity feedback = walker.step("click:item_teacher_feedback");
        assertTrue("the teacher feedback row opens " + feedback, feedback instanceof MyPageTeacherFeedbackActivity);
        String url = webView(feedback).getUrl();
        assertTrue(url, url.contains("/efec/page/mypage/10001?"));
        walker.step("back");
    }

    /** The library and bookmark rows open their lists (empty before anything is kept). */
    private void libraryAndBookmarksOpen() {
        assertTrue(walker.step("click:item_library") instanceof LibraryActivity);
        walker.step("back");
        assertTrue(walker.step("click:item_book_marks") instanceof BookmarkListActivity);
        walker.step("back");
    }

    /** The booking history row lists the learner's past class. */
    private void bookingHistoryListsThePastClass() {
        Activity history = walker.step("click:item_booking_history");
        assertTrue("the booking history row opens " + history, history instanceof BookingHistoryListActivity);
        assertTrue(text(history, com.ef.efec.myec.R.id.tv_topic).startsWith("Topic "));
        walker.step("back");
    }

    /** The settings' privacy policy row loads the school's page. */
    private void privacyPolicyLoads() {
        assertTrue(walker.step("click:image_setting") instanceof SettingMenuActivity);
        Activity legal = walker.step("click:itemPrivacyPolicy");
        assertTrue("the privacy policy row opens " + legal, legal instanceof EngageLegalActivity);
        String url = webView(legal).getUrl();
        assertTrue(url, url.contains("/legal/privacy-policy"));
        walker.step("back");
    }

    /** The online class row opens the school's video on online classes, set up for the learner. */
    private void onlineClassGuideOpens() {
        Activity guide = walker.step("click:itemOcClass");
        assertTrue("the online class row opens " + guide, guide instanceof SettingsOnlineOcVideoActivity);
        walker.step("back");
    }

    /** The push notification row shows what the app's pushes are for. */
    private void pushNotificationTextShows() {
        Activity settings = walker.step("click:itemTextNotification");
        TextView content = settings.findViewById(R.id.content);
        assertTrue("the push notification text shows no content", content != null && content.isShown());
        // Made again, as the fragment manager makes it for a re-created activity, it shows the same text.
        Fragment again = new FragmentFactory().instantiate(getClass().getClassLoader(), SettingMenuActivity.NotificationDetails.class.getName());
        TextView shown = again.onCreateView(settings.getLayoutInflater(), null, null).findViewById(R.id.content);
        assertEquals(content.getText().toString(), shown.getText().toString());
        walker.step("back");
    }

    /** Showing the school distance, with the location allowed, leaves the switch on and the option stored. */
    private void schoolDistanceSwitchesOn() {
        walker.step("click:switcherSchoolDistance");
        Activity settings = walker.step("grant:ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION");
        assertTrue(((CompoundButton) settings.findViewById(R.id.switcherSchoolDistance)).isChecked());
        assertEquals("show", EFECApplication.getInstance().getUserCenterDistanceOption());
    }

    /** Update password asks the school for the reset page and opens it in the browser. */
    private void passwordResetOpensTheSchoolsPage() throws InterruptedException {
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
        walker.step("back");
    }

    /** Launched again, the settings offer the school's legal page, which the row opens. */
    private void legalPageOpensOnTheNextStart() {
        walker.walk("tap:Me;click:image_setting");
        Activity legal = walker.step("click:itemLegalPage");
        assertTrue("the legal page row opens " + legal, legal instanceof LegalPageActivity);
        String url = webView(legal).getUrl();
        assertTrue(url, url.contains("/legal/terms"));
        walker.walk("back;back");
    }

    /** The security-code screen's title, a blurb formatted with the help line's number, links that number. */
    private void securityCodeTitleLinksTheHelpLinesNumber() {
        walker.walk("start:" + AuthenticationSecurityCodeActivity.class.getName());
        TextView title = walker.top().findViewById(R.id.authenticationSecurityCodeTitle);
        Spanned text = (Spanned) title.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SECURITY_CODE_PHONE_NUMBER),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        walker.step("back");
    }

    /** From the ME tab the learner picks level 2: the home shows its units and the school enrolls the learner in it. */
    private void courseChanges() {
        walker.step("tap:Me");
        Activity courses = walker.step("click:course_item_parent");
        assertTrue("the course row opens " + courses, courses instanceof ChangeCourseActivity);
        Activity home = walker.step("tap:Level 2");
        assertTrue(home instanceof CourseOverviewActivity);
        assertEquals("Level 2", text(home, R.id.titleTextView));
        unitPage(home, "Unit 2.1");
        assertEquals(1002, school().enrollments.get(SchoolRoutes.MEMBER_ID)[1]);
    }

    /**
     * Level 2's writing module: its gap is filled from its choices and its paragraph written; the school keeps the
     * paragraph and the full score. Opened again, the paragraph's loaded status offers the teacher's feedback.
     * (Downloads over the cellular network, switched off before, are allowed again for the module's.)
     */
    private void writingModulesGapIsFilledAndItsParagraphGetsTheTeachersFeedback() {
        walker.walk("tap:Me;click:image_setting;click:switcherDownloadCellular;back;tap:Courses");
        String module = "start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:1002211"
                + "&lesson_id=i:100221&unit_id=i:10022;";
        walker.walk(module + "click:download_button;click:button1;click:start_activity;click:startRolePlayBtn;tap:_____;tap:an");
        assertEquals("I have an apple.", text(walker.top(), R.id.text_content));
        walker.walk("click:button_next;click:confirm_btn;type:editor_text=I have a big red book at home;click:button_next;wait:5");
        assertEquals("{I have a big red book at home}", school().writings.get(SchoolRoutes.MEMBER_ID).get(10022113)[0]);
        assertEquals(Integer.valueOf(100), school().progress.get(SchoolRoutes.MEMBER_ID).get(1002211));
        walker.walk("click:text_continue;" + module + "click:start_activity;click:startRolePlayBtn;tap:_____;tap:an;click:button_next");
        Activity feedback = walker.step("click:button_review");
        assertTrue("View feedback opens " + feedback, feedback instanceof WritingFeedbackActivity);
        assertEquals("Well done: 8 words.", text(feedback, R.id.feedback_info_notes_content));
        // The score's star info (its icon, at the score's right edge) opens each time it is asked for.
        for (int i = 0; i < 2; i++) {
            ((WritingFeedbackActivity) feedback).showScoreStarInfoPopup();
            assertTrue("the star info shows, time " + (i + 1), ShadowDialog.getLatestDialog().isShowing());
            walker.step("click:button1");
        }
        walker.walk("back;back;click:quitBtn");
    }

    /** Launched again after leaving, the app goes from its splash straight to the home of the course last chosen. */
    private void comingBackOpensTheHomeDirectly() {
        walker.step("back");
        walker.launch(20);
        Activity home = walker.top();
        assertTrue("launched again the app shows " + home, home instanceof CourseOverviewActivity);
        assertEquals("Level 2", text(home, R.id.titleTextView));
    }

    /** Picking another display language returns home; the settings then name it. */
    private void displayLanguageChanges() {
        walker.walk("tap:Me;click:image_setting;click:itemLanguage");
        assertTrue(walker.step("tap:简体中文") instanceof CourseOverviewActivity);
        walker.step("tap:Me");
        Activity settings = walker.step("click:image_setting");
        assertEquals("简体中文", text(settings, R.id.currentLanguageName));
        walker.step("back");
    }

    /** Logging out from the profile leaves for the welcome screen. */
    private void logoutLeavesForTheWelcome() {
        walker.step("click:title_bar");
        assertTrue(walker.step("click:itemLogout") instanceof WelcomeActivity);
    }

    /** Sign-in by a code texted to the learner's number: a wrong code is refused on the sign-in screen, the right one reaches the home. */
    private void wrongCodeIsRefusedAndTheRightOneSignsIn() {
        walker.walk("click:memberEntry;type:phoneNumber=" + StartRoutes.LEARNER_PHONE + ";click:sendCode");
        String code = school().codes.get(StartRoutes.LEARNER_PHONE);

        walker.walk("type:phoneCode=" + (code.equals("0000") ? "1111" : "0000") + ";click:phoneLogin");
        LoginActivity login = (LoginActivity) walker.top();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INVALID_PIN_ERROR),
                ((TextView) toast.getView().findViewById(com.ef.core.basecomponent.R.id.toast_text)).getText().toString());
        // The code field is cleared and shaken on the screen's thread.
        assertFalse(shadowOf(login.<View>findViewById(R.id.phoneCode)).getAnimations().isEmpty());

        walker.walk("type:phoneCode=" + code + ";click:phoneLogin");
        assertEquals(CourseOverviewActivity.class, reach(CourseOverviewActivity.class).getClass());
    }

    /** A member without enrollment on data store "cn1" signs in and is sent to placement. */
    private void memberWithoutEnrollmentReachesPlacement() {
        walker.walk("tap:Me;click:title_bar;click:itemLogout");
        assertEquals(EvaluationActivity.class, signIn(StartRoutes.PLACEMENT_USER_NAME, EvaluationActivity.class).getClass());
    }

    /** The placement test page, answered, scores the member its session cookie names; the app shows the result. */
    private void placementTestFinishedShowsTheResult() {
        walker.walk("click:next;click:text_parent#3;click:btnContinue;type:q0=am;type:q1=has;type:q2=went;type:q3=were");
        assertEquals(EvaluationActivity.class, walker.step("click:finish").getClass());
        assertEquals(Integer.valueOf(4), school().placementScores.get(StartRoutes.PLACEMENT_MEMBER_ID));
        assertEquals("100%", text(walker.top(), R.id.result));
    }

    /** The questionnaire's start loads it: who hears that it loaded finds it stored. */
    private void questionnaireIsStoredWhenItsLoadedEventFires() {
        OnBoardingTestResultViewModel model = ((EvaluationActivity<?>) walker.top()).getViewModel();
        LoadQuestionnaire[] stored = new LoadQuestionnaire[1];
        Observer<Boolean> listener = loaded -> stored[0] = model.getQuestionnaireLiveData().getValue();
        model.getQuestionnaireLoaded().observeForever(listener);
        walker.step("click:btn_start");
        model.getQuestionnaireLoaded().removeObserver(listener);
        assertNotNull(stored[0]);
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

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static View unitPage(Activity home, String title) {
        ViewGroup pager = home.findViewById(R.id.unit_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView unit = pager.getChildAt(i).findViewById(R.id.textViewTitle);
            if (unit != null && title.contentEquals(unit.getText())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("No unit page shows " + title);
    }

    // ---- the booking module: BOOK tab, messages, bookmarks, coupons, classroom stand-ins ----

    /** The booking module's jobs, from the home: each ends there. */
    private void bookingJobs() throws Exception {
        for (int i = 0; i < 5 && !(walker.top() instanceof CourseOverviewActivity); i++) {
            walker.step("back");
        }
        bookmarkedClassOpensAndComesBack();
        ecClassOpensItsDetails();
        centreFilterAsksForTheTickedCentreOnly();
        couponsShowTheirExpiryAndImages();
        messagesLeadToTheirJobs();
        checkInComesBeforeTheClassToken();
        classBookedLateInTheDayIsCheckedIn();
        techCheckCountsForTheClassEnteredAfterIt();
        bookingModulesForcedUpgradeOpens();
        expiredBookingSessionLogsOut();
    }

    private static EfecRoutes.Efec efec() {
        return EfecRoutes.efec(BackendServer.running());
    }

    /** A class opened from the bookmark list comes back to the list. */
    private void bookmarkedClassOpensAndComesBack() {
        efec().member(SchoolRoutes.MEMBER_ID).bookmarks.add(EfecRoutes.classIdOn(efec().firstDay, 0));
        walker.walk("tap:Me;click:item_book_marks");
        assertTrue(walker.step("click:infoLayout") instanceof com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity);
        assertTrue("back from the class leads to " + walker.step("back"), walker.top() instanceof BookmarkListActivity);
        walker.step("back");
    }

    /**
     * Today's EC class, fourth of the BOOK tab's centre classes (the stand-in's day as it starts in the morning, its
     * afternoon class at 14:00), opens the EC class details.
     */
    private void ecClassOpensItsDetails() {
        java.time.LocalDateTime started = efec().started;
        efec().started = efec().firstDay.atTime(8, 0);
        walker.step("tap:Book");
        Activity ec = walker.step("row:lv_class#6");
        assertTrue("the EC class opens " + ec, ec instanceof com.ef.efec.myec.deprecatedui.activity.BookingDetailsECActivity);
        assertEquals("Topic " + EfecRoutes.classIdOn(efec().firstDay, EfecRoutes.EC_SLOT), text(ec, com.ef.efec.myec.R.id.tv_topic));
        walker.step("back");
        efec().started = started;
    }

    /** The filter with only the second centre ticked asks for its classes; with no centre ticked it is refused. */
    private void centreFilterAsksForTheTickedCentreOnly() {
        walker.step("click:right_image");
        if (walker.top() instanceof PermissionActivity) {
            walker.step("grant:ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION");
        }
        walker.walk("click:cb_item_center_selected#1;click:cb_item_center_selected#2;click:tv_ok");
        assertTrue(lastSent("loadbookclasslist"), lastSent("loadbookclasslist").contains("\"schools\":[2]"));
        walker.walk("click:right_image;click:cb_item_center_selected#2;click:tv_ok");
        assertTrue(walker.top() instanceof com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsActivity);
        assertEquals("Filter select at least one school", ShadowToast.getTextOfLatestToast());
        walker.walk("click:cb_item_center_selected#1;click:tv_ok");
        assertTrue(lastSent("loadbookclasslist"), lastSent("loadbookclasslist").contains("\"schools\":[1]"));
    }

    /** The BOOK tab's coupons show their expiry dates and the stand-in's images. */
    private void couponsShowTheirExpiryAndImages() {
        Activity coupons = walker.step("click:image_coupon");
        assertTrue(coupons instanceof com.ef.efec.myec.deprecatedui.activity.HomeCouponActivity);
        assertEquals("Expiry date " + efec().firstDay.plusYears(1) + "\nCoupon only level one",
                text(coupons, com.ef.efec.myec.R.id.tv_expiry_date));
        assertTrue("no coupon image was fetched", lastSent(EfecRoutes.IMAGE_PATH) != null);
        walker.step("back");
    }

    /** The messages: a free seat grabbed, the suspended seats, the class survey answered, a private lesson's time picked. */
    private void messagesLeadToTheirJobs() {
        EfecRoutes.Member member = efec().member(SchoolRoutes.MEMBER_ID);
        walker.walk("tap:Me;click:item_notification");
        assertTrue(walker.step("row:swipe_target#4") instanceof com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity);
        walker.step("click:grab_seats_btn");
        assertTrue("the grabbed seat is not booked", member.booked.contains(EfecRoutes.classIdOn(efec().firstDay.plusDays(1), 0)));
        walker.walk("back;back");
        assertTrue(walker.step("row:swipe_target#5") instanceof com.ef.efec.myec.deprecatedui.activity.BookingSellingSeatSuspensionRescheduleActivity);
        walker.step("back");
        assertTrue(walker.step("row:swipe_target#6") instanceof com.ef.efec.myec.deprecatedui.activity.SettingsEEISurveyActivity);
        walker.walk("type:rating=4;click:send");
        assertEquals(java.util.List.of(4), new java.util.ArrayList<>(member.surveys.values()));
        assertTrue(walker.step("link:1") instanceof com.ef.efec.myec.deprecatedui.activity.SettingsNotificationCenterNewActivity);
        assertTrue(walker.step("row:swipe_target#7") instanceof com.ef.efec.myec.deprecatedui.activity.BookingDetailsPLActivity);
        assertTrue(walker.step("click:gl_detail_select_time_slot_layout") instanceof com.ef.efec.myec.deprecatedui.activity.BookingPoCTimeSettingActivity);
        Activity lesson = walker.step("row:lv_class#4");
        assertEquals("18:00 - 18:40", text(lesson, com.ef.efec.myec.R.id.gl_detail_time_selected));
        walker.walk("back;back");
    }

    /** On the day (the stand-in's clock at 08:00) a booked class offers checking in, then, checked in, its token. */
    private void checkInComesBeforeTheClassToken() {
        java.time.LocalDate today = efec().firstDay;
        EfecRoutes.clock = java.time.Clock.fixed(today.atTime(8, 0).toInstant(java.time.ZoneOffset.UTC), java.time.ZoneOffset.UTC);
        long classId = EfecRoutes.classIdOn(today, 0);
        efec().member(SchoolRoutes.MEMBER_ID).booked.add(classId);
        try {
            Activity details = walker.step("start:" + com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity.class.getName()
                    + "?intent_extra_param_class_id=" + classId + "&intent_extra_param_provider=EcPlatform");
            assertEquals("cancelclass", details.findViewById(com.ef.efec.myec.R.id.book_detail_token_btn).getTag());
            walker.step("tap:Check in");
            if (walker.top() instanceof PermissionActivity) {
                walker.step("grant:CAMERA");
            }
            walker.step("scan:EFEC://1");
            assertTrue("the class is not checked in", efec().member(SchoolRoutes.MEMBER_ID).checkedIn.contains(classId));
            assertEquals("viewclasstoken", details.findViewById(com.ef.efec.myec.R.id.book_detail_token_btn).getTag());
            assertTrue(walker.step("click:book_detail_token_btn") instanceof com.ef.efec.myec.deprecatedui.activity.BookingClassTokenActivity);
            walker.walk("back;back");
        } finally {
            EfecRoutes.clock = java.time.Clock.systemUTC();
        }
    }

    /**
     * Late in the day (the stand-in started, and its clock, at 22:30) today's afternoon class is still ahead: booked in
     * the app, it offers checking in, then its class token.
     */
    private void classBookedLateInTheDayIsCheckedIn() {
        java.time.LocalDate today = efec().firstDay;
        java.time.LocalDateTime started = efec().started;
        EfecRoutes.clock = java.time.Clock.fixed(today.atTime(22, 30).toInstant(java.time.ZoneOffset.UTC), java.time.ZoneOffset.UTC);
        efec().started = java.time.LocalDateTime.now(EfecRoutes.clock);
        try {
            Activity details = walker.step("start:" + com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity.class.getName()
                    + "?intent_extra_param_class_id=" + EfecRoutes.classIdOn(today, 1) + "&intent_extra_param_provider=EcPlatform");
            walker.walk("tap:Book;tap:Yes;click:notNow;tap:Check in");
            if (walker.top() instanceof PermissionActivity) {
                walker.step("grant:CAMERA");
            }
            walker.step("scan:EFEC://1");
            assertEquals("viewclasstoken", details.findViewById(com.ef.efec.myec.R.id.book_detail_token_btn).getTag());
            assertTrue(walker.step("click:book_detail_token_btn") instanceof com.ef.efec.myec.deprecatedui.activity.BookingClassTokenActivity);
            walker.walk("back;back");
        } finally {
            EfecRoutes.clock = java.time.Clock.systemUTC();
            efec().started = started;
        }
    }

    /** The tech check passed from ATTEND's online classes counts for the class entered after it. */
    private void techCheckCountsForTheClassEnteredAfterIt() {
        walker.walk("tap:Attend;click:onlineClass;click:rightImage");
        if (!(walker.top() instanceof com.ef.evc.classroom.rtccheck.RtcCheckActivity)) {
            walker.step("grant:CAMERA,RECORD_AUDIO,WRITE_EXTERNAL_STORAGE");
        }
        walker.step("click:evc_tech_check_button");
        Activity classroom = walker.step("link:1");
        assertTrue("entering the class after the tech check opens " + classroom,
                classroom instanceof com.ef.evc.classroom.main.ClassroomMainActivity);
        walker.walk("back;back");
    }

    /** The booking module's minimum app version above the app's: its next request opens its forced upgrade. */
    private void bookingModulesForcedUpgradeOpens() {
        walker.step("tap:Me");
        efec().minAppVersion = "99.0";
        try {
            Activity upgrade = walker.step("click:item_notification");
            assertTrue("the booking module's forced upgrade does not open: " + upgrade,
                    upgrade instanceof com.ef.efec.myec.deprecatedui.activity.DownloadActivity);
        } finally {
            efec().minAppVersion = null;
        }
        walker.step("back");
    }

    /** The booking session expired: the notification centre's request logs the learner out; the learner signs in again. */
    private void expiredBookingSessionLogsOut() {
        walker.walk("expire;click:item_notification");
        assertTrue("an expired booking session leaves the learner on " + walker.top(), reach(WelcomeActivity.class) instanceof WelcomeActivity);
        signIn(SchoolRoutes.USER_NAME, CourseOverviewActivity.class);
    }

    /** The body of the last request the stand-in received on a path holding the part (null if none). */
    private static String lastSent(String part) {
        java.util.List<BackendServer.Request> received = BackendServer.running().received;
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.contains(part)) {
                    return received.get(i).bodyString();
                }
            }
        }
        return null;
    }
}
