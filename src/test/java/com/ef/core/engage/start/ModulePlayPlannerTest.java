package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CertificateEarnedActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CheckInRecordActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CertificationListActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ModuleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ModuleCelebrationActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix.StudyPlanDetailedProgressPhoenixActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ShareQrActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ZoomableImageViewActivity;
import com.ef.core.engage.ui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.ef.engage.domainlayer.model.UserAchievement;
import com.ef.engage.domainlayer.model.WeeklyProgress;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.Evc2015Routes;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The study-plan user (deprecatedui screens) on one sign-in (an app start of its own: run in a JVM of its own):
 * sets the study goal, opens this month's report and plays a module, whose score the school keeps, zooms a
 * reading's picture and passes unit 1.1, whose achievement it shares; then the Phoenix study-plan member signs in
 * and sees the certificate of a level it finished, moves on and enters a Free PL class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class, shadows = {Walker.Lens.class, Walker.Pictures.class})
public class ModulePlayPlannerTest {

    private static final int MEMBER = StartRoutes.STUDY_PLAN_MEMBER_ID;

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
    public void plannerSetsAGoalReadsTheReportAndPlaysAModule() throws Exception {
        Walker walker = new Walker(System.out);
        Activity plan = walker.signIn(StartRoutes.STUDY_PLAN_USER_NAME, SchoolRoutes.PASSWORD);
        studyGoalIsConfirmed(walker, plan);
        weeklyTargetIsReset(walker);
        weeklyTargetStaysAfterASync(walker);
        monthlyReportOpens(walker);
        goalChangeAheadOfScheduleRecommendsAsAhead(walker);
        moduleIsPlayedScoredAndCelebrated(walker);
        readingsPictureIsZoomedAndClosed(walker);
        unitPassedShowsItsAchievementWhoseCardOpens(walker);
        checkInRecordAndBadgeShareTheirCards(walker);
        meTabWithoutBadgesShowsTheAchievement(walker);
        phoenixMemberEarnsAndListsCertificates(walker);
        phoenixCheckInRecordShowsTheMonth(walker);
        phoenixProgressShowsItsLabels(walker);
        phoenixMemberPassesTheLevelTestAndMovesOn(walker);
        freePlClassIsEnteredByScanningOrPickingItsLink(walker);
    }

    /** A member without a plan is asked for one first; confirming it sends it to the school and opens the home. */
    private void studyGoalIsConfirmed(Walker walker, Activity plan) {
        assertTrue("the planner's sign-in reaches " + plan, plan instanceof StudyPlanActivity);
        walker.step("click:button_set_goal");
        Activity home = walker.top() instanceof CourseOverviewActivity ? walker.top() : walker.waitForScreen(20);
        assertTrue("the confirmed goal leads to " + home, home instanceof CourseOverviewActivity);
        assertTrue("the school keeps no plan", school().studyPlans.containsKey(MEMBER));
    }

    /** The weekly reset offered after the goal: "got it" keeps the picker's middle value, the school's default of 2. */
    private void weeklyTargetIsReset(Walker walker) {
        walker.walk("wait:3;click:got_it_button");
        assertEquals(2, ((java.util.Map<?, ?>) BackendServer.running().store.get("weeklyTasks")).get(MEMBER));
    }

    /**
     * The study plan fetched again (as the home's sync does once its tool tips are through) keeps the week's target
     * that the weekly task card shows: the school answers it.
     */
    private void weeklyTargetStaysAfterASync(Walker walker) {
        EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchStudyPlanOverall();
        walker.step("wait:2");
        assertEquals(Integer.valueOf(2), EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall()
                .getWeeklyProgressByType(WeeklyProgress.ProgressType.ONLINE).getShouldFinishedClasses());
    }

    /** The home's card of this month's new report opens the report page of the school's site. */
    private void monthlyReportOpens(Walker walker) {
        Activity report = walker.step("click:new_monthly_report_cardview");
        assertTrue("the report card opens " + report, report instanceof MonthlyReportWebActivity);
        String url = ((WebView) report.findViewById(R.id.monthly_report_web_view)).getUrl();
        LocalDate today = LocalDate.now();
        assertTrue(url, url.contains("/monthlyreport?member=" + MEMBER + "&year=" + today.getYear() + "&month=" + today.getMonthValue()));
        walker.step("back");
    }

    /** A member ahead of schedule who changes the goal from the report is recommended as one ahead, not behind. */
    private void goalChangeAheadOfScheduleRecommendsAsAhead(Walker walker) {
        StudyPlanOverall overall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall();
        StudyPlanOverall.ProgressStatus status = overall.getProgressStatus();
        overall.setProgressStatus(StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE.ordinal());
        Activity report = walker.step("start:" + com.ef.core.engage.deprecatedui.screens.activity.MonthlyReportWebActivity.class.getName());
        ((com.ef.core.engage.deprecatedui.screens.activity.MonthlyReportWebActivity) report).changeGoal();
        walker.step("wait:2");
        assertEquals("Ahead schedule", text(report, R.id.proress_status_textview));
        assertEquals("Recommend ahead of", text(report, R.id.recommend_textview));
        overall.setProgressStatus(status.ordinal());
        walker.walk("back;back");
    }

    /** The ME tab of a member without badges yet still shows the achievement: 90 minutes as 2 hours, 5 modules. */
    private void meTabWithoutBadgesShowsTheAchievement(Walker walker) {
        Activity home = walker.step("start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_LEVEL?tab_navigation_me=b:true");
        UserAchievement achievement = new UserAchievement();
        achievement.setTotalTimeSpent(90);
        achievement.setModuleCompleted(5);
        ((CourseOverviewActivity) home).refreshSettingsFragment(List.of(), achievement);
        assertEquals("2", text(home, R.id.textview_spent_time_number));
        assertEquals("5", text(home, R.id.textview_completed_modules_number));
    }

    /**
     * The Attend tab's scan opens the Free PL scanner: the class's link, shown to the camera or picked from the album
     * as a picture, enters the class (the tech check passed first); in the class, the page's notification shows. Back
     * from the class, the scanner has closed.
     */
    private void freePlClassIsEnteredByScanningOrPickingItsLink(Walker walker) throws Exception {
        long now = System.currentTimeMillis();
        String link = Evc2015Routes.freePlLink(now - 60_000, now + 1_800_000, StartRoutes.PHOENIX_USER_NAME);
        walker.walk("click:gotItBtn;tap:Attend;click:evcScanLayout;grant:CAMERA,RECORD_AUDIO,WRITE_EXTERNAL_STORAGE");
        walker.step("scan:" + link);
        Activity classroom = walker.step("click:evc_tech_check_button");
        assertTrue("the scanned link leads to " + classroom, classroom instanceof ClassroomMainActivity);
        inClassNotificationShows(walker);
        walker.walk("back;click:evcScanLayout;click:btn_pick_qrcode_from_gallery");
        classroom = walker.step("result:ok?picture=" + qrPicture(link));
        assertTrue("the picked picture of the link leads to " + classroom, classroom instanceof ClassroomMainActivity);
        walker.step("back");
    }

    /** The classroom page, ready, shows a notification: the app's notification bar shows its message. */
    private void inClassNotificationShows(Walker walker) {
        walker.walk("js:jsReady={};js:showNotification={\"data\":{\"id\":\"n1\",\"spec\":{\"message\":\"Teacher joined\","
                + "\"level\":1,\"block\":false,\"dismissible\":true,\"exclusive\":false}}}");
        TextView shown = walker.top().findViewById(com.ef.evc.classroom.R.id.notificationText);
        assertTrue("the in-class notification does not show", shown.isShown());
        assertEquals("Teacher joined", shown.getText().toString());
    }

    /** A PNG picture of a QR code of the text, as a photo of the class's link in the album. */
    private static String qrPicture(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600);
        BufferedImage picture = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) {
                picture.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("freepl", ".png");
        ImageIO.write(picture, "png", file);
        return file.getPath();
    }

    /**
     * The first module of lesson 1.1.1 answered right: the celebration rates it and the school keeps its score; its
     * check-in popup shares the check-in card.
     */
    private void moduleIsPlayedScoredAndCelebrated(Walker walker) {
        walker.walk("start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:1001111"
                + "&lesson_id=i:100111&unit_id=i:10011;click:download_button;click:button1;grant:RECORD_AUDIO;"
                + "click:start_activity;click:startRolePlayBtn;tap:an apple");
        Activity celebration = walker.waitForScreen(10);
        assertTrue("the answered module leads to " + celebration, celebration instanceof ModuleCelebrationActivity);
        assertEquals("Outstanding", text(celebration, R.id.module_progress_result));
        assertEquals(Integer.valueOf(100), school().progress.get(MEMBER).get(1001111));
        walker.step("wait:3");
        shareCardOpens(walker, "click:share_with_friends_button", ShareQrActivity.class, "share-checkin.png");
    }

    /** The home's check-in record shares the check-in card; Me's badge board, a badge's card, which Save image saves. */
    private void checkInRecordAndBadgeShareTheirCards(Walker walker) throws Exception {
        walker.walk("tap:Home;click:button_check_in_text");
        shareCardOpens(walker, "click:shareButton", ShareQrActivity.class, "share-checkin.png");
        walker.walk("back;start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_LEVEL?tab_navigation_me=b:true;"
                + "click:my_badges;click:badge_item_name");
        shareCardOpens(walker, "click:share_with_friends_button", ShareQrActivity.class, "share-badge-1-1.png");
        shareCardIsSaved(walker, "click:share_with_friends_button");
        walker.walk("back;back");
    }

    /**
     * The step opens the share card (of that share screen) made of the picture named and holding the texts given,
     * shown with its share row alone (no go-to-share button); back closes it.
     */
    static void shareCardOpens(Walker walker, String step, Class<? extends Activity> screen, String... parts) {
        Activity card = walker.step(step);
        assertEquals(screen, card.getClass());
        assertTrue("the share card shows no picture", ((ImageView) card.findViewById(R.id.compositeImg)).getDrawable() != null);
        assertFalse("the share card shows the go-to-share button", card.findViewById(R.id.gotoShareBtn).isShown());
        String info = card.getIntent().getStringExtra(ShareQrActivity.SHARE_QR_INFO_JSON);
        for (String part : parts) {
            assertTrue(info, info.contains(part));
        }
        walker.step("back");
    }

    /**
     * The step opens the share card; its Save image (the share row's first item, storage allowed) says the card is
     * saved to the album: the media store's newest picture is the card's, named after the file the app wrote (its
     * time); back closes it.
     */
    static void shareCardIsSaved(Walker walker, String step) throws Exception {
        Activity card = walker.step(step);
        walker.walk("grant:WRITE_EXTERNAL_STORAGE;row:shareRecyclerView#1");
        assertEquals("Save to album", ShadowToast.getTextOfLatestToast());
        ContentResolver store = card.getContentResolver();
        try (Cursor saved = store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "_id DESC")) {
            assertTrue("the media store holds no picture", saved.moveToFirst());
            String title = saved.getString(saved.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
            assertTrue(title, title.matches("\\d+\\.png"));
            Bitmap picture = MediaStore.Images.Media.getBitmap(store, ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(saved.getColumnIndexOrThrow("_id"))));
            Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.compositeImg)).getDrawable()).getBitmap();
            assertEquals(shown.getWidth() + "x" + shown.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        }
        walker.step("back");
    }

    /** The reading module's email: a tap on its picture zooms it (ZoomableImageViewActivity); back closes it. */
    private void readingsPictureIsZoomedAndClosed(Walker walker) {
        walker.walk("click:text_continue;start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:1001122"
                + "&lesson_id=i:100112&unit_id=i:10011;click:download_button;click:button1;click:start_activity");
        Activity zoom = walker.step("click:imageView");
        assertTrue("the reading's picture opens " + zoom, zoom instanceof ZoomableImageViewActivity);
        assertTrue(walker.step("back") instanceof ModuleActivity);
    }

    /**
     * The reading answered, then from the home's lesson tile lesson 1.1.1's second module (once wrong, then right) and
     * lesson 1.1.2's first: unit 1.1 passed, the home shows its achievement, whose share card opens with the unit's
     * picture and what the member can do now; Courses shows the unit completed and unit 1.2 open, its lesson passed.
     */
    private void unitPassedShowsItsAchievementWhoseCardOpens(Walker walker) {
        String play = "click:download_button;click:button1;click:start_activity;";
        walker.walk("tap:a fish;wait:2;tap:a house;wait;click:text_continue;click:card_view_lesson;click:image_collapse;"
                + "row:template_menu#2;" + play + "tap:a cat;tap:a book;wait:2;tap:a dog;tap:a cat;wait;click:text_continue;"
                + "row:template_menu#2;click:start_activity;tap:a book;wait:2;tap:a cat;wait;click:text_continue;back;"
                + "start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_LESSON?lesson_id=i:100112&unit_id=i:10011;"
                + "click:image_collapse;row:template_menu#1;" + play + "tap:an egg;wait;click:text_continue;back");
        shareCardOpens(walker, "click:share_with_friends_button", ShareQrActivity.class, "share-unit-10011.png",
                "\"Lesson 1.1.2\"");
        Activity home = walker.step("click:got_it_button");
        TextView status = LearnerTest.unitPage(home, "Unit 1.1").findViewById(R.id.textViewUnitStatus);
        assertEquals("- Completed", status.getText().toString().trim());
        assertTrue("unit 1.2 stays locked", LearnerTest.unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar).isShown());
        assertEquals("Perfect", text(walker.step("tap:Lesson 1.1.1"), R.id.lesson_result_view));
        walker.step("back");
    }

    /**
     * The Phoenix member confirms its weekly hours; once its first level is fully scored, the Me tab announces the
     * certificate earned, whose page lists the level certificates and opens the earned one.
     */
    private void phoenixMemberEarnsAndListsCertificates(Walker walker) {
        signOutAndInAsThePhoenixMember(walker, "");
        Activity plan = walker.top() instanceof StudyPlanActivity ? walker.top() : walker.waitForScreen(30);
        assertTrue("the Phoenix member's sign-in reaches " + plan, plan instanceof StudyPlanActivity);
        walker.step("drag:horizontal_picker#2=4"); // the default 3 hours swiped past the picker's edge to 1
        Activity home = walker.step("click:confirm_button");
        assertTrue("the confirmed hours lead to " + home, home instanceof CourseOverviewActivity);
        assertEquals(1, school().studyPlans.get(StartRoutes.PHOENIX_MEMBER_ID).get("hoursPerWeek").getAsInt());

        Map<Integer, Integer> scores = school().progress.computeIfAbsent(StartRoutes.PHOENIX_MEMBER_ID, id -> new ConcurrentHashMap<>());
        for (int unit = 1; unit <= 2; unit++) {
            for (int lesson = 1; lesson <= 2; lesson++) {
                scores.put(1001000 + unit * 100 + lesson * 10 + 1, 100);
                scores.put(1001000 + unit * 100 + lesson * 10 + 2, 100);
            }
        }
        Activity earned = walker.step("tap:Me");
        assertTrue("the finished level announces " + earned, earned instanceof CertificateEarnedActivity);
        walker.step("click:continueBtn");
        Activity list = walker.step("click:layout_certificate");
        assertTrue(list instanceof CertificationListActivity);
        assertEquals("General English", text(list, R.id.title));
        assertTrue("the earned level's certificate opens " + walker.top(), walker.step("tap:Level 1") instanceof ShareQrActivity);
    }

    /** The Phoenix home's check-in record shows this month's calendar; back from it, the home shows again. */
    private void phoenixCheckInRecordShowsTheMonth(Walker walker) {
        walker.walk("back;back;tap:Home");
        Activity record = walker.step("click:button_check_in_text");
        assertTrue("the check-in button opens " + record, record instanceof CheckInRecordActivity);
        TextView month = record.findViewById(R.id.calendar_month_year_textview);
        assertTrue("the check-in record shows no calendar", month.isShown());
        assertEquals(LocalDate.now().getMonth() + " " + LocalDate.now().getYear(), month.getText().toString());
        assertTrue("back from the check-in record leads to " + walker.step("back"), walker.top() instanceof CourseOverviewActivity);
    }

    /**
     * The Phoenix home's study progress opens the stages: the days left have their description beside the days,
     * and the current stage is labelled so.
     */
    private void phoenixProgressShowsItsLabels(Walker walker) {
        Activity progress = walker.step("click:check_study_progress");
        assertEquals(StudyPlanDetailedProgressPhoenixActivity.class, progress.getClass());
        assertEquals("Study plan days left desc", text(progress, R.id.daysLeftDescTextView));
        assertEquals("Days", text(progress, R.id.leftDaysTextView));
        RecyclerView stages = progress.findViewById(R.id.stageRecyclerView);
        TextView status = stages.getChildAt(0).findViewById(R.id.currentItem).findViewById(R.id.stageStatusTextView);
        assertTrue("the current stage has no label", status.isShown());
        assertEquals("Current stage", status.getText().toString());
        walker.step("back");
    }

    /**
     * Signed in again with its first level scored, the app says the level is completed; the Phoenix member passes the
     * level test on its page; the school then lets it move on, and "Go to next level" enrols the next level.
     */
    private void phoenixMemberPassesTheLevelTestAndMovesOn(Walker walker) {
        signOutAndInAsThePhoenixMember(walker, ";wait:5;click:button_stay;tap:Courses;wait:2");
        int level = EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId();
        RecyclerView lessons = walker.top().findViewById(R.id.unit_lessons_page);
        String bottom = "scroll:unit_lessons_page=" + (lessons.getAdapter().getItemCount() - 1) + ";wait:1";
        walker.walk(bottom + ";click:button_level_test;wait:2;type:answer=an;click:submit;wait:5;click:button_go;wait:5");
        assertTrue("the school keeps the member in level " + level, school().enrollments.get(StartRoutes.PHOENIX_MEMBER_ID)[1] != level);
    }

    /** Logs out from the Me tab's settings and signs the Phoenix member in on the web page, then the steps given. */
    private static void signOutAndInAsThePhoenixMember(Walker walker, String then) {
        walker.walk("start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_LEVEL?tab_navigation_me=b:true;"
                + "click:title_bar");
        assertTrue(walker.step("click:itemLogout") instanceof WelcomeActivity);
        walker.walk("click:memberEntry;click:passwordLogin;type:username=" + StartRoutes.PHOENIX_USER_NAME
                + ";type:password=" + SchoolRoutes.PASSWORD + ";click:signin" + then);
    }

    static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
