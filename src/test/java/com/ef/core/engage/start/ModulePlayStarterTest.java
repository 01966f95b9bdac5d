package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.AnalysisDetailActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroEvaluationsActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroSetUnitTargetActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ModuleCelebrationActivity;
import com.ef.core.engage.deprecatedui.screens.activity.OnBoardingActivity;
import com.ef.core.engage.deprecatedui.screens.widget.FixSentenceContainerView;
import com.ef.core.engage.deprecatedui.screens.widget.VerticalDragSequencingView;
import com.ef.engage.domainlayer.model.LevelZeroEvaluations;
import com.ef.engage.domainlayer.model.User;
import com.ef.library.audioprocessor.PcmFileMicrophone;
import com.ef.offlinespeech.common.Constants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/**
 * The level-zero (beginners') user on one sign-in (an app start of its own: run in a JVM of its own): the
 * level-zero home with its study days and units, a unit's goal set before the unit opens, the evaluation of a unit
 * done, the speaking modules and the role play played by voice, a long video question, the video vocabulary and the
 * sequencing questions with a sound or a picture.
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
    public void starterSeesTheLevelZeroHomeSetsAUnitGoalAndSpeaks() throws Exception {
        Walker walker = new Walker(System.out);
        Activity welcome = walker.signIn(StartRoutes.LEVEL_ZERO_USER_NAME, SchoolRoutes.PASSWORD);
        levelZeroHomeShowsDaysAndProgress(walker, welcome);
        unitGoalIsSetAndOpensTheUnit(walker);
        finishedUnitIsEvaluated(walker);
        performanceDetailNamesTheUnits(walker);
        performanceDetailWithoutEvaluationsShowsNoUnits(walker);
        speakingModulesAreScoredByVoice(walker);
        rolePlayLineSaidWrongThenRightPassesIt(walker);
        longVideoQuestionPlaysOnToTheNextActivity(walker);
        videoVocabularyIsPlayedToItsEnd(walker);
        // A phone whose screen shows the question's list whole (under its sound, that of 470dp shows two rows).
        RuntimeEnvironment.setQualifiers("+h640dp");
        verticalSequencingWithASoundIsAnsweredWrongThenRight(walker, MODULE);
        assertTrue(walker.waitForScreen(10) instanceof ModuleCelebrationActivity);
        walker.step("click:text_continue");
        horizontalSequencingWithASoundOrAPictureIsAnsweredWrongThenRight(walker, MODULE);
        assertTrue(walker.waitForScreen(10) instanceof ModuleCelebrationActivity);
        assertEquals(Integer.valueOf(0), ModulePlayPlannerTest.school().progress.get(MEMBER).get(1002222));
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
        assertEquals("Every day", text(target, R.id.optionNameUnselected));
        walker.step("click:targetOption#1");
        Activity home = walker.step("click:btnSubmit");
        assertTrue("the goal set leads back to " + home, home instanceof CourseOverviewActivity);
        @SuppressWarnings("unchecked")
        Map<Integer, Map<Integer, Map<String, Integer>>> choices =
                (Map<Integer, Map<Integer, Map<String, Integer>>>) BackendServer.running().store.get("levelZeroChoices");
        assertEquals(Integer.valueOf(1), choices.get(MEMBER).get(10011).get("speaking"));
        assertEquals("unit 1.1 still asks for its goal", 1, shown(home, R.id.set_unit_target));
    }

    /**
     * Unit 1.1's modules done (kept by the school), the home back in front asks the unit's evaluation: its three
     * questions show on the default screen, and the steps picked (academic 2, confidence 1, goal 4, of each row's five:
     * the unpicked ones count on) reach the school.
     */
    private void finishedUnitIsEvaluated(Walker walker) {
        Map<Integer, Integer> scores = ModulePlayPlannerTest.school().progress
                .computeIfAbsent(MEMBER, member -> new ConcurrentHashMap<>());
        for (int module : new int[]{1001111, 1001112, 1001121, 1001122}) {
            scores.put(module, 100);
        }
        Activity evaluation = walker.step("home:1");
        evaluation = evaluation instanceof LevelZeroEvaluationsActivity ? evaluation : walker.waitForScreen(20);
        assertTrue("unit 1.1 done leads to " + evaluation, evaluation instanceof LevelZeroEvaluationsActivity);
        assertTrue("a step shows its picked label before a pick",
                NewcomerTest.shown(evaluation.getWindow().getDecorView(), R.id.optionDescrSelected).isEmpty());
        walker.walk("click:optionNameUnselectedLayout#2;click:optionNameUnselectedLayout#4;click:optionNameUnselectedLayout#11");
        assertTrue(walker.step("click:btnSubmit") instanceof CourseOverviewActivity);
        @SuppressWarnings("unchecked")
        Map<String, Integer> chosen = ((Map<Integer, Map<Integer, Map<String, Integer>>>) BackendServer.running().store
                .get("levelZeroChoices")).get(MEMBER).get(10011);
        assertEquals(List.of(2, 1, 4), List.of(chosen.get("academic"), chosen.get("confidence"), chosen.get("goal")));
    }

    /** Performance's detail names both units: unit 1.1 (passed, evaluated) with its five markers, unit 1.2 not completed. */
    private void performanceDetailNamesTheUnits(Walker walker) {
        walker.walk("tap:Home;click:iv_evaluation;click:tv_detail");
        ViewGroup rows = walker.top().findViewById(R.id.analysisRecycler);
        assertEquals(List.of("Unit 1.1", "Unit 1.2"), OnboardingLevelZeroTest.texts(walker.top(), R.id.itemContent));
        ViewGroup markers = rows.getChildAt(0).findViewById(R.id.drawer_layout);
        assertEquals("unit 1.1's markers alone show", List.of(markers), NewcomerTest.shown(rows, R.id.drawer_layout));
        assertEquals(5, markers.getChildCount());
        TextView notCompleted = rows.getChildAt(1).findViewById(R.id.notCompleted);
        assertEquals("unit 1.2 alone is not completed", List.of(notCompleted), NewcomerTest.shown(rows, R.id.notCompleted));
        assertEquals("Level zero not completed", notCompleted.getText().toString());
        walker.walk("back;back;tap:Courses");
    }

    /** A member with no evaluations yet opens the performance detail, which lists no unit. */
    private void performanceDetailWithoutEvaluationsShowsNoUnits(Walker walker) {
        User user = EFDroidApp.get().getDomainProvider().getUser();
        LevelZeroEvaluations evaluations = user.getLevelZeroEvaluations();
        user.setLevelZeroEvaluations(new LevelZeroEvaluations());
        Activity detail = walker.step("start:" + AnalysisDetailActivity.class.getName());
        assertTrue("the detail opens as " + detail, detail instanceof AnalysisDetailActivity);
        assertEquals(List.of(), OnboardingLevelZeroTest.texts(detail, R.id.itemContent));
        user.setLevelZeroEvaluations(evaluations);
        walker.step("back");
    }

    /**
     * The flash card speaking module (template 2) said right, then wrong three times, and after level 2 is chosen
     * the language comparison module (template 4), whose question shows no Skip before a take, said wrong once and
     * skipped (failed), then right: each scores half, kept by the school.
     */
    private void speakingModulesAreScoredByVoice(Walker walker) throws IOException {
        String fish = recording("TH", "IH", "S", "IH", "S", "AE", "F", "IH", "SH");
        String house = recording("TH", "IH", "S", "IH", "S", "AE", "HH", "AW", "S");
        String wrong = "mic:" + recording("M", "OY", "ZH") + ";hold:recorder_button=2;wait:3;";
        String wrongThrice = wrong.repeat(3);
        String module = "start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:%d&lesson_id=i:%d"
                + "&unit_id=i:%d;click:download_button;click:button1;grant:RECORD_AUDIO,WRITE_EXTERNAL_STORAGE;click:start_activity;";
        walker.walk(String.format(module, 1001222, 100122, 10012) + "mic:" + fish + ";hold:recorder_button=2.6;wait:3;" + wrongThrice);
        Activity celebration = celebration(walker);
        assertEquals("Good", text(celebration, R.id.module_progress_result));
        walker.walk("click:text_continue;tap:Me;click:course_item_parent;tap:Level 2;"
                + String.format(module, 1002122, 100212, 10021));
        assertFalse("Skip shows before a take", walker.top().findViewById(R.id.skip_button).isShown());
        walker.walk(wrong);
        assertTrue("Skip does not show after a wrong take", walker.top().findViewById(R.id.skip_button).isShown());
        walker.walk("click:skip_button;mic:" + house + ";hold:recorder_button=2.6");
        celebration = walker.waitForScreen(10);
        assertTrue("the language comparison leads to " + celebration, celebration instanceof ModuleCelebrationActivity);
        Map<Integer, Integer> scores = ModulePlayPlannerTest.school().progress.get(MEMBER);
        assertEquals(Integer.valueOf(50), scores.get(1001222));
        assertEquals(Integer.valueOf(50), scores.get(1002122));
    }

    /** Level 2's role play: its start page shows no Skip; its line said wrong, then right, passes it (kept by the school). */
    private void rolePlayLineSaidWrongThenRightPassesIt(Walker walker) throws IOException {
        walker.walk("click:text_continue;start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:1002121"
                + "&lesson_id=i:100212&unit_id=i:10021;click:download_button;click:button1");
        assertFalse("Skip shows on the module's start page", walker.top().findViewById(R.id.activity_skip_button).isShown());
        walker.walk("click:start_activity;click:startRolePlayBtn");
        rolePlayLineIsSaidWrongThenRight(walker);
        Activity celebration = celebration(walker);
        assertTrue("the role play leads to " + celebration, celebration instanceof ModuleCelebrationActivity);
        assertEquals(Integer.valueOf(100), ModulePlayPlannerTest.school().progress.get(MEMBER).get(1002121));
    }

    /**
     * The role play's right line ("Look this is an egg", wherever the shuffle put it) said wrong is judged wrong (Try
     * again), then said right (its tones, scored by the definitions the app ships) is judged right.
     */
    static void rolePlayLineIsSaidWrongThenRight(Walker walker) throws IOException {
        List<View> lines = NewcomerTest.shown(walker.top().getWindow().getDecorView(), R.id.textView);
        int n = 1;
        while (!((TextView) lines.get(n - 1)).getText().toString().equals("Look this is an egg")) {
            n++;
        }
        walker.walk("mic:" + recording("M", "OY", "ZH") + ";hold:recorder_button#" + n + "=1.2");
        assertEquals("Try again", text(walker.top(), R.id.multiquestion_message));
        walker.walk("wait:3;mic:" + recording("L", "UW", "K", "TH", "IH", "S", "IH", "S", "AE", "N", "EH", "G")
                + ";hold:recorder_button#" + n + "=3.2");
    }

    /**
     * Level 2's long video question answered wrong, then right ("a book"): the video plays on to its end, the second
     * activity follows, and the module's score (half, one answer wrong) reaches the school.
     */
    private void longVideoQuestionPlaysOnToTheNextActivity(Walker walker) {
        walker.walk("click:text_continue;start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:1002112"
                + "&lesson_id=i:100211&unit_id=i:10021;click:download_button;click:button1;click:start_activity;wait:5;"
                + "tap:a cat;tap:a book;wait:5;tap:a cat");
        Activity celebration = celebration(walker);
        assertTrue("the long video module leads to " + celebration, celebration instanceof ModuleCelebrationActivity);
        Map<Integer, Integer> scores = ModulePlayPlannerTest.school().progress.get(MEMBER);
        assertEquals(Integer.valueOf(50), scores.get(1002112));
    }

    /**
     * Level 2's video vocabulary module: its video played, its three words show (a tap plays one's sound); Continue
     * goes on through its second video to the celebration, and the school keeps the module's score.
     */
    private void videoVocabularyIsPlayedToItsEnd(Walker walker) {
        walker.walk("click:text_continue;" + String.format(MODULE, 1002212, 100221, 10022) + "wait:5;tap:book");
        ViewGroup words = walker.top().findViewById(R.id.wordsLinearLayout);
        for (int i = 0; i < 3; i++) {
            assertTrue("word " + i + " does not show", words.getChildAt(i).isShown());
        }
        walker.walk("click:continueBtn;wait:5;click:continueBtn");
        Activity celebration = celebration(walker);
        assertEquals("Outstanding", text(celebration, R.id.module_progress_result));
        assertEquals(Integer.valueOf(100), ModulePlayPlannerTest.school().progress.get(MEMBER).get(1002212));
        walker.step("click:text_continue");
    }

    /**
     * Level 2's vertical sequencing question with a sound (the module's start steps given as a format of its ids):
     * its last word dragged second and checked, Try again; then its words in order, Correct. Its Continue ends the
     * module.
     */
    static void verticalSequencingWithASoundIsAnsweredWrongThenRight(Walker walker, String module) {
        walker.walk(String.format(module, 1002221, 100222, 10022) + "click:startRolePlayBtn");
        assertTrue(walker.top().findViewById(R.id.multichoice_audio_icon).isShown());
        VerticalDragSequencingView list = walker.top().findViewById(R.id.sequencingView);
        NewcomerTest.sequence(walker, list::getItemByPosition, "sequencingView", "@indicatorLayout",
                "This", "is", "an", "egg");
        walker.walk("wait:3;click:continueBtn");
    }

    /**
     * Level 2's horizontal sequencing questions (the module's start steps given as a format of its ids): with the
     * prompt's sound, its picture, the input's sound, each shown; each answered wrong (Try again), then right
     * (Correct). The last one's Continue ends the module.
     */
    static void horizontalSequencingWithASoundOrAPictureIsAnsweredWrongThenRight(Walker walker, String module) {
        walker.walk(String.format(module, 1002222, 100222, 10022));
        int[] shown = {R.id.multichoice_audio_icon, R.id.multichoice_image_imageview, R.id.multichoice_audio_icon};
        String[] words = {"fish", "house", "kite"};
        for (int i = 0; i < 3; i++) {
            assertTrue("question " + i + " shows no sound or picture", walker.top().findViewById(shown[i]).isShown());
            FixSentenceContainerView list = walker.top().findViewById(R.id.fixSentenceView);
            NewcomerTest.sequence(walker, list::getWord, "fixSentenceView", "", "This", "is", "a", words[i]);
            walker.walk("wait:3;click:continueBtn");
        }
    }

    /** What the microphone hears: 0.2 s tones in the stand-in phoneme model's bands, one per phoneme, between silences. */
    static String recording(String... phonemes) throws IOException {
        double[] frequencies = new double[phonemes.length + 3];
        for (int i = 0; i < phonemes.length; i++) {
            frequencies[i + 1] = 190.0 * (Constants.INSTANCE.getALPHABET().indexOf(phonemes[i]) + 1);
        }
        File file = File.createTempFile("speech", ".pcm");
        file.deleteOnExit();
        return PcmFileMicrophone.writeTones(file, 0.2, frequencies).getPath();
    }

    static final String MODULE = "start:com.ef.core.engage.smartenglish.DEPRECATED_ACTION_VIEW_MODULE?module_id=i:%d"
            + "&lesson_id=i:%d&unit_id=i:%d;click:download_button;click:button1;click:start_activity;";

    /** The screen that shows now if it is the module's celebration, else the next one (within 10 s). */
    private static Activity celebration(Walker walker) {
        return walker.top() instanceof ModuleCelebrationActivity ? walker.top() : walker.waitForScreen(10);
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
