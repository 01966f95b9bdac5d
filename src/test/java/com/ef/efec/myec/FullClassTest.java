/*
 * Drives the class details screen for a class that the rig's backend reports as full. It checks
 * that the bottom bar first offers standby and the wait list, then offers cancelling once the
 * learner stands by. The bar is filled asynchronously, so every check polls through rig.await,
 * either on the bar's tagged views or on the member's standby set.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.ef.efec.myec.ui.activity.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class FullClassTest {

    @Test
    public void aFullClassOffersStandbyAndTheLearnerStandsBy() throws Exception {
        EfecRig rig = EfecRig.start();
        // The day offset and slot come from the routes' full-class constants, so this id names the
        // class the backend serves as full.
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(EfecRoutes.FULL_DAY), EfecRoutes.FULL_SLOT);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        // This waits for the asynchronous details load to add the standby button; the wait-list
        // button is only asserted after that.
        rig.await(() -> bar.findViewWithTag("standbyclass") != null);
        assertNotNull(bar.findViewWithTag("waitclass"));

        bar.findViewWithTag("standbyclass").performClick();
        // The standby must first reach the backend's member record; only then does the test wait
        // for the bar to swap in the cancel button.
        rig.await(() -> rig.member.standby.contains(classId));
        rig.await(() -> bar.findViewWithTag("cancelclass") != null);
    }
}
