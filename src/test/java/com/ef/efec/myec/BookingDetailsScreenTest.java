package com.ef.efec.myec;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ef.efec.myec.ui.activity.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailsScreenTest {

    private static View action(ViewGroup bar, String tag) {
        return bar.findViewWithTag(tag);
    }

    @Test
    public void theDetailsScreenBooksAClassAndThenOffersToCancelIt() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(LocalDate.now().plusDays(1), 0);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        rig.await(() -> action(bar, "bookclass") != null);

        action(bar, "bookclass").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (backend.BackendServer.Request r : rig.server.received) System.out.println("DBG " + r.path + " " + r.bodyString());
        System.out.println("DBG dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        rig.await(() -> rig.efec.booked.contains(classId));
        rig.await(() -> action(bar, "cancelclass") != null);
        assertTrue(rig.efec.booked.contains(classId));
    }
}
