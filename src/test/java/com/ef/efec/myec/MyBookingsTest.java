/*
 * Checks the booking history screens, current and deprecated, along with the history filter, the
 * DatePicker widget and DateUtil's today label. The two shownClassIds helpers turn an expandable
 * list into the class ids it shows, in group then child order. They poll until the count matches,
 * and this is how every list test waits out the asynchronous load. Tests shape what the backend
 * returns by moving the rig's first day, adding to the member's booked set or clearing smartPlus
 * before any screen opens.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ef.efec.myec.deprecatedui.activity.BookingHistoryFilterActivity;
import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.activity.BookingHistoryListActivity;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.widget.DatePicker;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    /**
     * Opens the current bookings screen on the given tab, then hands its list to the polling
     * helper below.
     */
    private static List<String> shownClassIds(EfecRig rig, int tab, int expected) throws Exception {
        Intent intent = new Intent(rig.app, BookingHistoryListActivity.class)
                .putExtra(BookingHistoryListActivity.PARAM_SELECTED_INDEX, tab);
        BookingHistoryListActivity screen = Robolectric.buildActivity(BookingHistoryListActivity.class, intent).setup().get();
        return shownClassIds(rig, screen.findViewById(R.id.lv_booking_card), expected);
    }

    /**
     * Polls through rig.await until the list shows exactly the expected number of ids, then
     * returns the ids from that last poll. For example, expected 2 with three ids shown keeps
     * polling. The adapter may still be null before the first load, and the loop condition guards
     * against that.
     */
    private static List<String> shownClassIds(EfecRig rig, ExpandableListView list, int expected) throws Exception {
        List<String> ids = new ArrayList<>();
        rig.await(() -> {
            // Cleared on each pass so that ids from an earlier, partial poll are not counted
            // twice.
            ids.clear();
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    ids.add(((ClassInfoEntity) adapter.getChild(g, c)).getClassId());
                }
            }
            return ids.size() == expected;
        });
        return ids;
    }

    @Test
    public void myBookingsListUpcomingClassesSoonestFirstAndHistoryThePastOnes() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate today = LocalDate.now();
        // Moving the first day back three days lets the backend serve the past class that is
        // booked below.
        rig.efec.firstDay = today.minusDays(3);
        long past = EfecRoutes.classIdOn(today.minusDays(3), 1);
        long later = EfecRoutes.classIdOn(today.plusDays(2), 2);
        long sooner = EfecRoutes.classIdOn(today.plusDays(1), 0);
        rig.member.booked.add(past);
        rig.member.booked.add(later);
        rig.member.booked.add(sooner);

        // The class tomorrow comes before the one in two days even though it was booked last, so
        // the order is soonest first, not booking order.
        assertEquals(List.of(String.valueOf(sooner), String.valueOf(later)),
                shownClassIds(rig, BookingHistoryListActivity.POSITION_UPCOMING, 2));
        // history: the class just booked and the two each learner attended in the week before
        List<String> history = shownClassIds(rig, BookingHistoryListActivity.POSITION_HISTORICAL, 3);
        // Only membership is checked, since the order of the three history entries is not
        // asserted.
        assertTrue(history.toString(), history.contains(String.valueOf(past)));
    }

    @Test
    public void theHistoryMarksOnlyTheClassesAtAnotherCenter() throws Exception {
        EfecRig rig = EfecRig.start();
        Intent intent = new Intent(rig.app, BookingHistoryListActivity.class)
                .putExtra(BookingHistoryListActivity.PARAM_SELECTED_INDEX, BookingHistoryListActivity.POSITION_HISTORICAL);
        BookingHistoryListActivity screen = Robolectric.buildActivity(BookingHistoryListActivity.class, intent).setup().get();
        ExpandableListView list = screen.findViewById(R.id.lv_booking_card);
        // Waits for the two attended classes; the returned ids are not used, only the now-loaded
        // adapter.
        shownClassIds(rig, list, 2);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> marked = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each row is inflated with no convert view, so its center marker reflects that
                // child alone.
                View row = adapter.getChildView(g, c, false, null, list);
                if (row.findViewById(R.id.is_home_center_layout).getVisibility() == View.VISIBLE) {
                    marked.add(((ClassInfoEntity) adapter.getChild(g, c)).getClassId());
                }
            }
        }
        // of the two classes attended, the one at the other center (the day's third class)
        assertEquals(List.of(String.valueOf(EfecRoutes.classIdOn(LocalDate.now(ZoneOffset.UTC).minusDays(4), 2))), marked);
    }

    @Test
    public void theHistoryFilterKeepsTheClassesOfTheCategoryPicked() throws Exception {
        EfecRig rig = EfecRig.start();
        // Cleared after start and before the deprecated screen is built, so that screen loads with
        // the flag off.
        EfecRig.smartPlus = false;
        com.ef.efec.myec.deprecatedui.activity.BookingHistoryListActivity screen = Robolectric.buildActivity(
                com.ef.efec.myec.deprecatedui.activity.BookingHistoryListActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.lv_booking_card);
        // the two classes each learner attended in the week before: a workshop and an "Apply" class
        shownClassIds(rig, list, 2);

        // The right header image opens the filter for a result; the recorded intent is kept to
        // route the result back.
        screen.findViewById(R.id.image_right).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        BookingHistoryFilterActivity filter = Robolectric.buildActivity(BookingHistoryFilterActivity.class, open.intent).setup().get();
        TagFlowLayout categories = filter.findViewById(R.id.tfl_category);
        // Picks the first category tag, which the assertion below expects to keep only the
        // workshop.
        categories.getChildAt(0).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        // Robolectric does not pass results between activities, so the filter's result intent is
        // handed to the history screen by hand.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // The workshop is slot 0 six days back; the date is taken in UTC, as in the other history
        // test.
        long workshop = EfecRoutes.classIdOn(LocalDate.now(ZoneOffset.UTC).minusDays(6), 0);
        assertEquals(List.of(String.valueOf(workshop)), shownClassIds(rig, list, 1));
    }

    @Test
    public void theDatePickerOffersNoDayBeforeItsStart() throws Exception {
        EfecRig.start();
        // A bare activity is enough to host the picker widget.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker(host, new GregorianCalendar(2024, Calendar.MARCH, 10).getTime(),
                new GregorianCalendar(2024, Calendar.MARCH, 20).getTime(), new GregorianCalendar(2024, Calendar.MARCH, 15).getTime());
        // March alone, from the 10th
        assertEquals(1, ((WheelView) picker.findViewById(R.id.monthWheelView)).getAdapter().getItemsCount());
        // The picker spans March 10 to 20 with the 15th selected, so only March is offered and the
        // day wheel starts at 10 rather than 1.
        assertEquals("10", ((WheelView) picker.findViewById(R.id.dayWheelView)).getAdapter().getItem(0));
    }

    @Test
    public void onlyAClassOfTodayIsLabelledToday() throws Exception {
        EfecRig.start();
        // The label comes from the loaded blurbs, so it can only be read after the rig has
        // started.
        String today = UserSessionDataBlurbResource.getStringByKey("main-today");
        LocalDate now = LocalDate.now();
        // Both times fall on LocalDate.now(), so the range is expected to carry the today label.
        assertTrue(DateUtil.getFmtDateRange(now + " 10:00:00", now + " 11:00:00").contains(today));
        // the same weekday, a week on
        assertFalse(DateUtil.getFmtDateRange(now.plusWeeks(1) + " 10:00:00", now.plusWeeks(1) + " 11:00:00").contains(today));
    }
}
