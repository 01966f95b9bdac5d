/*
 * Tests the notification center list against the member's notifications held by the rig. Both
 * tests treat the load as finished once the adapter's count equals the number of notifications.
 * The first test then lays the list out so there is a row to tap, and checks that only the tapped
 * message turns read while the class it names opens. The second checks that the read-all action
 * shows once unread messages are listed.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.SettingsNotificationCenterNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterScreenTest {

    @Test
    public void tappingAClassNotificationMarksItReadAndOpensTheClass() throws Exception {
        EfecRig rig = EfecRig.start();
        SettingsNotificationCenterNewActivity screen =
                Robolectric.buildActivity(SettingsNotificationCenterNewActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // Polling covers both the adapter being set and its final count, since the adapter may
        // appear before all items are in.
        rig.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rig.member.notifications.size());
        // Forcing a layout creates the child views; without it getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The first row is expected to be notification 1, whose class id is compared below.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        String classId = rig.member.notifications.get(1L).getAsJsonObject("operationTarget").get("classId").getAsString();
        assertEquals(classId, details.getStringExtra("intent_extra_param_class_id"));
        // Marking the message read is its own backend call, so it is awaited rather than asserted
        // straight after the click.
        rig.await(() -> rig.member.notifications.get(1L).get("hasRead").getAsBoolean());
        // Notification 2 stays unread, which shows the tap marks only the message that was tapped.
        assertFalse(rig.member.notifications.get(2L).get("hasRead").getAsBoolean());
    }

    @Test
    public void readAllShowsOnceUnreadMessagesLoad() throws Exception {
        EfecRig rig = EfecRig.start();
        SettingsNotificationCenterNewActivity screen =
                Robolectric.buildActivity(SettingsNotificationCenterNewActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        rig.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rig.member.notifications.size());
        // The read-all action in the header is expected to show once the unread messages have
        // loaded.
        assertTrue(screen.findViewById(R.id.top_tit_right).isShown());
    }
}
