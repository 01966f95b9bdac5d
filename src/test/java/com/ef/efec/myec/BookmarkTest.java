/*
 * Bookmarks a class from its details screen and checks three things: the member's bookmark set,
 * the bookmark list, and the details intent the list opens. A second test taps twice quickly, then
 * counts the add requests the rig's server received. The details screen opens with the same class
 * id and provider extras the booking tests use.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.BookmarkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void aClassBookmarkedOnItsDetailsIsListedInBookmarksAndOpensFromThere() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(2), 0);
        BookingDetailsActivity details = openDetails(rig, classId);
        View bookmark = details.findViewById(R.id.right_layout);
        // The bookmark area is tapped only once the screen has set a click listener on it.
        rig.await(bookmark::hasOnClickListeners);
        bookmark.performClick();
        rig.await(() -> rig.member.bookmarks.contains(classId));

        BookmarkListActivity screen = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        rig.await(() -> screen.findViewById(R.id.categoryTopic) != null);
        // The row joins category and topic as "Workshop - Topic " followed by the class id.
        assertEquals("Workshop - Topic " + classId, ((TextView) screen.findViewById(R.id.categoryTopic)).getText().toString());
        screen.findViewById(R.id.infoLayout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The row passes the id on in the same string extra that the details screen reads.
        assertEquals(String.valueOf(classId), opened.getStringExtra("intent_extra_param_class_id"));
    }

    @Test
    public void aSecondTapWhileTheBookmarkIsSavedSendsNoSecondRequest() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(2), 0);
        BookingDetailsActivity details = openDetails(rig, classId);
        View bookmark = details.findViewById(R.id.right_layout);
        View icon = details.findViewById(R.id.top_tit_right);
        rig.await(bookmark::hasOnClickListeners);
        bookmark.performClick();
        // The second tap comes right after the first, before the first can be answered.
        bookmark.performClick();
        // The icon's tag is set once the bookmark is saved. It must end up equal to the class id.
        rig.await(() -> icon.getTag() != null);
        // Time for a second request to reach the stand-in and be answered.
        Thread.sleep(500);
        rig.await(() -> true);
        // The received list is locked while it is streamed, so server threads can't add to it
        // during the count. Exactly one request whose path ends in /addbookmark is allowed.
        synchronized (rig.server.received) {
            assertEquals(1, rig.server.received.stream().filter(r -> r.path.endsWith("/addbookmark")).count());
        }
        assertEquals(classId, icon.getTag());
    }

    /**
     * Opens the details screen for a class id with the EcPlatform provider.
     */
    private static BookingDetailsActivity openDetails(EfecRig rig, long classId) {
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        return Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
    }
}
