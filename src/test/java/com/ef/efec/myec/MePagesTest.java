/*
 * Each test starts the rig, builds one page with Robolectric and checks what it shows against the
 * member data the rig holds. The coupon list waits for its adapter to fill. It is then measured
 * and laid out at 1080 by 1920, because Robolectric does not lay views out by itself, and only
 * after that are children counted or shown text searched. The survey test reads the URL the web
 * view was asked to load rather than any rendered page.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.ui.activity.HomeCouponActivity;
import com.ef.efec.myec.ui.activity.SettingsEEISurveyActivity;
import com.ef.efec.myec.ui.activity.SettingsEliteCardV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.EfecRoutes;

/** The booking module's pages the app's Me page and messages open: coupons, the elite card, a survey page. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    @Test
    public void theCouponsPageShowsTheCouponsLeft() throws Exception {
        EfecRig rig = EfecRig.start();
        // Booking one class lowers the count shown in the grid, as the expected figure below works
        // out.
        rig.member.booked.add(EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(1), 0));
        HomeCouponActivity screen = Robolectric.buildActivity(HomeCouponActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.id_recyclerview);
        // Three coupon items are expected once the asynchronous load completes.
        rig.await(() -> grid.getAdapter().getItemCount() == 3);
        // Without an explicit measure and layout, the RecyclerView creates no child views to
        // count.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getChildCount());
        // 20 center classes less the two attended and the one booked
        assertNotNull(ClassDetailsExtrasTest.shownText(grid, "17"));
    }

    @Test
    public void theEliteCardShowsTheLearnersCard() throws Exception {
        EfecRig.start();
        SettingsEliteCardV2Activity card = Robolectric.buildActivity(SettingsEliteCardV2Activity.class).setup().get();
        // The expected name and center come from the member profile that the rig's start sets up.
        assertEquals("learner", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Center 1", ((TextView) card.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void aSurveyMessageOpensItsPageForTheApp() throws Exception {
        EfecRig rig = EfecRig.start();
        // The survey URL asks for protocol=web; the page actually loaded must keep the same path
        // but carry a different protocol value.
        String survey = rig.server.url() + EfecRoutes.PAGE_PATH + "mypage/" + rig.member.id + "?protocol=web";
        Intent intent = new Intent(rig.app, SettingsEEISurveyActivity.class)
                .putExtra("intent_extra_param_survey_target_url", survey);
        SettingsEEISurveyActivity screen = Robolectric.buildActivity(SettingsEEISurveyActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.my_webview);
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals(EfecRoutes.PAGE_PATH + "mypage/" + rig.member.id, loaded.getPath());
        // The screen is expected to replace the protocol query value with efmyec and leave the
        // path untouched.
        assertEquals("efmyec", loaded.getQueryParameter("protocol"));
    }
}
