package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CertificateEarnedActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CheckInRecordActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CertificationListActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ModuleCelebrationActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ShareQrActivity;
import com.ef.core.engage.ui.screens.activity.MonthlyReportWebActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.engage.domainlayer.model.WeeklyProgress;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The study-plan user (deprecatedui screens) on one sign-in (an app start of its own: run in a JVM of its own):
 * sets the study goal, opens this month's report and plays a module, whose score the school keeps; then the Phoenix
 * study-plan member signs in and sees the certificate of a level it finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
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
        moduleIsPlayedScoredAndCelebrated(walker);
        phoenixMemberEarnsAndListsCertificates(walker);
        phoenixCheckInRecordShowsTheMonth(walker);
        phoenixMemberPassesTheLevelTestAndMovesOn(walker);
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

    /** The first module of lesson 1.1.1 answered right: the celebration rates it and the school keeps its score. */
    private void moduleIsPlayedScoredAndCelebrated(Walker walker) {
        walker.walk("start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:1001111"
                + "&lesson_id=i:100111&unit_id=i:10011;click:download_button;click:button1;grant:RECORD_AUDIO;"
                + "click:start_activity;click:startRolePlayBtn;tap:an apple");
        Activity celebration = walker.waitForScreen(10);
        assertTrue("the answered module leads to " + celebration, celebration instanceof ModuleCelebrationActivity);
        assertEquals("Outstanding", text(celebration, R.id.module_progress_result));
        assertEquals(Integer.valueOf(100), school().progress.get(MEMBER).get(1001111));
    }

    /**
     * The Phoenix member confirms its weekly hours; once its first level is fully scored, the Me tab announces the
     * certificate earned, whose page lists the level certificates and opens the earned one.
     */
    private void phoenixMemberEarnsAndListsCertificates(Walker walker) {
        signOutAndInAsThePhoenixMember(walker, "");
        Activity plan = walker.top() instanceof StudyPlanActivity ? walker.top() : walker.waitForScreen(30);
        assertTrue("the Phoenix member's sign-in reaches " + plan, plan instanceof StudyPlanActivity);
        Activity home = walker.step("click:confirm_button");
        assertTrue("the confirmed hours lead to " + home, home instanceof CourseOverviewActivity);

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
     * Signed in again with its first level scored, the Phoenix member passes the level test on its page; the school
     * then lets it move on, and "Go to next level" enrols the next level.
     */
    private void phoenixMemberPassesTheLevelTestAndMovesOn(Walker walker) {
        signOutAndInAsThePhoenixMember(walker, ";wait:5;click:gotItBtn;tap:Courses;wait:2");
        int level = EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId();
        RecyclerView lessons = walker.top().findViewById(R.id.unit_lessons_page);
        String bottom = "scroll:unit_lessons_page=" + (lessons.getAdapter().getItemCount() - 1) + ";wait:1";
        walker.walk(bottom + ";click:button_level_test;wait:2;type:answer=an;click:submit;wait:5;" + bottom
                + ";click:button_next;wait:5");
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
