package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ef.efec.myec.net.BookingDetailsServiceKt;
import com.ef.efec.myec.servicebean.BookingCheckInClassResponseBean;
import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.ui.activity.HomeClassesToBeCheckedInActivity;
import com.ef.efec.myec.ui.activity.SimpleTextContentActivity;
import com.ef.efec.myec.ui.widget.InviteFriendsDialog;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneOffset;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class CheckInAndInviteTest {

    @Test
    public void aScannedCenterCodeListsTheBookedClassesThereAndChecksOneIn() throws Exception {
        EfecRig rig = EfecRig.start();
        // Before the day's first class ends, at any hour the test runs.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        EfecRoutes.clock = Clock.fixed(today.atTime(8, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        long classId = EfecRoutes.classIdOn(today, 0);
        rig.member.booked.add(classId);

        Intent scan = new Intent(rig.app, CaptureActivity.class)
                .putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://")
                .putExtra("intent_custom_qr_code_verify_required", true);
        // Created only: resuming opens the camera and the beep sound, which this host cannot play.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        capture.handleDecode(new Result("EFEC://1", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        String qrCode = shadowOf(capture).getResultIntent().getStringExtra("result");
        assertEquals("1", qrCode);

        Intent list = new Intent(rig.app, HomeClassesToBeCheckedInActivity.class)
                .putExtra("intent_extra_param_qr_code", qrCode);
        HomeClassesToBeCheckedInActivity classes =
                Robolectric.buildActivity(HomeClassesToBeCheckedInActivity.class, list).setup().get();
        ExpandableListView listView = classes.findViewById(R.id.lv_class);
        rig.await(() -> listView.getExpandableListAdapter() != null
                && listView.getExpandableListAdapter().getGroupCount() == 1);
        classes.jumpToClassDetailsActivity(String.valueOf(classId), "EcPlatform");
        Intent details = shadowOf(classes).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("intent_extra_param_qr_code"));

        EfecRig.Answer<BookingCheckInClassResponseBean> checkIn = new EfecRig.Answer<>();
        BookingDetailsServiceKt.doRequestCheckInClass(qrCode, String.valueOf(classId), "EcPlatform", checkIn);
        assertNull(rig.await(checkIn).errorCode);
        assertTrue(rig.member.checkedIn.contains(classId));
    }

    @Test
    public void inviteAFriendToABookedClass() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(LocalDate.now().plusDays(1), 1);
        rig.member.booked.add(classId);
        SimpleTextContentActivity host = Robolectric.buildActivity(SimpleTextContentActivity.class).setup().get();
        Intent[] outcome = new Intent[1];
        InviteFriendsDialog dialog = new InviteFriendsDialog(host, data -> outcome[0] = data);
        dialog.show(String.valueOf(classId), classId, "test");
        ((EditText) dialog.findViewById(R.id.name)).setText("Amy");
        ((EditText) dialog.findViewById(R.id.phone)).setText("13800138000");
        assertTrue(dialog.findViewById(R.id.invite).isEnabled());
        dialog.findViewById(R.id.invite).performClick();

        rig.await(() -> rig.member.friends.containsKey(classId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        rig.await(() -> outcome[0] != null);
        JsonArray friends = rig.member.friends.get(classId);
        assertEquals("13800138000", friends.get(0).getAsJsonObject().get("mobile").getAsString());
        assertEquals(EfecRoutes.FRIENDS_PER_CLASS - 1L, outcome[0].getLongExtra("object_data_available_friend_count", -1));
        assertNotNull(outcome[0].getSerializableExtra("object_data_friend_list"));
    }
}
