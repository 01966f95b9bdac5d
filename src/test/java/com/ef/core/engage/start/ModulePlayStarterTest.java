package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroSetUnitTargetActivity;
import com.ef.core.engage.deprecatedui.screens.activity.OnBoardingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The level-zero (beginners') user on one sign-in (an app start of its own: run in a JVM of its own): the
 * level-zero home with its study days and units, and a unit's goal set before the unit opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class ModulePlayStarterTest {

    private static final int MEMBER = StartRoutes.LEVEL_ZERO_MEMBER_ID;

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
    public void starterSeesTheLevelZeroHomeAndSetsAUnitGoal() throws Exception {
        Walker walker = new Walker(System.out);
        Activity welcome = walker.signIn(StartRoutes.LEVEL_ZERO_USER_NAME, SchoolRoutes.PASSWORD);
        levelZeroHomeShowsDaysAndProgress(walker, welcome);
        unitGoalIsSetAndOpensTheUnit(walker);
    }

    /** After the introduction the home is the level-zero page: the days of the programme, the share done, the units. */
    private void levelZeroHomeShowsDaysAndProgress(Walker walker, Activity welcome) {
        assertTrue("the starter's sign-in reaches " + welcome, welcome instanceof OnBoardingActivity);
        Activity home = walker.step("click:skip");
        assertTrue("skipping the introduction leads to " + home, home instanceof CourseOverviewActivity);
        assertEquals("Day 0 of 60", text(home, R.id.tv_day_taken));
        assertEquals("0% completed", text(home, R.id.tv_total_percent));
    }

    /** A locked unit asks for its goal; the goal chosen reaches the school and the unit offers its content. */
    private void unitGoalIsSetAndOpensTheUnit(Walker walker) {
        walker.step("click:fl_unit_item#1");
        Activity target = walker.step("click:set_unit_target#1");
        assertTrue("the unit's goal button opens " + target, target instanceof LevelZeroSetUnitTargetActivity);
        walker.step("click:targetOption#1");
        Activity home = walker.step("click:btnSubmit");
        assertTrue("the goal set leads back to " + home, home instanceof CourseOverviewActivity);
        @SuppressWarnings("unchecked")
        Map<Integer, Map<Integer, Map<String, Integer>>> choices =
                (Map<Integer, Map<Integer, Map<String, Integer>>>) BackendServer.running().store.get("levelZeroChoices");
        assertEquals(Integer.valueOf(1), choices.get(MEMBER).get(10011).get("speaking"));
        assertEquals("unit 1.1 still asks for its goal", 1, shown(home, R.id.set_unit_target));
    }

    private static int shown(Activity screen, int id) {
        int count = 0;
        for (View view : screen.getWindow().getDecorView().findViewById(R.id.unit_viewpager).getTouchables()) {
            count += view.getId() == id && view.isShown() ? 1 : 0;
        }
        return count;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
