/*
 * Hosts the booking fragment in a small activity and tests the class list, both filter screens,
 * the two-week calendar and the status legend. The host adds the fragment hidden. The helper waits
 * for the calendar, shows the fragment, waits for two tabs and picks one. The filter helper opens
 * the settings screen, taps tags, presses OK and hands RESULT_OK back to the host. The filter
 * classes keep their choices in static fields, so tearDown clears them after each test. Shown
 * classes are counted as children summed over all of the list's groups.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.interfaces.ProgressView;
import com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity;
import com.ef.efec.myec.ui.activity.BookingFilterSettingsOnlineActivity;
import com.ef.efec.myec.ui.activity.BookingStatusInstructionActivity;
import com.ef.efec.myec.ui.fragment.BookingFragment;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class BookingListScreenTest {

    /** Stands in for the app's course overview screen, which hosts the booking tab. */
    public static class Host extends AppCompatActivity implements BookingFragment.OnFragmentInteractionListener,
            BookingFragment.NavigationCallback, ProgressView {
        /**
         * Kept on the host so the helpers can call into the fragment, as filter() does.
         */
        BookingFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment transaction needs a container id, and generateViewId gives one that does
            // not clash with generated resource ids.
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            fragment = BookingFragment.newInstance("", "");
            // Navigation calls come back to this host, and its methods do nothing with them.
            fragment.setNavigationCallback(this);
            // As the app's tab host does: every tab is added hidden and shown when it is picked.
            getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).hide(fragment).commitNow();
        }

        /**
         * commitNow applies the show at once, so the tab layout can be found right after.
         */
        void pickBookingTab() {
            getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        }

        /**
         * These listener and progress methods are empty: the tests look at the screens, not at
         * what the host does on these calls.
         */
        @Override
        public void onBookingFragmentInteraction(String action, String month, String date) {
        }

        @Override
        public void navigateToMyBookings() {
        }

        @Override
        public void onViewCenterClass(String topCategory, String classId, String provider) {
        }

        @Override
        public void onViewOnlineClass(String classId, String provider, String topCategory, String subTypeCode,
                                      String startTime, String endTime) {
        }

        @Override
        public void showMyProgressDialog() {
        }

        @Override
        public void hideMyProgressDialog() {
        }
    }

    @After
    public void tearDown() {
        // The query filters live in static fields that outlive a test. Resetting them and clearing
        // their lists keeps one test's choices from narrowing the next test's list.
        BookingClassQueryFilter.reset();
        BookingClassQueryFilter.selectedTopCategories.clear();
        BookingClassQueryFilter.timeSlots.clear();
        BookingClassQueryFilterOnline.reset();
        // The online category list is cleared only when it is not null.
        if (BookingClassQueryFilterOnline.selectedTopCategories != null) {
            BookingClassQueryFilterOnline.selectedTopCategories.clear();
        }
    }

    /**
     * Sums the children of every group, and a missing adapter counts as 0, so waits may start
     * before the list is filled. For example, groups of 2, 1 and 0 give 3.
     */
    private static int shownClasses(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int count = 0;
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            count += adapter.getChildrenCount(g);
        }
        return count;
    }

    /** The booking tab is picked once its calendar (the week's dates) has loaded; then the centers' classes tab. */
    private static Host openBookingTab(EfecRig rig) throws Exception {
        // Tab 1 lists the centers' classes and tab 0 the online ones.
        return openBookingTab(rig, 1);
    }

    private static Host openBookingTab(EfecRig rig, int tab) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        rig.await(() -> host.findViewById(R.id.singlelinecalendar) != null);
        host.pickBookingTab();
        TabLayout tabs = host.findViewById(R.id.ec_book_class_tab);
        // getTabAt returns null for an index past the end, so both tabs must exist before one is
        // selected.
        rig.await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(tab).select();
        return host;
    }

    private static void filter(EfecRig rig, Host host, int[] categories, int[] timeSlots) throws Exception {
        // Taps the given tags and OK, with no Reset.
        filter(rig, host, categories, timeSlots, false);
    }

    /** Opens the filter screen from the booking tab, taps the given tags (then Reset, if asked) and OK, and hands the result back. */
    private static void filter(EfecRig rig, Host host, int[] categories, int[] timeSlots, boolean reset) throws Exception {
        host.fragment.jumpToFilterSettingsActivity();
        // Started for a result, so the shadow records the intent that the settings screen is built
        // from.
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        BookingFilterSettingsActivity screen =
                Robolectric.buildActivity(BookingFilterSettingsActivity.class, opened.intent).setup().get();
        TagFlowLayout categoryTags = screen.findViewById(R.id.tfl_category);
        TagFlowLayout timeTags = screen.findViewById(R.id.tfl_time_slot);
        // There is one category tag for each EfecRoutes category, so each index in categories must
        // be below that length.
        rig.await(() -> categoryTags.getChildCount() == EfecRoutes.CATEGORIES.length);
        for (int i : categories) {
            categoryTags.getChildAt(i).performClick();
        }
        for (int i : timeSlots) {
            timeTags.getChildAt(i).performClick();
        }
        if (reset) {
            // Reset is tapped after the tags, so it clears them before OK.
            screen.findViewById(R.id.tv_reset).performClick();
        }
        screen.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Robolectric doesn't deliver the result by itself. The host gets it here with RESULT_OK
        // and null data.
        shadowOf(host).receiveResult(opened.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void theBookingTabListsTodaysClassesAndTheFilterNarrowsThem() throws Exception {
        EfecRig rig = EfecRig.start();
        Host host = openBookingTab(rig);
        ExpandableListView list = host.findViewById(R.id.lv_class);
        // With no filter, today's list has one class for each entry of EfecRoutes.HOURS.
        rig.await(() -> shownClasses(list) == EfecRoutes.HOURS.length);

        filter(rig, host, new int[]{0}, new int[0]);
        // Category 0 on its own leaves a single class.
        rig.await(() -> shownClasses(list) == 1);
        // While something matches, the no-result page stays gone.
        assertEquals(View.GONE, host.findViewById(R.id.no_filter_layout).getVisibility());

        // Reset drops the categories: every class is back.
        filter(rig, host, new int[0], new int[0], true);
        rig.await(() -> shownClasses(list) == EfecRoutes.HOURS.length);
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheNoResultPage() throws Exception {
        EfecRig rig = EfecRig.start();
        Host host = openBookingTab(rig);
        ExpandableListView list = host.findViewById(R.id.lv_class);
        rig.await(() -> shownClasses(list) == EfecRoutes.HOURS.length);

        // Workshops run in the morning only; ask for them in the evening.
        filter(rig, host, new int[]{0}, new int[]{2});
        rig.await(() -> host.findViewById(R.id.no_filter_layout).getVisibility() == View.VISIBLE);
        // The no-result page is visible and the list holds no classes.
        assertEquals(0, shownClasses(list));
    }

    @Test
    public void theOnlineFilterKeepsTheGroupLessonsOfTheDay() throws Exception {
        EfecRig rig = EfecRig.start();
        // Tab 0 lists the online classes, one for each entry of EfecRoutes.ONLINE.
        Host host = openBookingTab(rig, 0);
        ExpandableListView list = host.findViewById(R.id.lv_class);
        rig.await(() -> shownClasses(list) == EfecRoutes.ONLINE.length);

        // The online filter opens from the filter button, not from the fragment method the
        // centers' filter uses.
        host.findViewById(R.id.ec_lib_booking_filter).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        BookingFilterSettingsOnlineActivity screen =
                Robolectric.buildActivity(BookingFilterSettingsOnlineActivity.class, opened.intent).setup().get();
        TagFlowLayout categoryTags = screen.findViewById(R.id.tfl_category);
        rig.await(() -> categoryTags.getChildCount() == 3);
        categoryTags.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(host).receiveResult(opened.intent, Activity.RESULT_OK, null);
        // Online category tag 0 narrows the day's list to four classes.
        rig.await(() -> shownClasses(list) == 4);
    }

    @Test
    public void aCalendarBuiltInCodeDrawsItsDatesVisibly() {
        Context app = RuntimeEnvironment.getApplication();
        List<Date> today = List.of(new Date());
        List<String> weekDay = List.of("Mon");
        // Built in code with one date and one weekday label, with no layout inflation.
        com.ef.efec.myec.ui.widget.SingleLineTwoWeekCalendar calendar = new com.ef.efec.myec.ui.widget.SingleLineTwoWeekCalendar(app);
        calendar.setDateList(today);
        calendar.setWeekDaysList(weekDay);
        // The deprecatedui calendar shares the simple name, so both are written out in full.
        com.ef.efec.myec.deprecatedui.widget.SingleLineTwoWeekCalendar old = new com.ef.efec.myec.deprecatedui.widget.SingleLineTwoWeekCalendar(app);
        old.setDateList(today);
        old.setWeekDaysList(weekDay);
        for (View view : List.of(calendar, old)) {
            // Each view draws onto a 100 by 100 bitmap, and the shadow canvas records its text
            // draws.
            Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            // Color.alpha takes the top byte of the color, from 0 to 255. The first drawn text
            // must not use alpha 0, which would be invisible.
            assertNotEquals(0, Color.alpha(shadowOf(canvas).getDrawnTextEvent(0).paint.getColor()));
        }
    }

    @Test
    public void theStatusLegendListsEachClassStatus() throws Exception {
        EfecRig rig = EfecRig.start();
        Host host = openBookingTab(rig);
        // The info icon starts the legend with startActivity, and the shadow records the intent.
        host.findViewById(R.id.ec_lib_img_info).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(BookingStatusInstructionActivity.class.getName(), opened.getComponent().getClassName());
        BookingStatusInstructionActivity legend =
                Robolectric.buildActivity(BookingStatusInstructionActivity.class, opened).setup().get();
        ViewGroup rows = legend.findViewById(R.id.ll_instruction_content_frame);
        // The legend has ten rows. Row 1 must show the text that the key class-status-booked
        // resolves to.
        assertEquals(10, rows.getChildCount());
        assertEquals(UserSessionDataBlurbResource.getStringByKey("class-status-booked"), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_description)).getText().toString());
    }
}
