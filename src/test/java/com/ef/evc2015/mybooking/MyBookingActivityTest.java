/*
 * Checks the my-bookings screen against the local backend after login and bootstrap. The PL tab
 * loads the etown booking page, the GL part fills the week's schedule, and the orientation and
 * life club tabs move the pager. Entering a GL or PL class ends in ClassroomMainActivity with the
 * right tokens, while a GL entry with no coupons left closes without reaching it. The terms link
 * shows the server's blurb, and FontTextView loads its named font. Server state such as seats,
 * coupons and the schedule start is set through rig.backend.
 */
package com.ef.evc2015.mybooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.ef.evc.classroom.main.ClassroomMainActivity;
import com.ef.evc2015.Evc2015Rig;
import com.ef.evc2015.R;
import com.ef.evc2015.gl.GLEntryActivity;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.rtccheck.TechCheckState;
import com.ef.evc2015.terms.TermConditionsActivity;
import com.ef.evc2015.user.User;
import com.ef.evc2015.view.FontTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Evc2015Routes;

@RunWith(RobolectricTestRunner.class)
public class MyBookingActivityTest {
    private Evc2015Rig rig;

    @Before
    public void start() throws Exception {
        rig = Evc2015Rig.start();
    }

    @After
    public void close() throws Exception {
        rig.close();
    }

    /**
     * Reads the text of the TextView under root; String.valueOf turns a null text into "null"
     * rather than throwing.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    @Test
    public void myBookingsListsThePLAndGLClasses() throws Exception {
        rig.loginAndBootstrap();
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();

        // PL: the booking page of the etown host, which lists the booked class with its enter link.
        WebView page = activity.findViewById(R.id.webView_mybookings);
        // The page loads asynchronously after the screen is set up, so the wait ends on the first
        // loaded url.
        Evc2015Rig.runUntil("the booking page", () -> shadowOf(page).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals(rig.server.url() + Evc2015Routes.MY_BOOKINGS_PATH, url.getScheme() + "://" + url.getEncodedAuthority() + url.getPath());
        // The shadow web view loads no content, so the test fetches the page over HTTP itself to
        // check what it lists.
        try (InputStream in = new URL(url.toString()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Job interviews with Ann Teacher"));
            assertTrue(html, html.contains("engage://gotoapp?action=enterclass"));
        }

        // GL: today's topic and the week's schedule.
        ViewGroup schedule = activity.findViewById(R.id.layout_weekly_schedule_detail);
        // Schedule rows are added after the GL data arrives, so the wait ends once the first child
        // exists.
        Evc2015Rig.runUntil("the GL schedule", () -> schedule.getChildCount() > 0);
        StringBuilder topics = new StringBuilder();
        for (int i = 0; i < schedule.getChildCount(); i++) {
            View row = schedule.getChildAt(i);
            // Only children that have a topic view count. Each topic is followed by '|', so topics
            // A, B and C give "A|B|C|".
            if (row.findViewById(R.id.tv_row_topic) != null) topics.append(text(row, R.id.tv_row_topic)).append('|');
        }
        // Only the first two topics and the last one are checked; the ones between are not.
        assertTrue(topics.toString(), topics.toString().startsWith("Talking about work|Travel plans|"));
        assertTrue(topics.toString(), topics.toString().endsWith("Family and friends|"));
    }

    @Test
    public void theOrientationAndLifeClubTabsEachOpenTheirPage() throws Exception {
        rig.loginAndBootstrap();
        // Both access flags are set on the bootstrap response before the screen is built, so the
        // screen starts with them true.
        User.getCurrentUser().bootstrapResponse.userContext.canAccessCROC = true;
        User.getCurrentUser().bootstrapResponse.userContext.canAccessLifeClub = true;
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);

        activity.findViewById(R.id.tv_tab_oc).performClick();
        Evc2015Rig.idle();
        // The orientation tab leads to page 2 of the pager and the life club tab to page 3; idling
        // after each click lets the page change apply.
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.tv_tab_life_club).performClick();
        Evc2015Rig.idle();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void enteringAGLClassHandsOverToTheClassroom() throws Exception {
        // Moving the GL schedule start a minute into the past makes the current class one that has
        // already begun.
        rig.backend.glScheduleStart = System.currentTimeMillis() - 60_000;
        rig.loginAndBootstrap();
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        View enter = activity.findViewById(R.id.layout_enter_class);
        // isShown also requires every ancestor to be visible, so this waits until the button is
        // really on screen.
        Evc2015Rig.runUntil("the enter button", () -> enter.isShown());

        enter.performClick();
        Evc2015Rig.idle();
        // getNextStartedActivity takes the intent the click started, and removes it from the
        // shadow's list.
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(GLEntryActivity.class.getName(), entry.getComponent().getClassName());

        // The entry screen asks for a seat; the seat given, the classroom starts with its tokens.
        ActivityController<GLEntryActivity> controller = Robolectric.buildActivity(GLEntryActivity.class, entry).setup();
        // The entry screen finishes itself once it has started the classroom for a result, so the
        // wait ends on isFinishing.
        Evc2015Rig.runUntil("the classroom", () -> controller.get().isFinishing());
        Intent classroom = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ClassroomMainActivity.class.getName(), classroom.getComponent().getClassName());
        // On the server, one seat is taken and one coupon spent: with GL_COUPONS at 3, for
        // example, 2 would be left.
        assertEquals(1, rig.backend.glSeats);
        assertEquals(Evc2015Routes.GL_COUPONS - 1, rig.backend.accounts.get(Evc2015Routes.USER_NAME).glCoupons);
        String data = classroom.getStringExtra("url");
        assertTrue(data, data.startsWith("efclassroom://classroom?"));
        Uri classroomUri = Uri.parse(data);
        assertTrue(data, classroomUri.getQueryParameter("attendanceToken").startsWith("gl-"));
        assertEquals("GL", classroomUri.getQueryParameter("classType"));
        assertEquals(Evc2015Routes.MEMBER_ID, classroomUri.getQueryParameter("memberId"));
    }

    @Test
    public void withNoGroupLessonCouponLeftTheEntryClosesWithoutAClassroom() throws Exception {
        rig.backend.glScheduleStart = System.currentTimeMillis() - 60_000;
        rig.loginAndBootstrap();
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        View enter = activity.findViewById(R.id.layout_enter_class);
        Evc2015Rig.runUntil("the enter button", () -> enter.isShown());
        enter.performClick();
        Evc2015Rig.idle();
        Intent entry = shadowOf(activity).getNextStartedActivity();

        // Coupons drop to zero after the enter click but before the entry screen is set up, so
        // only the entry step meets the empty balance.
        rig.backend.accounts.get(Evc2015Routes.USER_NAME).glCoupons = 0;
        ActivityController<GLEntryActivity> controller = Robolectric.buildActivity(GLEntryActivity.class, entry).setup();
        Evc2015Rig.runUntil("the entry closing", () -> controller.get().isFinishing());
        // Drains every started activity recorded on the application and checks that none of them
        // is the classroom.
        for (Intent started; (started = shadowOf(rig.app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ClassroomMainActivity.class.getName(), started.getComponent().getClassName());
        }
        // After the refusal, glSeats must read 2, where the successful entry in the test above
        // ends with 1.
        assertEquals(2, rig.backend.glSeats);
    }

    @Test
    public void enteringAPLClassFromTheBookingPageHandsOverToTheClassroom() throws Exception {
        rig.loginAndBootstrap();
        // Stores a successful tech check for US1 at the current time, so the last tech-check time
        // is fresh when the class is entered.
        TechCheckState.get(rig.app).setLastSuccessTechCheckTime("US1", System.currentTimeMillis());
        shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.webView_mybookings);
        Evc2015Rig.runUntil("the booking page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String html;
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String enterLink = html.substring(html.indexOf("engage://"), html.indexOf("\">Enter"));

        // The shadow page runs no script or navigation, so the web view client is called directly
        // with the link, as a tap in the page would do.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, enterLink);
        Evc2015Rig.runUntil("the classroom", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent classroom = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ClassroomMainActivity.class.getName(), classroom.getComponent().getClassName());
        Uri classroomUri = Uri.parse(classroom.getStringExtra("url"));
        // The attendance token must start with "pl-5101-", and the class type must be "PL".
        assertTrue(classroomUri.getQueryParameter("attendanceToken").startsWith("pl-5101-"));
        assertEquals("PL", classroomUri.getQueryParameter("classType"));
    }

    @Test
    public void theGroupLessonsTermsOpenFromItsEntry() throws Exception {
        // The TC_CONTENT blurb is added before the bootstrap, so the blurbs it reloads include
        // this text.
        Evc2015Routes.addBlurb(rig.server, BlurbEnum.TC_CONTENT.getBlurbId(), "Keep your camera on.");
        rig.loginAndBootstrap();
        MyBookingActivity activity = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        View terms = activity.findViewById(R.id.tv_term_conditions);
        // The link becomes visible only after the screen's asynchronous loading, so the test waits
        // for isShown.
        Evc2015Rig.runUntil("the terms link", terms::isShown);

        terms.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermConditionsActivity.class.getName(), opened.getComponent().getClassName());
        TermConditionsActivity page = Robolectric.buildActivity(TermConditionsActivity.class, opened).setup().get();
        // The helper takes a View root, so the text is read from the activity window's decor view.
        assertEquals("Keep your camera on.", text(page.getWindow().getDecorView(), R.id.tv_tc_content));
    }

    @Test
    public void aFontTextViewNamedGeorgiaItalicShowsThatFont() {
        // Builds the view from an attribute set that holds only fontTextView_fontName, set to
        // "Georgia Italic".
        FontTextView view = new FontTextView(rig.app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fontTextView_fontName, "Georgia Italic").build());
        // assertSame needs the identical Typeface object that ResourcesCompat returns for
        // georgia_italic, not merely an equal one.
        assertSame(ResourcesCompat.getFont(rig.app, R.font.georgia_italic), view.getTypeface());
    }
}
