package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.ChangeCourseActivity;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.LessonActivity;
import com.ef.core.engage.ui.screens.activity.ModuleActivity;
import com.ef.core.engage.ui.screens.activity.ModuleCelebrationActivity;
import com.ef.core.engage.ui.screens.activity.SplashActivity;
import com.ef.core.engage.ui.screens.activity.WelcomeActivity;
import com.ef.core.engage.ui.screens.fragment.CourseStructureFragment;
import com.ef.library.audioprocessor.SpeechScoring;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;
import io.reactivex.schedulers.Schedulers;

/**
 * The onboarding user's course (ui screens), one job after another on one app start (the app keeps process-wide
 * state: run in a JVM of its own): the start, the sign-in, the home's lessons, change course, a unit's download,
 * a lesson and a module played to its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class OnboardingCourseTest {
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
    public void newcomerStudiesTheCourse() {
        walker = new Walker(System.out);
        startShowsTheWelcomeScreen();
        signInReachesTheNewHomeAndHandsTheTokenToSpeechScoring();
        homeShowsItsTabBarAndListsLessonsOnItsUnitPages();
        changeCourseListsTheLevelsOfTheCourseAndGoesBackHome();
        unitDownloadTakesTheUnitsCircleAway();
        lessonListRowOpensTheLessonWithItsModules();
        moduleAnsweredRightShowsItsResultAndStoresTheScore();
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

    /** The web sign-in of an onboarding user reaches the new home (ui); speech scoring is handed the session's token. */
    private void signInReachesTheNewHomeAndHandsTheTokenToSpeechScoring() {
        SpeechScoring speechScoring = EFDroidApp.get().getSpeechScoring();
        List<String> refused = new CopyOnWriteArrayList<>();
        speechScoring.addEventsCallbackListener(new SpeechScoring.EventsCallback() {
            @Override
            public void onError(SpeechScoring.EngineError error, Integer code, String message) {
                refused.add(error + " " + message);
            }
        });
        walker.walk("click:memberEntry;click:passwordLogin;type:username=" + StartRoutes.ONBOARDING_USER_NAME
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
        assertEquals("Good", ((TextView) result.findViewById(R.id.module_progress_result)).getText().toString());
        SchoolRoutes.School school = (SchoolRoutes.School) BackendServer.running().store.get("school");
        Map<Integer, Integer> scores = school.progress.get(StartRoutes.ONBOARDING_MEMBER_ID);
        assertTrue(String.valueOf(scores), scores != null && scores.values().stream().anyMatch(score -> score > 0));
        assertEquals(LessonActivity.class, walker.step("click:text_continue").getClass());
    }

    /** When the school has forgotten the session, the next call (a sync from settings) says so and signs the user out. */
    private void expiredSessionSignsTheUserOut() {
        walker.walk("expire;back;tap:Me;click:settings_icon_expanded;click:action_text_settings;click:itemSync");
        assertEquals(WelcomeActivity.class, walker.step("click:button1").getClass());
    }

    /** Lets the app work, as a user waits, until the screen is on top (at most the seconds); returns the top screen. */
    private Activity reach(Class<? extends Activity> screen, int seconds) {
        for (int i = 0; i < seconds && walker.top().getClass() != screen; i++) {
            walker.step("wait:1");
        }
        return walker.top();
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

    private static List<View> shown(View view, int id) {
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
