package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.AnalysisDetailActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.LevelZeroEvaluationsActivity;
import com.ef.core.engage.ui.screens.activity.LevelZeroPerformanceActivity;
import com.ef.core.engage.ui.screens.activity.LevelZeroSetUnitTargetActivity;
import com.ef.core.engage.ui.screens.activity.LevelZeroStartNewJourneyActivity;
import com.ef.core.engage.ui.screens.activity.OnBoardingActivity;
import com.ef.engage.domainlayer.model.LevelZeroEvaluations;
import com.ef.engage.domainlayer.model.LevelZeroHomePage;
import com.ef.engage.domainlayer.model.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The onboarding level-zero (beginners') member, ui screens, on one sign-in (an app start of its own: run in a JVM
 * of its own): the level-zero home, a unit's goal, the unit's self-evaluation, the performance it makes (its detail
 * also with no evaluation yet), and the new journey once the programme's days are over. The start command's default
 * screen: the evaluation's list makes all three questions' rows, as its adapter expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingLevelZeroTest {

    private static final int MEMBER = StartRoutes.ONBOARDING_LEVEL_ZERO_MEMBER_ID;
    private static final int UNIT = 10011;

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
    public void newStarterSetsAGoalEvaluatesSeesItsPerformanceAndStartsANewJourney() throws Exception {
        Walker walker = new Walker(System.out);
        Activity intro = walker.signIn(StartRoutes.ONBOARDING_LEVEL_ZERO_USER_NAME, SchoolRoutes.PASSWORD);
        levelZeroHomeShows(walker, intro);
        unitGoalIsSet(walker);
        unitIsEvaluated(walker);
        performanceShowsTheEvaluation(walker);
        performanceDetailWithoutEvaluationsShowsNoUnits(walker);
        newJourneyLeavesLevelZero(walker);
    }

    /**
     * Past the introduction, the level-zero home: its days, its units by name, and the annual report's check reads
     * the banners the sign-in fetched.
     */
    private void levelZeroHomeShows(Walker walker, Activity intro) {
        assertTrue("the sign-in reaches " + intro, intro instanceof OnBoardingActivity);
        Activity home = walker.step("click:skip#1");
        assertTrue("the introduction leads to " + home, home instanceof CourseOverviewActivity);
        assertEquals("Day 0 of 60", text(home, R.id.tv_day_taken));
        assertTrue(texts(home, R.id.tv_unit_name).containsAll(List.of("Unit 1.1", "Unit 1.2")));
        assertNotNull("no banners fetched", user().getBannerInfo());
    }

    /** The unit's goal: its options show their texts, and the one picked reaches the school. */
    private void unitGoalIsSet(Walker walker) {
        walker.step("click:fl_unit_item#1");
        Activity target = walker.step("click:set_unit_target#1");
        assertTrue("the goal button opens " + target, target instanceof LevelZeroSetUnitTargetActivity);
        assertEquals(List.of("Every day", "Twice a week"), texts(target, R.id.optionNameUnselected));
        walker.step("click:targetOption#2");
        assertTrue(walker.step("click:btnSubmit") instanceof CourseOverviewActivity);
        assertEquals(Integer.valueOf(2), choices().get("speaking"));
    }

    /**
     * The unit's evaluation asks the three questions, the goal's last with the Done button; each step shows one
     * label, the first and last before a pick, the picked one after; the steps picked by their layouts (academic 2,
     * confidence 1, goal 4, of each row's five, the last row first) reach the school.
     */
    private void unitIsEvaluated(Walker walker) {
        Activity evaluation = walker.step("click:my_performance_right#2");
        assertTrue("my performance opens " + evaluation, evaluation instanceof LevelZeroEvaluationsActivity);
        assertEquals(List.of("How much did you learn?", "How confident do you feel?", "Did you reach your goal?"),
                texts(evaluation, R.id.categoryName));
        assertEquals(List.of("1", "5", "1", "5", "1", "5"), texts(evaluation, R.id.optionOrderIdUnselected));
        assertEquals(List.of(), texts(evaluation, R.id.optionOrderIdSelected));
        walker.walk("click:optionNameUnselectedLayout#14;click:optionNameUnselectedLayout#6;click:optionNameUnselectedLayout#2");
        assertEquals(List.of("2", "1", "4"), texts(evaluation, R.id.optionOrderIdSelected));
        assertEquals(List.of(), texts(evaluation, R.id.optionOrderIdUnselected));
        assertTrue(walker.step("click:btnSubmit") instanceof CourseOverviewActivity);
        Map<String, Integer> chosen = choices();
        assertEquals(List.of(2, 1, 4), List.of(chosen.get("academic"), chosen.get("confidence"), chosen.get("goal")));
    }

    /** The performance draws the evaluation's averages and its tip; its details name the questions, no blurb fails. */
    private void performanceShowsTheEvaluation(Walker walker) {
        walker.step("tap:Home");
        ShadowLog.clear();
        Activity performance = walker.step("click:iv_evaluation");
        assertTrue("the study days open " + performance, performance instanceof LevelZeroPerformanceActivity);
        LevelZeroHomePage page = user().getLevelZeroHomePage();
        assertEquals(List.of(2f, 1f, 4f), List.of(page.getAcademicAverageScore(), page.getConfidenceAverageScore(),
                page.getGoalAverageScore()));
        assertEquals("Level zero performance tips 2", text(performance, R.id.tv_performance_tips));
        Activity details = walker.step("click:tv_detail");
        assertTrue(details instanceof AnalysisDetailActivity);
        assertEquals(List.of("How much did you learn?", "How confident do you feel?", "Did you reach your goal?"),
                texts(details, R.id.titleTextView));
        assertEquals(List.of("Unit 1.1", "Unit 1.2"), texts(details, R.id.itemContent));
        assertTrue(ShadowLog.getLogsForTag("Blurb Error").isEmpty());
        walker.walk("back;back");
    }

    /** A member with no evaluations yet opens the performance detail, which lists no unit. */
    private void performanceDetailWithoutEvaluationsShowsNoUnits(Walker walker) {
        LevelZeroEvaluations evaluations = user().getLevelZeroEvaluations();
        user().setLevelZeroEvaluations(new LevelZeroEvaluations());
        Activity details = walker.step("start:" + AnalysisDetailActivity.class.getName());
        assertTrue("the detail opens as " + details, details instanceof AnalysisDetailActivity);
        assertEquals(List.of(), texts(details, R.id.itemContent));
        user().setLevelZeroEvaluations(evaluations);
        walker.step("back");
    }

    /**
     * The programme's 60 days over, the app back in front offers the new journey; starting it ends the member's
     * level zero at the school, and the app resets its own.
     */
    private void newJourneyLeavesLevelZero(Walker walker) {
        Set<String> days = new TreeSet<>();
        for (int day = 0; day < 60; day++) {
            days.add(LocalDate.now().minusDays(day).toString());
        }
        school().checkIns.put(MEMBER, days);
        Activity journey = walker.step("home:1");
        journey = journey instanceof LevelZeroStartNewJourneyActivity ? journey : walker.waitForScreen(20);
        assertTrue("the days over lead to " + journey, journey instanceof LevelZeroStartNewJourneyActivity);
        assertEquals("Your 60 days of warm-up have ended", text(journey, R.id.tv_title));
        Activity home = walker.step("click:bt_start_new_journey");
        home = home instanceof CourseOverviewActivity ? home : walker.waitForScreen(20);
        assertTrue("the new journey leads to " + home, home instanceof CourseOverviewActivity);
        assertEquals("true", school().settings.get(MEMBER).get("EC.Level0.Finished"));
        assertFalse(school().levelZero.contains(MEMBER));
        assertFalse("the app keeps the member in level zero", user().isLevelZero());
    }

    private static User user() {
        return EFDroidApp.get().getDomainProvider().getUser();
    }

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    /** What the school keeps of the member's choices for the unit (its goal, its evaluation). */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> choices() {
        return ((Map<Integer, Map<Integer, Map<String, Integer>>>) BackendServer.running().store.get("levelZeroChoices"))
                .get(MEMBER).get(UNIT);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with the id, in the screen's order. */
    static List<String> texts(Activity screen, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : NewcomerTest.shown(screen.getWindow().getDecorView(), id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
