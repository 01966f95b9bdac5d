/*
 * Checks how the URL-scheme entry screen and the push popup lead into the class details screen.
 * The tests walk each chain one screen at a time. The activity that Robolectric records as started
 * by one screen is built as the next screen, and rig waits cover the asynchronous backend calls in
 * between. Link tests mark the app as started, and tearDown clears that flag again, so the flag
 * does not carry into the next test.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ef.core.basecomponent.utils.BaseAppConfigKt;
import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.DummyLoadRecommendationActivity;
import com.ef.efec.myec.ui.activity.PushDummyLoadNotificationActivity;
import com.ef.efec.myec.ui.activity.PushPopupMenuActivity;
import com.ef.efec.myec.ui.activity.URLSchemeInterfaceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class LinksAndPushTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the started flag set in a link test is
        // always reset.
        BaseAppConfigKt.setAppStarted(false);
    }

    @Test
    public void aRecommendationLinkOpensTheClassItRecommends() throws Exception {
        EfecRig rig = EfecRig.start();
        // This is set after the rig starts, so the entry screen routes the link as it would for an
        // app that is already running.
        BaseAppConfigKt.setAppStarted(true);
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(3), 2);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("engage://launchapp?action=viewrecommendation&recommendationTransactionId=rec-" + classId));
        URLSchemeInterfaceActivity entry = Robolectric.buildActivity(URLSchemeInterfaceActivity.class, link).setup().get();
        // getNextStartedActivity consumes the recorded intent, so it is read once here and reused
        // to build the loading screen.
        Intent load = shadowOf(entry).getNextStartedActivity();
        assertEquals(DummyLoadRecommendationActivity.class.getName(), load.getComponent().getClassName());

        DummyLoadRecommendationActivity loader =
                Robolectric.buildActivity(DummyLoadRecommendationActivity.class, load).setup().get();
        // peek leaves the intent in place for the get call below; the loader only starts the
        // details screen after its backend call returns.
        rig.await(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent details = shadowOf(loader).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(classId), details.getStringExtra("intent_extra_param_class_id"));
    }

    @Test
    public void aClassLinkWithoutAProviderOpensNothing() throws Exception {
        EfecRig.start();
        BaseAppConfigKt.setAppStarted(true);
        // The link names a class but has no provider parameter; the entry screen is expected to
        // start nothing and to finish.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("engage://launchapp?action=showCurrentClass&classId=1"));
        URLSchemeInterfaceActivity entry = Robolectric.buildActivity(URLSchemeInterfaceActivity.class, link).setup().get();
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aLinkToAnotherHostClosesTheEntryScreen() throws Exception {
        EfecRig.start();
        BaseAppConfigKt.setAppStarted(true);
        // The host is gotoapp rather than launchapp; with only an action given, the entry screen
        // is expected to finish.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("engage://gotoapp?action=finished"));
        URLSchemeInterfaceActivity entry = Robolectric.buildActivity(URLSchemeInterfaceActivity.class, link).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aTappedPushOpensTheClassItNamesAndMarksItRead() throws Exception {
        EfecRig rig = EfecRig.start();
        // Message id 2 is looked up later in the member's notifications, so it must be one the rig
        // holds; the title and message are what the popup shows.
        Intent push = new Intent(rig.app, PushPopupMenuActivity.class)
                .putExtra("intent_extra_param_push_message_id", 2L)
                .putExtra("intent_extra_param_push_title", "Class reminder")
                .putExtra("intent_extra_param_push_message", "Your class starts soon");
        PushPopupMenuActivity popup = Robolectric.buildActivity(PushPopupMenuActivity.class, push).setup().get();
        assertEquals("Your class starts soon", ((TextView) popup.findViewById(R.id.tv_message)).getText().toString());
        // Tapping the popup body starts the loading screen, not the details screen directly.
        popup.findViewById(R.id.ll_popup_menu).performClick();
        Intent trampoline = shadowOf(popup).getNextStartedActivity();
        assertEquals(PushDummyLoadNotificationActivity.class.getName(), trampoline.getComponent().getClassName());

        PushDummyLoadNotificationActivity load =
                Robolectric.buildActivity(PushDummyLoadNotificationActivity.class, trampoline).setup().get();
        rig.await(() -> shadowOf(load).peekNextStartedActivity() != null);
        Intent details = shadowOf(load).getNextStartedActivity();
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The expected class id is read from the notification's operationTarget, so the test
        // follows whichever class the held message names.
        String classId = rig.member.notifications.get(2L).getAsJsonObject("operationTarget").get("classId").getAsString();
        assertEquals(classId, details.getStringExtra("intent_extra_param_class_id"));
        // Marking the message read is a separate backend call, so it is awaited after the details
        // intent has been checked.
        rig.await(() -> rig.member.notifications.get(2L).get("hasRead").getAsBoolean());
    }
}
