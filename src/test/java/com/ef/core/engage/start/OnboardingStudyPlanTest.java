package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.CheckInRecordActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.ModuleCelebrationActivity;
import com.ef.core.engage.ui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.ui.screens.activity.MyBadgesActivity;
import com.ef.core.engage.ui.screens.activity.PhoenixMigrationActivity;
import com.ef.core.engage.ui.screens.activity.ShareQrActivity;
import com.ef.core.engage.ui.screens.activity.SplashActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.RankingActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanNoticeActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.phoenix.StudyPlanDetailedProgressPhoenixActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanOverall;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import backend.DataRoutes;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The onboarding study-plan member (ui screens) on one app start (run in a JVM of its own): sets its weekly goal by
 * the level to reach and resets the week's target, checks in with a module, joins the study group, likes a buddy in
 * the rankings, opens its badges, the study plan notice, this month's report and its study progress; then the member
 * whose disclaimer is due confirms it, and, moved to the new platform, meets the migration page from the splash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class, shadows = {Walker.Pictures.class})
public class OnboardingStudyPlanTest {

    private static final int MEMBER = StartRoutes.ONBOARDING_STUDY_PLAN_MEMBER_ID;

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
    public void newplannerGoesThroughItsStudyPlan() throws Exception {
        walker = new Walker(System.out);
        Activity plan = walker.signIn(StartRoutes.ONBOARDING_STUDY_PLAN_USER_NAME, SchoolRoutes.PASSWORD);
        weeklyGoalIsTheLevelPickedAtItsPace(plan);
        weeklyResetSendsTheNumberSwipedToTheMiddle();
        moduleChecksInAndTheRecordShowsTheDay();
        joiningTheStudyGroupShowsItsRanks();
        likeInTheRankingsReachesTheSchool();
        badgesListTheDownloadedBadges();
        studyPlanNoticeShowsWhenTheDisclaimerWasAgreed();
        monthlyReportNotificationOpensThisMonthsReport();
        studyProgressShowsThePlansWeeklyHours();
        dueDisclaimerIsConfirmedOverTheHome();
        migratedMemberSeesTheMigrationPageFromTheSplash();
    }

    /** The goal pager's second page (level 2, a pace of 4 hours) confirmed: the school keeps that level at that pace. */
    private void weeklyGoalIsTheLevelPickedAtItsPace(Activity plan) {
        assertTrue("the sign-in reaches " + plan, plan instanceof StudyPlanActivity);
        walker.step("scroll:view_pager_set_goal=1");
        assertTrue(walker.step("click:button_set_goal") instanceof CourseOverviewActivity);
        assertEquals(1002, school().studyPlans.get(MEMBER).get("levelId").getAsInt());
        assertEquals(4, school().studyPlans.get(MEMBER).get("hoursPerWeek").getAsInt());
    }

    /** The weekly reset's picker swiped to 6 (the third value in the middle): "got it" sends 6. */
    private void weeklyResetSendsTheNumberSwipedToTheMiddle() {
        walker.walk("drag:horizontal_picker#5=3;click:got_it_button");
        assertEquals(6, ((Map<?, ?>) BackendServer.running().store.get("weeklyTasks")).get(MEMBER));
    }

    /**
     * Lesson 1.1.1's first module answered right checks the member in: the celebration counts the day towards the
     * check-in badge, and Me and the check-in record show a day's streak; both share the check-in card.
     */
    private void moduleChecksInAndTheRecordShowsTheDay() {
        walker.walk("tap:Lesson;click:download_progress_bar;click:button1;wait:5");
        walker.walk("tap:Lesson 1.1.1;grant:RECORD_AUDIO;row:template_menu#1;click:start_activity;click:startRolePlayBtn;"
                + "tap:an apple");
        Activity celebration = walker.waitForScreen(10);
        assertTrue("the answered module leads to " + celebration, celebration instanceof ModuleCelebrationActivity);
        walker.step("wait:3");
        PopupWindow checkIn = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("1/7 Persevering days", ((TextView) checkIn.getContentView().findViewById(R.id.badge_days_text))
                .getText().toString());
        ModulePlayPlannerTest.shareCardOpens(walker, "click:share_with_friends_button", ShareQrActivity.class, "share-checkin.png");
        walker.walk("click:text_continue;back");
        assertTrue(school().checkIns.get(MEMBER).contains(LocalDate.now().toString()));
        assertEquals("1", text(walker.step("tap:Me"), R.id.number_streak_days));
        Activity record = walker.step("click:streak_parent");
        assertTrue("the streak opens " + record, record instanceof CheckInRecordActivity);
        assertEquals("1 Days", text(record, R.id.text_checkined_days));
        ModulePlayPlannerTest.shareCardOpens(walker, "click:shareButton", ShareQrActivity.class, "share-checkin.png");
        walker.step("back");
    }

    /** Confirming the study group's terms joins it: the join button gives way to the group's ranks. */
    private void joiningTheStudyGroupShowsItsRanks() {
        Activity me = walker.step("click:btn_join_group");
        assertFalse(me.findViewById(R.id.joined_rank_info).isShown());
        walker.walk("click:continue_button;wait:2");
        assertTrue("the school keeps the member out of the group", school().groups.contains(MEMBER));
        assertTrue(me.findViewById(R.id.joined_rank_info).isShown());
        assertFalse(me.findViewById(R.id.btn_join_group).isShown());
    }

    /** The study pace ranking's thumb for the buddy listed first: its count goes up and the school keeps the like. */
    private void likeInTheRankingsReachesTheSchool() {
        Activity ranking = walker.step("click:study_pace_rank");
        assertTrue("the study pace rank opens " + ranking, ranking instanceof RankingActivity);
        walker.step("click:thumbUpNumber");
        assertEquals("1", text(ranking, R.id.thumbUpNumber));
        @SuppressWarnings("unchecked")
        Map<Integer, Set<Long>> likes = (Map<Integer, Set<Long>>) BackendServer.running().store.get("rankingLikes");
        assertEquals(1, likes.get(MEMBER).size());
        walker.step("back");
    }

    /**
     * The Me tab fetched the badges and their icons: the badge board lists both action badges, no network alert; the
     * first one's card opens, and Save image saves it.
     */
    private void badgesListTheDownloadedBadges() throws Exception {
        Activity badges = walker.step("click:my_badges");
        assertTrue("the badges open " + badges, badges instanceof MyBadgesActivity);
        RecyclerView list = badges.findViewById(com.ef.core.engage.smartenglish.R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        walker.step("click:badge_item_name");
        ModulePlayPlannerTest.shareCardOpens(walker, "click:share_with_friends_button", ShareQrActivity.class, "share-badge-1-1.png");
        ModulePlayPlannerTest.shareCardIsSaved(walker, "click:share_with_friends_button");
        walker.walk("back;back");
    }

    /** The settings' study plan notice tells the day the member agreed to the disclaimer (kept by the school). */
    private void studyPlanNoticeShowsWhenTheDisclaimerWasAgreed() {
        walker.walk("click:settings_icon_expanded;click:action_text_settings");
        Activity notice = walker.step("click:itemNoticeStudyPlan");
        assertTrue("the notice row opens " + notice, notice instanceof StudyPlanNoticeActivity);
        String agreed = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH)
                .format(new Date(Long.parseLong(school().legalConfirmed.get(MEMBER))));
        assertEquals("You agreed on " + agreed, text(notice, R.id.confirmedText));
        walker.walk("back;back");
    }

    /**
     * A pushed notification of this month's report opens the report's page on the school's site; its goal change,
     * asked ahead of the plan, recommends for being ahead.
     */
    private void monthlyReportNotificationOpensThisMonthsReport() {
        LocalDate today = LocalDate.now();
        String url = DataRoutes.MONTHLY_REPORT_PAGE + "?member=" + MEMBER + "&year=" + today.getYear() + "&month="
                + today.getMonthValue();
        walker.step("push:{\"type\":\"monthlyreport\",\"title\":\"Your report\",\"body\":\"This month\","
                + "\"extra\":{\"url\":\"" + url + "\"}}");
        Activity report = walker.step("notification");
        assertTrue("the notification opens " + report, report instanceof MonthlyReportWebActivity);
        WebView page = report.findViewById(R.id.monthly_report_web_view);
        assertTrue(page.getUrl(), page.getUrl().contains(url));

        // Ahead of its plan, the member asks the report to change its goal: the goal page recommends for being ahead.
        StudyPlanOverall overall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall();
        StudyPlanOverall.ProgressStatus status = overall.getProgressStatus();
        overall.setProgressStatus(StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE.ordinal());
        ((MonthlyReportWebActivity) report).changeGoal();
        walker.step("wait:1");
        assertEquals(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RECOMMEND_AHEAD_OF), text(report, R.id.recommend_textview));
        overall.setProgressStatus(status.ordinal());
        walker.walk("back;back");
    }

    /** The home's "More details" opens the study progress, with the weekly hours of the level picked for the goal. */
    private void studyProgressShowsThePlansWeeklyHours() {
        Activity progress = walker.step("click:text_more");
        assertTrue("More details opens " + progress, progress instanceof StudyPlanDetailedProgressPhoenixActivity);
        assertEquals("4", text(progress, R.id.weeklyHoursTextView));
        walker.step("back");
    }

    /** Signed out, the member whose disclaimer is due signs in: back in the app, it confirms it over the home. */
    private void dueDisclaimerIsConfirmedOverTheHome() {
        walker.walk("tap:Me;click:settings_icon_expanded;click:action_text_edit_profile;click:itemLogout;click:memberEntry;"
                + "click:passwordLogin;type:username=" + StartRoutes.ONBOARDING_DISCLAIMER_USER_NAME + ";type:password="
                + SchoolRoutes.PASSWORD + ";click:signin;wait;home:3;wait:2");
        PopupWindow disclaimer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no disclaimer shows", disclaimer.isShowing()
                && disclaimer.getContentView().findViewById(R.id.confirmed_check_box) != null);
        walker.walk("click:confirmed_check_box;click:confirm_button");
        assertTrue(school().legalConfirmed.containsKey(StartRoutes.ONBOARDING_DISCLAIMER_MEMBER_ID));
        assertFalse(disclaimer.isShowing());
    }

    /** Moved to the new platform (-Dbackend.phoenixMigrated), the member starting the app meets the migration page. */
    private void migratedMemberSeesTheMigrationPageFromTheSplash() {
        System.setProperty("backend.phoenixMigrated", StartRoutes.ONBOARDING_DISCLAIMER_USER_NAME);
        walker.step("home:3");
        Activity migration = walker.step("start:" + SplashActivity.class.getName());
        assertTrue("the splash leads to " + migration, migration instanceof PhoenixMigrationActivity);
        String url = ((WebView) migration.findViewById(R.id.phoenix_migration_web_view)).getUrl();
        assertTrue(url, url.contains(SchoolRoutes.MIGRATION_PAGE));
        assertTrue(walker.step("link:1") instanceof CourseOverviewActivity);
    }

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
