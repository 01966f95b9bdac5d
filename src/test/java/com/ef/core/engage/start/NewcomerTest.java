package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.widget.FixSentenceContainerView;
import com.ef.core.engage.deprecatedui.screens.widget.VerticalDragSequencingView;
import com.ef.core.engage.smartenglish.wxapi.WXEntryActivity;
import com.ef.core.engage.ui.screens.activity.ChangeCourseActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.LessonActivity;
import com.ef.core.engage.ui.screens.activity.LoginActivity;
import com.ef.core.engage.ui.screens.activity.ModuleActivity;
import com.ef.core.engage.ui.screens.activity.ModuleCelebrationActivity;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.activity.ResetPasswordTokenInvalidActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.activity.SplashActivity;
import com.ef.core.engage.ui.screens.activity.TokenBindingActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.core.engage.ui.screens.activity.WritingFeedbackActivity;
import com.ef.core.engage.ui.screens.fragment.CourseStructureFragment;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.library.audioprocessor.SpeechScoring;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;
import flutter.plugins.EngageFlutter;
import flutter.plugins.EngageFlutterActivity;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.schedulers.Schedulers;

/**
 * The onboarding user's jobs (ui screens), one after another on one app start (the app keeps process-wide state:
 * run in a JVM of its own): the start and the sign-in's WeChat answer, the sign-in, the home's lessons, change
 * course, a unit's download, a lesson and a module played to its result, level 2's writing module (its teacher's
 * feedback), role play, language comparison, sequencing questions with a sound or a picture and language focus,
 * level 1's sequencing questions; Me, settings (sync, tracking and cellular switches, local data, feedback,
 * language), the profile (phone and WeChat binding, photo), logout, a guest's sign-in, an expired reset link, the
 * sign-in by a texted code, an expired session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class, shadows = {Walker.Pictures.class, Walker.Decoder.class, Walker.Geometry.class})
public class NewcomerTest {
    private static final String PHONE = "13900139000";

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
    public void newcomerGoesThroughTheJobs() throws IOException {
        walker = new Walker(System.out);
        startShowsTheWelcomeScreen();
        weChatsAnswerReachesTheWaitingSignIn();
        signInReachesTheNewHomeAndHandsTheTokenToSpeechScoring();
        homeShowsItsTabBarAndListsLessonsOnItsUnitPages();
        changeCourseListsTheLevelsOfTheCourseAndGoesBackHome();
        unitDownloadTakesTheUnitsCircleAway();
        lessonListRowOpensTheLessonWithItsModules();
        moduleAnsweredRightShowsItsResultAndStoresTheScore();
        levelTestPassedOnItsPageIsKeptByTheSchool();
        writingModulesGapIsFilledAndItsParagraphGetsTheTeachersFeedback();
        rolePlayStartsWithItsVideoAndLines();
        languageComparisonQuestionSkippedAfterAWrongTakeFails();
        verticalSequencingWithASoundIsAnsweredWrongThenRight();
        horizontalSequencingWithASoundOrAPictureIsAnsweredWrongThenRight();
        languageFocusModuleIsPassedAndLevelOneChosenAgain();
        verticalSequencingRefusesAWrongOrderAndTakesTheRightOne();
        horizontalSequencingRefusesAWrongOrderAndTakesTheRightOne();
        classTabsLegalPageGoesOnToTheClassesWhoseOfflineTabIsChosen();

        meShowsTheMembersNameAndLevel();
        syncShowsTodayAsTheLastSync();
        settingsHideTheStudyGroupsLabelsWithTheirRowsAndSwitchesShowNoText();
        trackingAndCellularDownloadsSwitchOff();
        deletingLocalDataConfirmsIt();
        suggestionIsSentAndTheNextFeedbackScreenWaitsForItsOwn();
        chineseChosenInSettingsIsTheUsersLanguage();
        profileBindsAPhoneAndShowsItMasked();
        profileBindsWeChatAndShowsItsName();
        profilePhotoFromTheAlbumOrTheCameraIsCroppedSentAndShown();
        logoutGoesBackToTheWelcomeScreen();
        guestReachesTheAccountPages();
        expiredResetLinkShowsItsPage();
        codeTextedToTheBoundPhoneSignsIn();
        expiredSessionSignsTheUserOut();
    }

    /** Signed out, the launcher (SplashActivity) gives way to the welcome screen. */
    private void startShowsTheWelcomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(EFDroidApp.class, app.getClass());
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertEquals(WelcomeActivity.class, walker.launch(20).getClass());
    }

    /**
     * WeChat's answer to the sign-in request reaches the waiting WXEntryActivity; for a WeChat account bound to no member
     * the sign-in asks one more step (TokenBindingActivity, the sign-in screen that binds it); back leaves it (for the
     * sign-in screen, which shows an error dialog meanwhile).
     */
    private void weChatsAnswerReachesTheWaitingSignIn() {
        walker.walk("install:com.tencent.mm;click:memberEntry;click:entryWechat");
        assertEquals(WXEntryActivity.class, walker.top().getClass());
        assertEquals(TokenBindingActivity.class, walker.step("wxresp:walker-code").getClass());
        assertEquals(LoginActivity.class, walker.step("back").getClass());
    }

    /**
     * The web sign-in of an onboarding user (from the sign-in screen, its dialog closed) reaches the new home (ui);
     * speech scoring is handed the session's token.
     */
    private void signInReachesTheNewHomeAndHandsTheTokenToSpeechScoring() {
        SpeechScoring speechScoring = EFDroidApp.get().getSpeechScoring();
        List<String> refused = new CopyOnWriteArrayList<>();
        speechScoring.addEventsCallbackListener(new SpeechScoring.EventsCallback() {
            @Override
            public void onError(SpeechScoring.EngineError error, Integer code, String message) {
                refused.add(error + " " + message);
            }
        });
        walker.walk("click:button1;click:passwordLogin;type:username=" + StartRoutes.ONBOARDING_USER_NAME
                + ";type:password=" + SchoolRoutes.PASSWORD + ";click:signin");
        assertEquals(CourseOverviewActivity.class, reach(CourseOverviewActivity.class, 30).getClass());
        // The scorer keeps the session's token, and the score server takes it for the offline definitions.
        assertEquals(List.of(), refused);
        assertEquals("good morning", speechScoring.getDownloadOfflineDefinitionsCallable(new String[]{"Good morning"})
                .subscribeOn(Schedulers.io()).blockingGet().getG2ps().get(0).getFormattedText());
    }

    /** The loading page gives way to the tab bar, and the unit pages list their lessons. */
    private void homeShowsItsTabBarAndListsLessonsOnItsUnitPages() {
        Activity home = walker.top();
        RecyclerView lessons = home.findViewById(R.id.unit_lessons_page);
        for (int i = 0; i < 10 && lessons.getChildCount() == 0; i++) {
            walker.step("wait:1");
        }
        assertTrue("the unit page gives its lesson list no room", lessons.getHeight() > 0);
        assertTrue("the unit page lists no lesson", lessons.getChildCount() > 0);
        assertTrue("the tab bar stays hidden", home.findViewById(R.id.bottom_navigation_view).isShown());
    }

    /** Change course from the home: each course's page lists its levels; back goes home. */
    private void changeCourseListsTheLevelsOfTheCourseAndGoesBackHome() {
        FragmentActivity changeCourse = (FragmentActivity) walker.step("click:changeCourse");
        assertEquals(ChangeCourseActivity.class, changeCourse.getClass());
        CourseStructureFragment page = (CourseStructureFragment) changeCourse.getSupportFragmentManager().getFragments().get(0);
        RecyclerView levels = page.requireView().findViewById(R.id.recycler_course_level);
        assertTrue(levels.getAdapter().getItemCount() > 0);
        assertEquals(CourseOverviewActivity.class, walker.step("back").getClass());
    }

    /** Unit 1's download circle, once the size is confirmed, downloads the unit and goes away. */
    private void unitDownloadTakesTheUnitsCircleAway() {
        View home = walker.top().getWindow().getDecorView();
        int circles = shown(home, R.id.download_progress_bar).size();
        walker.walk("click:download_progress_bar#" + onFirstUnitPage(R.id.download_progress_bar) + ";click:button1");
        for (int i = 0; i < 20 && shown(home, R.id.download_progress_bar).size() == circles; i++) {
            walker.step("wait:1");
        }
        assertEquals(circles - 1, shown(home, R.id.download_progress_bar).size());
        assertEquals(0, onFirstUnitPage(R.id.download_progress_bar));
    }

    /** Lesson 1.1.1's row opens the lesson (the list's "lesson_id" and "unit_id" extras): its modules show, no retry view. */
    private void lessonListRowOpensTheLessonWithItsModules() {
        Activity lesson = walker.step("click:descTextView#" + onFirstUnitPage(R.id.descTextView));
        assertEquals(LessonActivity.class, lesson.getClass());
        assertEquals("Lesson 1.1.1", ((TextView) lesson.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(View.GONE, lesson.findViewById(R.id.emptyView_template_menu).getVisibility());
        assertEquals(2, ((ViewGroup) lesson.findViewById(R.id.template_menu)).getChildCount());
    }

    /** The downloaded unit's first module starts at once; the right answer ends it on its result, kept by the school; Continue goes back to the lesson. */
    private void moduleAnsweredRightShowsItsResultAndStoresTheScore() {
        walker.walk("grant:RECORD_AUDIO;row:template_menu#1");
        assertEquals(ModuleActivity.class, walker.top().getClass());
        walker.walk("click:start_activity;click:startRolePlayBtn;tap:an apple");
        Activity result = reach(ModuleCelebrationActivity.class, 10);
        assertEquals(ModuleCelebrationActivity.class, result.getClass());
        assertEquals("Outstanding", ((TextView) result.findViewById(R.id.module_progress_result)).getText().toString());
        SchoolRoutes.School school = (SchoolRoutes.School) BackendServer.running().store.get("school");
        Map<Integer, Integer> scores = school.progress.get(StartRoutes.ONBOARDING_MEMBER_ID);
        assertTrue(String.valueOf(scores), scores != null && scores.values().stream().anyMatch(score -> score > 0));
        assertEquals(LessonActivity.class, walker.step("click:text_continue").getClass());
        walker.step("back");
    }

    /** Level 1's test page, answered right, closes; the school keeps the pass for the member its session cookie names. */
    private void levelTestPassedOnItsPageIsKeptByTheSchool() {
        walker.walk("scroll:unit_viewpager=1;scroll:unit_lessons_page#2=3;click:button_level_test;type:answer=an");
        assertEquals(CourseOverviewActivity.class, walker.step("click:submit").getClass());
        assertEquals(Set.of(1001), school().levelTests.get(StartRoutes.ONBOARDING_MEMBER_ID));
    }

    /**
     * Level 2's writing module: its gap is filled from its choices and its paragraph written (neither goes on empty);
     * the school keeps the paragraph and the full score. Opened again, the paragraph's loaded status offers the
     * teacher's feedback.
     */
    private void writingModulesGapIsFilledAndItsParagraphGetsTheTeachersFeedback() {
        String module = "start:com.ef.core.engage.smartenglish.ACTION_VIEW_MODULE?module_id=i:1002211"
                + "&lesson_id=i:100221&unit_id=i:10022;";
        walker.walk("click:changeCourse;tap:Level 2;" + module
                + "click:download_button;click:button1;click:start_activity;click:startRolePlayBtn");
        assertFalse("the empty gap's Next skips it", nextEnabled());
        walker.walk("tap:_____;tap:an");
        assertEquals("I have an apple.", text(walker.top(), R.id.text_content));
        walker.walk("click:button_next;click:confirm_btn");
        assertFalse("Get feedback sends an empty paragraph", nextEnabled());
        walker.walk("type:editor_text=I have a big red book at home;click:button_next;wait:5");
        assertEquals("{I have a big red book at home}", school().writings.get(StartRoutes.ONBOARDING_MEMBER_ID).get(10022113)[0]);
        assertEquals(Integer.valueOf(100), school().progress.get(StartRoutes.ONBOARDING_MEMBER_ID).get(1002211));
        walker.walk("click:text_continue;" + module + "click:start_activity;click:startRolePlayBtn;tap:_____;tap:an;click:button_next");
        Activity feedback = walker.step("click:button_review");
        assertEquals(WritingFeedbackActivity.class, feedback.getClass());
        assertEquals("Well done: 8 words.", text(feedback, R.id.feedback_info_notes_content));
        // The score's star info (its icon, at the score's right edge) opens each time it is asked for.
        for (int i = 0; i < 2; i++) {
            ((WritingFeedbackActivity) feedback).showScoreStarInfoPopup();
            assertTrue("the star info shows, time " + (i + 1), ShadowDialog.getLatestDialog().isShowing());
            walker.step("click:button1");
        }
        walker.walk("back;back;click:quitBtn");
    }

    /** Level 2's vertical sequencing question with a sound (ui), answered wrong, then right; the school keeps the score. */
    private void verticalSequencingWithASoundIsAnsweredWrongThenRight() {
        ModulePlayStarterTest.verticalSequencingWithASoundIsAnsweredWrongThenRight(walker,
                ModulePlayStarterTest.MODULE.replace("DEPRECATED_", ""));
        celebrationFollowsAndTheSchoolKeeps(1002221, 0);
    }

    /** Level 2's horizontal sequencing questions with a sound or a picture (ui), each answered wrong, then right: 0 kept. */
    private void horizontalSequencingWithASoundOrAPictureIsAnsweredWrongThenRight() {
        ModulePlayStarterTest.horizontalSequencingWithASoundOrAPictureIsAnsweredWrongThenRight(walker,
                ModulePlayStarterTest.MODULE.replace("DEPRECATED_", ""));
        celebrationFollowsAndTheSchoolKeeps(1002222, 0);
    }

    /** Level 2's language focus shows its title, examples and rule; Continue passes the module, kept by the school. */
    private void languageFocusModuleIsPassedAndLevelOneChosenAgain() {
        walker.walk("start:com.ef.core.engage.smartenglish.ACTION_VIEW_MODULE?module_id=i:1002111&lesson_id=i:100211"
                + "&unit_id=i:10021;click:download_button;click:button1;click:start_activity");
        assertEquals("This is an apple.", text(walker.top(), R.id.englishTextView));
        Activity result = walker.step("click:continueBtn");
        assertEquals(ModuleCelebrationActivity.class, result.getClass());
        assertEquals("Outstanding", text(result, R.id.module_progress_result));
        assertEquals(Integer.valueOf(100), school().progress.get(StartRoutes.ONBOARDING_MEMBER_ID).get(1002111));
        walker.walk("click:text_continue;click:changeCourse;tap:Level 1");
        assertEquals(1001, school().enrollments.get(StartRoutes.ONBOARDING_MEMBER_ID)[1]);
    }

    /**
     * Level 2's role play: its start page shows no Skip; it starts on its video, with the lines to say under it (Skip
     * waits for a line said wrong); its line said wrong, then right, passes it, kept by the school.
     */
    private void rolePlayStartsWithItsVideoAndLines() throws IOException {
        walker.walk("start:com.ef.core.engage.smartenglish.ACTION_VIEW_MODULE?module_id=i:1002121&lesson_id=i:100212"
                + "&unit_id=i:10021;click:download_button;click:button1;grant:WRITE_EXTERNAL_STORAGE");
        assertFalse("Skip shows on the module's start page", walker.top().findViewById(R.id.activity_skip_button).isShown());
        walker.walk("click:start_activity;click:startRolePlayBtn");
        assertTrue("the role play shows no video", walker.top().findViewById(R.id.multiquestion_video_player).isShown());
        assertEquals(3, shown(walker.top().getWindow().getDecorView(), R.id.recorder_button).size());
        assertFalse("Skip shows before a line is said", walker.top().findViewById(R.id.skip_button).isShown());
        ModulePlayStarterTest.rolePlayLineIsSaidWrongThenRight(walker);
        celebrationFollowsAndTheSchoolKeeps(1002121, 100);
    }

    /**
     * Level 2's language comparison (ui): its question shows no Skip before a take, Skip after a wrong one; skipped, it
     * counts failed, and the next said right: the school keeps half.
     */
    private void languageComparisonQuestionSkippedAfterAWrongTakeFails() throws IOException {
        walker.walk("start:com.ef.core.engage.smartenglish.ACTION_VIEW_MODULE?module_id=i:1002122&lesson_id=i:100212"
                + "&unit_id=i:10021;click:download_button;click:button1;click:start_activity");
        assertFalse("Skip shows before a take", walker.top().findViewById(R.id.skip_button).isShown());
        walker.walk("mic:" + ModulePlayStarterTest.recording("M", "OY", "ZH") + ";hold:recorder_button=2;wait:3");
        assertTrue("Skip does not show after a wrong take", walker.top().findViewById(R.id.skip_button).isShown());
        walker.walk("click:skip_button;mic:" + ModulePlayStarterTest.recording("TH", "IH", "S", "IH", "S", "AE", "HH",
                "AW", "S") + ";hold:recorder_button=2.6");
        celebrationFollowsAndTheSchoolKeeps(1002122, 50);
    }

    /**
     * Lesson 1.2.1's vertical sequencing (ui): the last word dragged second is refused, the words dragged into order
     * by their handles are taken; Continue then ends the module, and the school keeps the score of the failed try.
     */
    private void verticalSequencingRefusesAWrongOrderAndTakesTheRightOne() {
        walker.walk("start:com.ef.core.engage.smartenglish.ACTION_VIEW_MODULE?module_id=i:1001211&lesson_id=i:100121"
                + "&unit_id=i:10012;click:download_button;click:button1;click:start_activity;click:startRolePlayBtn");
        assertFalse("Continue shows before an answer", walker.top().findViewById(R.id.continueBtn).isShown());
        VerticalDragSequencingView words = walker.top().findViewById(R.id.sequencingView);
        sequence(walker, words::getItemByPosition, "sequencingView", "@indicatorLayout", "This", "is", "an", "apple");
        answeredInTurnEndsTheModule(1001211, 0);
    }

    /**
     * Lesson 1.2.1's horizontal sequencing (ui): the first activity's words, in the shuffled order, are refused in a
     * wrong order and taken dragged into order (the tilted words as drawn), the second's taken; the school keeps the
     * half score (the activity tried wrong scores 0).
     */
    private void horizontalSequencingRefusesAWrongOrderAndTakesTheRightOne() {
        walker.walk("start:com.ef.core.engage.smartenglish.ACTION_VIEW_MODULE?module_id=i:1001212&lesson_id=i:100121"
                + "&unit_id=i:10012;click:download_button;click:button1;click:start_activity");
        assertFalse("Continue shows before an answer", walker.top().findViewById(R.id.continueBtn).isShown());
        FixSentenceContainerView words = walker.top().findViewById(R.id.fixSentenceView);
        sequence(walker, words::getWord, "fixSentenceView", "", "This", "is", "a", "book");
        walker.walk("wait:3;click:continueBtn");
        words = walker.top().findViewById(R.id.fixSentenceView);
        putInOrder(walker, words::getWord, "fixSentenceView", "", "This", "is", "a", "cat");
        answeredInTurnEndsTheModule(1001212, 50);
    }

    /** Drags the sentence's last word second and checks (Try again), then puts the words in order. */
    static void sequence(Walker walker, java.util.function.IntFunction<String> word, String list, String handle,
            String... sentence) {
        int last = 1;
        while (!word.apply(last).equals(sentence[sentence.length - 1])) {
            last++;
        }
        walker.walk("drag:" + list + "#" + (last + 1) + "=" + (last == 1 ? 3 : 2) + handle + ";click:checkBtn");
        assertEquals("Try again", text(walker.top(), R.id.multiquestion_message));
        putInOrder(walker, word, list, handle, sentence);
    }

    /** Drags each word of the sentence to its place (again where it did not move, as a user would) and checks: Correct. */
    private static void putInOrder(Walker walker, java.util.function.IntFunction<String> word, String list,
            String handle, String... sentence) {
        for (int i = 1; i < sentence.length; i++) {
            for (int tries = 0; tries < 3 && !word.apply(i).equals(sentence[i]); tries++) {
                int at = i;
                while (!word.apply(at).equals(sentence[i])) {
                    at++;
                }
                walker.step("drag:" + list + "#" + (at + 1) + "=" + (i + 1) + handle);
            }
        }
        walker.step("click:checkBtn");
        assertEquals("Correct", text(walker.top(), R.id.multiquestion_message));
    }

    /** Continue, shown once the answer is taken, ends the module; the school keeps the score of the answer. */
    private void answeredInTurnEndsTheModule(int module, Integer score) {
        walker.step("wait:3");
        assertTrue("Continue does not show after the answer", walker.top().findViewById(R.id.continueBtn).isShown());
        walker.step("click:continueBtn");
        celebrationFollowsAndTheSchoolKeeps(module, score);
    }

    /** The module's celebration follows, the school keeps the module's score, and Continue leaves it. */
    private void celebrationFollowsAndTheSchoolKeeps(int module, Integer score) {
        assertEquals(ModuleCelebrationActivity.class, reach(ModuleCelebrationActivity.class, 10).getClass());
        assertEquals(score, school().progress.get(StartRoutes.ONBOARDING_MEMBER_ID).get(module));
        walker.step("click:text_continue");
    }

    /** The Class tab's legal page, agreed, goes on (efeclegal.next()) to the classes; a tap chooses the Offline tab. */
    private void classTabsLegalPageGoesOnToTheClassesWhoseOfflineTabIsChosen() {
        walker.walk("tap:Class;click:agree");
        assertEquals(CourseOverviewActivity.class, walker.step("click:next").getClass());
        assertTrue(walker.top().findViewById(R.id.mybookings).isShown());
        walker.step("tap:Offline");
        assertEquals(1, ((TabLayout) walker.top().findViewById(R.id.ec_book_class_tab)).getSelectedTabPosition());
    }

    private void meShowsTheMembersNameAndLevel() {
        Activity home = walker.step("tap:Me");
        assertEquals("newcomer", text(home, R.id.name));
        assertEquals("Level 1", text(home, R.id.level));
    }

    /**
     * Settings opened again after a sync tell that the last sync was today. (The open screen reads its label again a
     * second after the sync's state turns to done, which may come before the sync saves its day.)
     */
    private void syncShowsTodayAsTheLastSync() {
        walker.walk("click:settings_icon_expanded;click:action_text_settings;click:itemSync;back;click:settings_icon_expanded");
        Activity settings = walker.step("click:action_text_settings");
        assertEquals(SettingMenuActivity.class, settings.getClass());
        assertEquals("(Last time: Today)", text(settings, R.id.textViewLastSyncTime));
    }

    /** A member without a study plan sees no study group row, so none of its labels; the switches' labels are beside them. */
    private void settingsHideTheStudyGroupsLabelsWithTheirRowsAndSwitchesShowNoText() {
        Activity settings = walker.top();
        for (int id : new int[]{R.id.textviewEnableStudyGroup, R.id.studyGroupSwitcher, R.id.textviewStudyGroupPrivacy}) {
            assertFalse(settings.getResources().getResourceEntryName(id), settings.findViewById(id).isShown());
        }
        for (int id : new int[]{R.id.trackingSwitcher, R.id.switcherDownloadCellular, R.id.switcherSchoolDistance}) {
            assertEquals("", text(settings, id));
        }
    }

    /** Turning tracking off (confirmed) and downloads over the cellular network off stores both settings. */
    private void trackingAndCellularDownloadsSwitchOff() {
        walker.walk("click:trackingSwitcher;click:button1;click:switcherDownloadCellular");
        assertFalse(((CompoundButton) walker.top().findViewById(R.id.trackingSwitcher)).isChecked());
        assertEquals("trackingDisabled", CacheDataManager.getInstance().getCacheValue("trackingConfiguration"));
        assertFalse(((CompoundButton) walker.top().findViewById(R.id.switcherDownloadCellular)).isChecked());
        assertEquals("cellularDataDisabled", CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration"));
    }

    private void deletingLocalDataConfirmsIt() {
        walker.walk("click:itemDeleteContent;click:button1");
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A suggestion reaches the school; a second feedback screen then waits for its own report. */
    private void suggestionIsSentAndTheNextFeedbackScreenWaitsForItsOwn() {
        walker.walk("click:itemProblemFeedback;click:prompt_add_screenshot;type:editTextDescription=More speaking lessons, please");
        assertEquals(SendFeedbackSuccessActivity.class, walker.step("click:btn_submit").getClass());
        SchoolRoutes.School school = (SchoolRoutes.School) BackendServer.running().store.get("school");
        assertTrue(String.valueOf(school.contactCases), school.contactCases.stream()
                .anyMatch(fields -> String.valueOf(fields.get("comments")).contains("More speaking lessons, please")));
        walker.step("click:btn_close");
        Activity second = walker.step("click:prompt_add_screenshot");
        assertEquals(SendFeedbackActivity.class, second.getClass());
        walker.step("wait:3");
        assertFalse(second.isFinishing());
        walker.walk("back;back");
    }

    /** Choosing Chinese brings the home back on its lesson tab; the user's language is Chinese and settings name it. */
    private void chineseChosenInSettingsIsTheUsersLanguage() {
        walker.walk("click:itemLanguage;tap:简体中文");
        assertEquals(CourseOverviewActivity.class, walker.top().getClass());
        assertTrue(EFDroidApp.get().getDomainProvider().getUser().getCurrentLanguage().getCultureCode().startsWith("zh"));
        walker.walk("tap:Me;click:settings_icon_expanded;click:action_text_settings");
        assertEquals("简体中文", text(walker.top(), R.id.currentLanguageName));
        walker.step("back");
    }

    /** The number, with the code texted to it, is bound to the member and shown masked on the profile. */
    private void profileBindsAPhoneAndShowsItMasked() {
        walker.walk("click:settings_icon_expanded;click:action_text_edit_profile;click:textviewPhone;type:phoneNumber="
                + PHONE + ";click:sendCode");
        walker.walk("type:phoneCode=" + texted() + ";click:confirm");
        Activity profile = reach(ProfileActivity.class, 10);
        assertEquals(ProfileActivity.class, profile.getClass());
        assertEquals("139****9000", text(profile, R.id.phoneNumberText));
        assertEquals(PHONE, school().phones.get(StartRoutes.ONBOARDING_MEMBER_ID));
    }

    /** WeChat's answer to the binding request binds the identity; the profile shows its name. */
    private void profileBindsWeChatAndShowsItsName() {
        walker.walk("click:textviewWeChat;wxresp:wx-code-1");
        assertEquals(ProfileActivity.class, walker.top().getClass());
        assertEquals("WeChat wx-code-1", text(walker.top(), R.id.weChatIdText));
    }

    private void profilePhotoFromTheAlbumOrTheCameraIsCroppedSentAndShown() {
        photosAreCroppedSentAndShown(walker, StartRoutes.ONBOARDING_MEMBER_ID);
    }

    /**
     * On the profile (ui or deprecatedui): a picture from the album, then the camera's, each cropped square (uCrop)
     * reaches the school as the member's portrait, which the profile then shows.
     */
    static void photosAreCroppedSentAndShown(Walker walker, int memberId) {
        walker.walk("grant:WRITE_EXTERNAL_STORAGE,CAMERA;click:itemProfileImage;menu:from_album;result:ok?data="
                + Uri.fromFile(picture(240, 320, 0xff0000)) + ";menu:menu_crop");
        assertPortraitSentAndShown(walker, memberId, 240, 0xff0000);
        walker.walk("click:itemProfileImage;menu:take_photo;result:ok?output=" + picture(400, 300, 0x0000ff)
                + ";menu:menu_crop");
        assertPortraitSentAndShown(walker, memberId, 300, 0x0000ff);
    }

    /** The school keeps the picture cropped to side x side, its colour (within JPEG's loss); the profile shows it. */
    private static void assertPortraitSentAndShown(Walker walker, int memberId, int side, int rgb) {
        byte[] sent = school().portraits.get(memberId);
        Bitmap portrait = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(side + "x" + side, portrait.getWidth() + "x" + portrait.getHeight());
        int middle = portrait.getPixel(side / 2, side / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(middle), rgb >> shift & 0xff, middle >> shift & 0xff, 8);
        }
        for (int i = 0; i < 5 && !shows(walker, middle); i++) {
            walker.step("wait:1");
        }
        assertTrue("the profile shows no portrait of " + Integer.toHexString(middle), shows(walker, middle));
    }

    /** Whether the profile's portrait (Ion's layers: placeholder, error, picture) holds a picture of that middle. */
    private static boolean shows(Walker walker, int middle) {
        Drawable shown = ((ImageView) walker.top().findViewById(R.id.account_pic)).getDrawable();
        for (int i = 0; shown instanceof LayerDrawable && i < ((LayerDrawable) shown).getNumberOfLayers(); i++) {
            Drawable layer = ((LayerDrawable) shown).getDrawable(i);
            if (layer instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) layer).getBitmap();
                if (bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == middle) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A photo the user has: width x height in one colour, a PNG file. */
    private static File picture(int width, int height, int rgb) {
        BufferedImage photo = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                photo.setRGB(x, y, rgb);
            }
        }
        try {
            File file = File.createTempFile("face", ".png");
            ImageIO.write(photo, "png", file);
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void logoutGoesBackToTheWelcomeScreen() {
        assertEquals(WelcomeActivity.class, walker.step("click:itemLogout").getClass());
    }

    /** A guest (a lead, no member) signs in and the Dart app's account pages open on the sign-in's secure host. */
    private void guestReachesTheAccountPages() {
        // The Dart app answers the calls on its channel.
        List<MethodCall> calls = new ArrayList<>();
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine_id").getDartExecutor().dartSide(),
                EngageFlutter.FLUTTER_NORMAL_METHOD_CHANNEL).setMethodCallHandler((call, result) -> {
                    calls.add(call);
                    result.success(null);
                });

        walker.walk("click:memberEntry;click:guestLogin");

        assertEquals(EngageFlutterActivity.class, reach(EngageFlutterActivity.class, 20).getClass());
        assertEquals("initialize", calls.get(0).method);
        assertEquals("https://127.0.0.1", ((Map<?, ?>) calls.get(0).arguments).get("baseUrl"));
        assertEquals("gotoAccountEntryPage", calls.get(1).method);
        walker.walk("back;back");
    }

    /** A reset link whose password has changed since (its digest no longer matches) opens the expired-link page. */
    private void expiredResetLinkShowsItsPage() {
        String token = Base64.encodeToString((StartRoutes.ONBOARDING_MEMBER_ID + ":1:0").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        walker.step("open:http://127.0.0.1:" + Walker.PORT + StartRoutes.APP_LINK + "resetpwd?token=" + token);
        assertEquals(ResetPasswordTokenInvalidActivity.class, reach(ResetPasswordTokenInvalidActivity.class, 10).getClass());
        walker.step("back");
    }

    /** The code texted to the bound number signs the member in; the sign-in's member id names the member's preferences. */
    private void codeTextedToTheBoundPhoneSignsIn() {
        walker.walk("click:memberEntry;type:phoneNumber=" + PHONE + ";click:sendCode");
        walker.walk("type:phoneCode=" + texted() + ";click:phoneLogin");
        assertEquals(CourseOverviewActivity.class, reach(CourseOverviewActivity.class, 30).getClass());
        assertTrue(EFDroidApp.get().getDomainProvider().hasStringSP(String.valueOf(StartRoutes.ONBOARDING_MEMBER_ID),
                "bind_wechat_union_id"));
    }

    /** When the school has forgotten the session, the next call (a sync from settings) says so and signs the user out. */
    private void expiredSessionSignsTheUserOut() {
        walker.walk("expire;tap:Me;click:settings_icon_expanded;click:action_text_settings;click:itemSync");
        assertEquals(WelcomeActivity.class, walker.step("click:button1").getClass());
    }

    /** Lets the app work, as a user waits, until the screen is on top (at most the seconds); returns the top screen. */
    private Activity reach(Class<? extends Activity> screen, int seconds) {
        for (int i = 0; i < seconds && walker.top().getClass() != screen; i++) {
            walker.step("wait:1");
        }
        return walker.top();
    }

    /** The code the school last texted to the number (the user reads it from the text message). */
    private String texted() {
        return school().codes.get(PHONE);
    }

    private static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
    /**
     * The walker's number (#n) of the shown view with the id on Unit 1's page (0: none): the walker counts shown
     * views in the view tree's order, and the unit pager orders its pages in the tree as it adds them.
     */
    private int onFirstUnitPage(int id) {
        List<View> found = shown(walker.top().getWindow().getDecorView(), id);
        for (int n = 0; n < found.size(); n++) {
            View page = found.get(n);
            while (!(page.getParent() instanceof ViewPager)) {
                page = (View) page.getParent();
            }
            TextView unit = page.findViewById(R.id.textViewUnitIndex);
            if (unit != null && unit.getText().toString().equals("Unit 1")) {
                return n + 1;
            }
        }
        return 0;
    }

    /** Whether a shown Next (Get feedback) button of the module's player takes a click. */
    private boolean nextEnabled() {
        return shown(walker.top().getWindow().getDecorView(), R.id.button_next).stream().anyMatch(View::isEnabled);
    }

    /** The shown views with the id in the tree, in its order. */
    static List<View> shown(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.isShown() && view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
