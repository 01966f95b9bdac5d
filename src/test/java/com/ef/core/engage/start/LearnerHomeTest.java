package com.ef.core.engage.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.ChangeCourseActivity;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LessonActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ModuleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CongratulationSuperScholarView;
import com.ef.efec.myec.deprecatedui.activity.MyPageBookingCardListActivity;
import com.ef.evc2015.mybooking.MyBookingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.SchoolRoutes;

/**
 * The learner's home (deprecatedui) and the jobs it leads to, on one sign-in (an app start of its own: run in a
 * JVM of its own): unit pages list their lessons, the BOOK and ATTEND tabs, the career-track banner, a unit's
 * download and the deletion of downloaded content, a lesson's modules and a module's download, changing course,
 * coming back to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LearnerHomeTest {

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    /** Signs the learner in from the launcher; the sign-in step settles on the home, which is waited for only if it has not. */
    static Activity signIn(Walker walker) {
        walker.launch(20);
        walker.walk("click:memberEntry;click:passwordLogin;type:username=" + SchoolRoutes.USER_NAME
                + ";type:password=" + SchoolRoutes.PASSWORD + ";click:signin");
        return walker.top() instanceof CourseOverviewActivity ? walker.top() : walker.waitForScreen(30);
    }

    @Test
    public void learnerGoesFromHomeToLessonsModulesClassesAndAnotherCourse() throws Exception {
        Walker walker = new Walker(System.out);
        Activity home = signIn(walker);
        assertTrue("the learner's sign-in reaches " + home, home instanceof CourseOverviewActivity);

        homeListsLessons(home);
        bookTabShowsBooking(walker, home);
        superScholarViewBuilds(home);
        careerTrackBannerCloses(walker, home);
        lessonListsModulesAndModuleDownloads(walker, home);
        unitDownloads(walker, home);
        courseContentDeletes(walker, home);
        attendTabOpensClassLists(walker);
        courseChanges(walker);
        comingBackOpensTheHomeDirectly(walker);
    }

    private void homeListsLessons(Activity home) {
        RecyclerView lessons = home.findViewById(R.id.unit_lessons_page);
        assertTrue("the unit page gives its lesson list no room", lessons.getHeight() > 0);
        assertTrue("the unit page lists no lesson", lessons.getChildCount() > 0);
    }

    private void bookTabShowsBooking(Walker walker, Activity home) {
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

    /** Closing the career-track banner hides it and tells the school. */
    private void careerTrackBannerCloses(Walker walker, Activity home) {
        View banner = home.findViewById(R.id.closeImageButton);
        assertTrue("the career-track banner shows", banner != null && banner.isShown());
        walker.step("click:closeImageButton");
        assertFalse("the career-track banner stays after its close button", banner.isShown());
        assertTrue("the school hears nothing of the closed banner", school().careerTrackClosed.contains(SchoolRoutes.MEMBER_ID));
    }

    /** A lesson row opens the lesson with its modules; a module downloads its content and offers to start. */
    private void lessonListsModulesAndModuleDownloads(Walker walker, Activity home) {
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

    /** The unit's download button downloads its content (after the size prompt) and then hides. */
    private void unitDownloads(Walker walker, Activity home) {
        View button = unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar);
        assertTrue("unit 1.2 offers no download", button.isShown());
        button.performClick();
        walker.walk("wait:2;click:button1;wait:5");
        assertEquals("unit 1.2 still offers its download", View.GONE, unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar).getVisibility());
    }

    /** Settings' "delete course content", confirmed, removes the downloaded unit: the home offers its download again. */
    private void courseContentDeletes(Walker walker, Activity home) {
        walker.walk("tap:Me;click:image_setting;click:itemDeleteContent;click:button1");
        assertEquals("Delete successfully", ShadowToast.getTextOfLatestToast());
        walker.walk("back;tap:Courses");
        assertTrue("unit 1.2 offers no download after its content was deleted",
                unitPage(home, "Unit 1.2").findViewById(R.id.download_progress_bar).isShown());
    }

    /** The ATTEND tab opens the online classes and the centre classes. */
    private void attendTabOpensClassLists(Walker walker) {
        walker.step("tap:Attend");
        assertTrue(walker.step("click:onlineClass") instanceof MyBookingActivity);
        walker.step("back");
        assertTrue(walker.step("click:centerClass") instanceof MyPageBookingCardListActivity);
        walker.step("back");
    }

    /** From the ME tab the learner picks level 2: the home shows its units and the school enrolls the learner in it. */
    private void courseChanges(Walker walker) {
        walker.step("tap:Me");
        Activity courses = walker.step("click:course_item_parent");
        assertTrue("the course row opens " + courses, courses instanceof ChangeCourseActivity);
        Activity home = walker.step("tap:Level 2");
        assertTrue(home instanceof CourseOverviewActivity);
        assertEquals("Level 2", text(home, R.id.titleTextView));
        unitPage(home, "Unit 2.1");
        assertEquals(1002, school().enrollments.get(SchoolRoutes.MEMBER_ID)[1]);
    }

    /** Launched again after leaving, the app goes from its splash straight to the home of the course last chosen. */
    private void comingBackOpensTheHomeDirectly(Walker walker) {
        walker.step("back");
        walker.launch(20);
        Activity home = walker.top();
        assertTrue("launched again the app shows " + home, home instanceof CourseOverviewActivity);
        assertEquals("Level 2", text(home, R.id.titleTextView));
    }

    static SchoolRoutes.School school() {
        return (SchoolRoutes.School) BackendServer.running().store.get("school");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View unitPage(Activity home, String title) {
        ViewGroup pager = home.findViewById(R.id.unit_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView unit = pager.getChildAt(i).findViewById(R.id.textViewTitle);
            if (unit != null && title.contentEquals(unit.getText())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("No unit page shows " + title);
    }
}
