/*
 * Drives the suspended-seat screens end to end under Robolectric. The first test opens the
 * suspension list for a reservation and taps a topic row. It then starts the class picker from the
 * intent that tap launched, picks a class and confirms. Finally it checks that the rig's member
 * recorded the booking. The other tests check the midnight boundary of DateUtil's section key, and
 * that the current and deprecated lists still fill without the tips extra. tapRow is shared with
 * TeacherSearchTest, which taps its search results through it.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.ui.activity.BookingSellingSeatRescheduleNewActivity;
import com.ef.efec.myec.ui.activity.BookingSellingSeatSuspensionRescheduleActivity;
import com.ef.efec.myec.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.List;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
public class SuspendedSeatsTest {

    /** Scrolls the list to the row, lays it out, and taps the row (or its view of that id). */
    static void tapRow(RecyclerView list, int row, int id) {
        // Runs pending main-looper tasks so that adapter updates posted earlier are applied before
        // the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(row);
        // findViewHolderForAdapterPosition returns null for a row that has not been bound by a
        // layout pass, so the list is measured and laid out at a fixed 1080 by 1920 after
        // scrolling. An id of -1 clicks the whole row instead of a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (id == -1 ? item : item.findViewById(id)).performClick();
    }

    @Test
    public void aSuspendedSeatIsTakenUpInAClassOfItsTopic() throws Exception {
        EfecRig rig = EfecRig.start();
        // The reservation id is derived from the member id, and the same value is later used as
        // the key into the member's suspended seats.
        long reservation = SchoolRoutes.MEMBER_ID * 10L + 1;
        android.content.Intent push = new android.content.Intent(rig.app, BookingSellingSeatSuspensionRescheduleActivity.class)
                .putExtra("intent_extra_param_selling_seat_reservation_id", reservation)
                .putExtra("intent_extra_param_selling_seat_suspension_tips", "Your class was suspended");
        BookingSellingSeatSuspensionRescheduleActivity seats =
                Robolectric.buildActivity(BookingSellingSeatSuspensionRescheduleActivity.class, push).setup().get();
        RecyclerView topics = seats.findViewById(R.id.rcv_class_list);
        rig.await(() -> topics.getAdapter().getItemCount() == 4);
        // below the suspension tips and the prompt, the two topics owed
        tapRow(topics, 2, R.id.ll_class_info);

        // The topic tap starts the picker for a result; the test takes that intent and builds the
        // picker from it, since Robolectric does not start the next activity by itself.
        ShadowActivity.IntentForResult pick = shadowOf(seats).getNextStartedActivityForResult();
        BookingSellingSeatRescheduleNewActivity classes =
                Robolectric.buildActivity(BookingSellingSeatRescheduleNewActivity.class, pick.intent).setup().get();
        ExpandableListView list = classes.findViewById(R.id.lv_class);
        // Group 1 is used, so at least two groups must have loaded.
        rig.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        // getFlatListPosition resolves a child only while its group is expanded, so the group is
        // expanded before the click.
        list.expandGroup(1);
        // The class id is read before the click so the booking can be checked after confirming.
        long classId = ((com.ef.efec.myec.entity.STRescheduleClassEntity) list.getExpandableListAdapter().getChild(1, 0)).getClassId();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        assertTrue(classes.findViewById(R.id.ll_confirm).isEnabled());
        classes.findViewById(R.id.ll_confirm).performClick();

        // The confirm click completes asynchronously, so the rig waits until the class id appears
        // among the member's bookings.
        rig.await(() -> rig.member.booked.contains(classId));
        assertEquals(List.of(1), rig.member.suspendedSeats.get(reservation));
    }

    @Test
    public void aClassAtMidnightTodayIsListedUnderToday() {
        // A time of exactly 00:00:00 on the current local date must still fall in the today
        // section, keyed "0001_TODAY".
        assertEquals("0001_TODAY", DateUtil.getDateSectionKey(LocalDate.now() + " 00:00:00"));
    }

    @Test
    public void theSuspendedSeatsListWithoutTipsStillListsTheTopics() throws Exception {
        EfecRig rig = EfecRig.start();
        long reservation = SchoolRoutes.MEMBER_ID * 10L + 1;
        // The same check runs against the current screen and the deprecated one of the same name,
        // each opened without the tips extra.
        for (Class<? extends android.app.Activity> screen : List.of(BookingSellingSeatSuspensionRescheduleActivity.class,
                com.ef.efec.myec.deprecatedui.activity.BookingSellingSeatSuspensionRescheduleActivity.class)) {
            android.content.Intent push = new android.content.Intent(rig.app, screen)
                    .putExtra("intent_extra_param_selling_seat_reservation_id", reservation);
            RecyclerView topics = Robolectric.buildActivity(screen, push).setup().get().findViewById(R.id.rcv_class_list);
            rig.await(() -> topics.getAdapter().getItemCount() == 4);
        }
    }
}
