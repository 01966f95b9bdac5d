package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.CertificateEarnedActivity;
import com.ef.core.engage.ui.screens.activity.CertificationListActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.ShareQrActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.phoenix.StudyPlanDetailedProgressPhoenixActivity;
import com.ef.engage.domainlayer.model.StudyPlanProgress;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The onboarding Phoenix study-plan member (ui screens) on one sign-in (an app start of its own: run in a JVM of its
 * own): its detailed progress with the stages, the study plan's level progress, and the certificate of a finished
 * level, earned, listed, opened and shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingPhoenixTest {

    private static final int MEMBER = StartRoutes.ONBOARDING_PHOENIX_MEMBER_ID;

    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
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
    public void newstagerFollowsItsStagesAndEarnsACertificate() throws Exception {
        walker = new Walker(new PrintStream(new FilterOutputStream(System.out) {
            @Override
            public void write(int b) throws IOException {
                shown.write(b);
                super.write(b);
            }
        }, true));
        Activity plan = walker.signIn(StartRoutes.ONBOARDING_PHOENIX_USER_NAME, SchoolRoutes.PASSWORD);
        assertEquals(StudyPlanActivity.class, plan.getClass());
        walker.step("drag:horizontal_picker#2=4"); // the default 3 hours swiped past the picker's edge to 1
        assertEquals(CourseOverviewActivity.class, walker.step("click:confirm_button").getClass());
        detailedProgressShowsTheStagesAndTheScoredUnit();
        weeklyHoursChangedFromTheProgressAreSentAndShown();
        studyPlanProgressHoldsTheLevels();
        finishedLevelEarnsACertificateThatIsListedOpenedAndShared();
    }

    /**
     * With the first unit scored, the home's progress card opens the stages: the current stage with its name, the
     * lessons done of the stage's lessons, the plan's weekly hours and the first unit passed; its name tells what
     * the stage's members can do.
     */
    private void detailedProgressShowsTheStagesAndTheScoredUnit() {
        scoreUnit(1);
        Activity progress = walker.step("click:text_more");
        assertEquals(StudyPlanDetailedProgressPhoenixActivity.class, progress.getClass());
        RecyclerView stages = progress.findViewById(R.id.stageRecyclerView);
        assertEquals(1, stages.getAdapter().getItemCount());
        TextView stage = stages.getChildAt(0).findViewById(R.id.currentItem).findViewById(R.id.stageNameTextView);
        assertEquals("General English", stage.getText().toString());
        assertEquals(1, school().studyPlans.get(MEMBER).get("hoursPerWeek").getAsInt());
        assertEquals("1", text(progress, R.id.weeklyHoursTextView));
        assertEquals("2", text(progress, R.id.stageLessonCompletedTextView));
        assertEquals("/8", text(progress, R.id.targetLessonCountTextView));
        RecyclerView units = progress.findViewById(R.id.unitStatusRecyclerView);
        assertEquals("PASSED", units.getChildAt(0).findViewById(R.id.unitStatusImageView).getContentDescription());
        assertEquals("NOT_STARTED", units.getChildAt(1).findViewById(R.id.unitStatusImageView).getContentDescription());
        walker.step("click:currentStageTextView");
        PopupWindow canDo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Stage 1: General English",
                ((TextView) canDo.getContentView().findViewById(R.id.stageInfoTextView)).getText().toString());
        walker.walk("click:okBtn;back");
    }

    /** The progress's study plan: its hours picker dragged from 1 to 5 sends 5, and the progress shows it. */
    private void weeklyHoursChangedFromTheProgressAreSentAndShown() {
        walker.walk("click:text_more;click:studyPlanTextView;drag:horizontal_picker#5=3");
        Activity home = walker.step("click:confirm_button"); // the plan's screen, then the progress, finish
        home = home instanceof CourseOverviewActivity ? home : walker.waitForScreen(20);
        assertEquals(CourseOverviewActivity.class, home.getClass());
        assertEquals(5, school().studyPlans.get(MEMBER).get("hoursPerWeek").getAsInt());
        assertEquals("5", text(walker.step("click:text_more"), R.id.weeklyHoursTextView));
        walker.step("back");
    }

    /**
     * The study plan's progress (ec_studyplanprogress, read by the study progress screen) fills the member's levels,
     * the first one current, each with its classes.
     */
    private void studyPlanProgressHoldsTheLevels() {
        EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchStudyPlanProgress();
        walker.step("wait:2");
        List<StudyPlanProgress> levels = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanProgresses();
        assertEquals(2, levels.size());
        assertTrue(levels.get(0).getCurrent());
        assertTrue(!levels.get(1).getCurrent());
        assertEquals(2, levels.get(0).getClassUnitProgresses().get(0).getTotalCount());
    }

    /**
     * Once every module of its first level is scored, Me announces the certificate earned, lists the level
     * certificates and opens the earned one: its share card bears the member's name and the level; shared to
     * WeChat (installed), the card goes to WeChat.
     */
    private void finishedLevelEarnsACertificateThatIsListedOpenedAndShared() {
        scoreUnit(2);
        assertEquals(CertificateEarnedActivity.class, walker.step("tap:Me").getClass());
        walker.walk("click:continueBtn;wait:2");
        assertEquals(CertificationListActivity.class, walker.step("click:item_certificates").getClass());
        walker.walk("install:com.tencent.mm;tap:Level 1;wait:2");
        Activity certificate = walker.top();
        assertEquals(ShareQrActivity.class, certificate.getClass());
        String card = certificate.getIntent().getStringExtra("shareQrInfoJson");
        assertTrue(card, card.contains("\"newstager\"") && card.contains("\"Level 1\""));
        int before = shown.toString().length();
        walker.walk("click:gotoShareBtn;grant:WRITE_EXTERNAL_STORAGE;row:shareRecyclerView#2");
        assertTrue(shown.toString().substring(before).contains("[outside the app] Intent { flg=0x18000000 cmp=com.tencent.mm/"));
    }

    /** Every module of the unit of level 1 scored 100, as if played. */
    private static void scoreUnit(int unit) {
        Map<Integer, Integer> scores = school().progress.computeIfAbsent(MEMBER, id -> new ConcurrentHashMap<>());
        for (int lesson = 1; lesson <= 2; lesson++) {
            scores.put(1001000 + unit * 100 + lesson * 10 + 1, 100);
            scores.put(1001000 + unit * 100 + lesson * 10 + 2, 100);
        }
    }

    static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
