package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.ui.activity.BookingAccessContactsActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.ui.activity.HomeClassesToBeCheckedInActivity;
import com.ef.efec.myec.ui.widget.InviteFriendsDialog;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.LocalDate;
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
        // The class in slot 0 of today is marked booked straight in the backend record, skipping
        // the booking flow.
        long classId = EfecRoutes.classIdOn(today, 0);
        rig.member.booked.add(classId);

        // The prefix and verify flag tell CaptureActivity which scanned text counts as a center
        // code and how to return it.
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
        // Exactly one group is expected: the one booked class at the scanned center.
        rig.await(() -> listView.getExpandableListAdapter() != null
                && listView.getExpandableListAdapter().getGroupCount() == 1);
        // Called directly instead of tapping a row; the started details intent must carry the
        // scanned code along.
        classes.jumpToClassDetailsActivity(String.valueOf(classId), "EcPlatform");
        Intent details = shadowOf(classes).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("intent_extra_param_qr_code"));

        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, details).setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        // The button tagged "checkinclass" only appears once the class has loaded as checkable;
        // the click's request is confirmed by polling the backend's checkedIn set.
        rig.await(() -> bar.findViewWithTag("checkinclass") != null);
        bar.findViewWithTag("checkinclass").performClick();
        rig.await(() -> rig.member.checkedIn.contains(classId));
    }

    @Test
    public void aSecondCentersListLeavesTheFirstItsOwnCode() throws Exception {
        EfecRig.start();
        HomeClassesToBeCheckedInActivity first = Robolectric.buildActivity(HomeClassesToBeCheckedInActivity.class,
                new Intent().putExtra("intent_extra_param_qr_code", "1")).setup().get();
        Robolectric.buildActivity(HomeClassesToBeCheckedInActivity.class,
                new Intent().putExtra("intent_extra_param_qr_code", "2")).setup();
        first.jumpToClassDetailsActivity("1", "EcPlatform");
        assertEquals("1", shadowOf(first).getNextStartedActivity().getStringExtra("intent_extra_param_qr_code"));
    }

    @Test
    public void aWebLoginCodeIsHandedBackWhole() throws Exception {
        EfecRig rig = EfecRig.start();
        Intent scan = new Intent(rig.app, CaptureActivity.class)
                .putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://")
                .putExtra("intent_custom_qr_code_verify_required", true);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        String login = "{\"type\":\"qrlogin\",\"code\":\"abc\"}";
        capture.handleDecode(new Result(login, null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(login, shadowOf(capture).getResultIntent().getStringExtra("result"));
    }

    /** The phone's contacts (the system's part): one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row has three values, so the caller's projection must name three columns in that
            // order; MatrixCursor.addRow throws IllegalArgumentException on a length mismatch.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Amy Zhang", "13800138000", "Amy Zhang"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by the test and report nothing done.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFriendPickedFromTheContactsIsInvitedToABookedClass() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(1), 1);
        rig.member.booked.add(classId);
        // The permission is granted and the provider registered under ContactsContract.AUTHORITY
        // so the picker's contact queries reach the Contacts stub.
        shadowOf(rig.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        View invite = screen.findViewById(R.id.ll_invite_a_friend);
        // The invite row only becomes visible after the class details have loaded.
        rig.await(invite::isShown);
        invite.performClick();
        InviteFriendsDialog dialog = (InviteFriendsDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.contacts).performClick();
        // The contacts button starts the picker for result from the details screen, not from the
        // dialog; that intent builds the picker.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        BookingAccessContactsActivity contacts =
                Robolectric.buildActivity(BookingAccessContactsActivity.class, pick.intent).setup().get();
        RecyclerView people = contacts.findViewById(R.id.id_recyclerview);
        rig.await(() -> people.getAdapter().getItemCount() == 1);
        SuspendedSeatsTest.tapRow(people, 0, -1);
        // Delivers the picker's result intent back to the details screen as the system would; the
        // open dialog then fills in the name.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("Amy Zhang", ((EditText) dialog.findViewById(R.id.name)).getText().toString());
        dialog.findViewById(R.id.invite).performClick();

        // The invite's request lands in the member's friends map keyed by class id; its entry must
        // hold the contact's local name and mobile number.
        rig.await(() -> rig.member.friends.containsKey(classId));
        JsonArray friends = rig.member.friends.get(classId);
        assertEquals("Amy Zhang", friends.get(0).getAsJsonObject().get("nameLocal").getAsString());
        assertEquals("13800138000", friends.get(0).getAsJsonObject().get("mobile").getAsString());
    }
}
