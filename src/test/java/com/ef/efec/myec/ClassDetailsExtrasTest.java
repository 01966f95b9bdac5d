package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.efec.myec.ui.activity.BookingCenterDetailsActivity;
import com.ef.efec.myec.ui.activity.BookingClassTokenActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsECActivity;
import com.ef.efec.myec.utils.MapSelector;
import com.ef.efec.myec.widget.DialogGrabSeatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;

import backend.EfecRoutes;

/** What the class details screens offer beside booking: the class token, the center, an EC class, a freed seat. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailsExtrasTest {

    /**
     * Builds a fully set-up BookingDetailsActivity for the class id with provider EcPlatform, the
     * extras the details screen reads.
     */
    private static BookingDetailsActivity details(EfecRig rig, long classId) {
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        return Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
    }

    /** The shown text view whose text holds the part, or null. */
    static TextView shownText(View view, String part) {
        // Checks the node itself before its children, so the outermost match in depth-first order
        // wins; isShown also requires every ancestor to be visible and attached.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs zero iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void onTheDayACheckedInClassShowsItsToken() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        EfecRoutes.clock = Clock.fixed(today.atTime(8, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        long classId = EfecRoutes.classIdOn(today, 1);
        rig.member.booked.add(classId);
        rig.member.checkedIn.add(classId);
        BookingDetailsActivity screen = details(rig, classId);
        View token = screen.findViewById(R.id.book_detail_token_btn);
        // The token button's tag becomes "viewclasstoken" only once the checked-in class on its
        // day has loaded.
        rig.await(() -> "viewclasstoken".equals(token.getTag()));

        token.performClick();
        // Polls because the click may wait on a network answer before it starts the token screen.
        rig.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingClassTokenActivity.class.getName(), shown.getComponent().getClassName());
        BookingClassTokenActivity card = Robolectric.buildActivity(BookingClassTokenActivity.class, shown).setup().get();
        assertEquals("Topic " + classId, ((TextView) card.findViewById(R.id.tv_topic)).getText().toString());
        assertEquals("learner", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_code)).getText().toString().matches("\\d{6}"));
    }

    @Test
    public void theClassLocationOpensItsCentersAddressAndPhone() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(1), 2);
        BookingDetailsActivity screen = details(rig, classId);
        rig.await(() -> shownText(screen.getWindow().getDecorView(), "Center 2") != null);

        View row = shownText(screen.getWindow().getDecorView(), "Center 2");
        // The matched text view may not take clicks itself, so the walk climbs parents until it
        // reaches the clickable row.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingCenterDetailsActivity.class.getName(), opened.getComponent().getClassName());
        BookingCenterDetailsActivity center = Robolectric.buildActivity(BookingCenterDetailsActivity.class, opened).setup().get();
        View page = center.getWindow().getDecorView();
        assertTrue(shownText(page, "2 Center Road") != null);
        assertTrue(shownText(page, "+86 21 0000 0002") != null);
    }

    @Test
    public void backClosesTheMapChooserOpenedAfterTheCallSheet() throws Exception {
        EfecRig rig = EfecRig.start();
        // Two map packages are installed so the address tap has apps to offer and MapSelector
        // shows its chooser dialog.
        for (String map : new String[]{"com.google.android.apps.maps", "com.baidu.BaiduMap"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = map;
            shadowOf(rig.app.getPackageManager()).installPackage(app);
        }
        Intent intent = new Intent(rig.app, BookingCenterDetailsActivity.class)
                .putExtra("intent_extra_param_school_name", "Center 2")
                .putExtra("intent_extra_param_school_address", "2 Center Road")
                .putExtra("intent_extra_param_school_tel", "+86 21 0000 0002");
        ActivityController<BookingCenterDetailsActivity> screen = Robolectric.buildActivity(BookingCenterDetailsActivity.class, intent).setup();
        BookingCenterDetailsActivity center = screen.get();
        View page = center.getWindow().getDecorView();
        ((View) shownText(page, "+86 21 0000 0002").getParent()).performClick();
        center.onBackPressed();
        ((View) shownText(page, "2 Center Road").getParent()).performClick();
        assertTrue(MapSelector.Companion.getDialog().isShowing());

        // Back presses peel off one layer at a time: the first closes the map chooser and keeps
        // the activity, and the next finishes it.
        center.onBackPressed();
        assertFalse(MapSelector.Companion.getDialog().isShowing());
        assertFalse(center.isFinishing());
        center.onBackPressed();
        assertTrue(center.isFinishing());
        screen.destroy();
    }

    @Test
    public void anECClassShowsItsTopicAndCenter() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(2), 0);
        Intent intent = new Intent(rig.app, BookingDetailsECActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsECActivity screen = Robolectric.buildActivity(BookingDetailsECActivity.class, intent).setup().get();
        // A class two days after the first day, in slot 0, opened in the EC details screen; await
        // polls until its topic text has loaded.
        rig.await(() -> ((TextView) screen.findViewById(R.id.tv_topic)).getText().toString().equals("Topic " + classId));
        assertTrue(shownText(screen.getWindow().getDecorView(), "Center 1") != null);
    }

    @Test
    public void aGrabSeatMessageLetsTheLearnerGrabTheFreedSeat() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(2), 2);
        // These extras mimic a grab-seat push message; LocalDate prints as ISO yyyy-MM-dd, so the
        // grab time reads as that day followed by 19:00:00.
        Intent push = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform")
                .putExtra("intent_extra_param_trigger_type", 2)
                .putExtra("intent_extra_param_push_message_id", 7L)
                .putExtra("intent_extra_param_grab_seat", true)
                .putExtra("intent_extra_param_grab_seat_time", rig.efec.firstDay.plusDays(2) + " 19:00:00")
                .putExtra("intent_extra_param_class_category", "Apply");
        Robolectric.buildActivity(BookingDetailsActivity.class, push).setup();
        rig.await(() -> ShadowDialog.getLatestDialog() instanceof DialogGrabSeatView);
        DialogGrabSeatView grab = (DialogGrabSeatView) ShadowDialog.getLatestDialog();

        grab.findViewById(R.id.grab_seats_btn).performClick();
        // Pressing the grab button must book the freed seat, seen when the class id enters the
        // member's booked set on the backend.
        rig.await(() -> rig.member.booked.contains(classId));
    }
}
