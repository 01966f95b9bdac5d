/*
 * Drives three custom views in a Robolectric activity and checks what a user would see. One test
 * sends a touch sequence to the lesson overlay. Another detaches and re-attaches a study plan
 * pager that holds a title strip. A third changes the page of a pager watched by a circle
 * indicator. Each test builds its own views on the activity field. The indicator test runs the
 * main looper forward so the animators end before their alpha values are read.
 */
package com.ef.core.engage.ui.screens.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The lesson overlay, the study plan title strip and the page indicator, as a user flings and swipes. */
@RunWith(RobolectricTestRunner.class)
public class PagerAndOverlayWidgetsTest {

    /**
     * Built, created and resumed by setup(). JUnit makes a new instance of the class for each
     * test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Once its interaction is disabled, an upward fling leaves the lesson overlay (ui and deprecatedui) shown. */
    @Test
    public void disabledOverlayIgnoresAnUpwardFling() {
        // A fresh overlay, with interaction turned off before any touch reaches it.
        LessonOverviewForegroundLayout overlay = new LessonOverviewForegroundLayout(activity);
        overlay.disableInteraction();
        fling(overlay);
        // getAnimation() returns null unless an Animation has been started on the view. A non-null
        // value means the fling began a collapse even though interaction was off.
        assertNull("the disabled overlay starts to collapse", overlay.getAnimation());
        // The deprecatedui class has the same simple name in another package, so the full name is
        // needed to run the same check on it.
        com.ef.core.engage.deprecatedui.screens.widget.LessonOverviewForegroundLayout old =
                new com.ef.core.engage.deprecatedui.screens.widget.LessonOverviewForegroundLayout(activity);
        old.disableInteraction();
        fling(old);
        assertNull("the disabled deprecatedui overlay starts to collapse", old.getAnimation());
    }

    /**
     * Sends down, move and up straight to onTouchEvent, so dispatch and interception are skipped.
     * The finger goes from y 800 to 500 to 300 in 20 ms, which is 500 px upward at about 25 px per
     * ms. All three events share the down time now.
     */
    private static void fling(View view) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 800, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** The title strip keeps its three titles when its pager is taken off the screen and put back. */
    @Test
    public void titleStripKeepsThreeTitlesWhenAttachedAgain() {
        StudyPlanViewPager pager = new StudyPlanViewPager(activity);
        // Two pages whose first lines are "Level 0" and "Level 1". Each has an empty second line
        // and a new set-goal title view for each position. isViewFromObject compares by identity.
        pager.setAdapter(new StudyPlanPagerAdapter() {
            public Object getFirstLineObject(int position) { return "Level " + position; }
            public Object getSecondLineObject(int position) { return ""; }
            public ITitleStripView getTitleStripView(int position) { return new StudyPlanSetGoalTitleStripView(activity); }
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        StudyPlanPagerTitleStrip strip = new StudyPlanPagerTitleStrip(activity);
        // The strip is a child of the pager, so it is attached and detached along with it.
        pager.addView(strip);
        FrameLayout screen = new FrameLayout(activity);
        // The frame becomes the window content first, so adding the pager really attaches it. The
        // remove and add that follow give one detach and then a second attach.
        activity.setContentView(screen);
        screen.addView(pager);
        screen.removeView(pager);
        screen.addView(pager);
        // The count must still be three after the second attach, so attaching again must not add
        // more title views.
        assertEquals(3, strip.getChildCount());
    }

    /** Swiping to the next page plays the select animator on its indicator and the unselect one on the last. */
    @Test
    public void swipedToIndicatorPlaysTheSelectAnimator() {
        ViewPager pager = new ViewPager(activity);
        // Two pages, so setCurrentItem(1) is in range and counts as a real page change.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        CircleIndicator indicator = new CircleIndicator(activity);
        // The select and unselect animator resources are the ones whose end alpha the test reads
        // back: 1 for the new page's dot and 0 for the old one's.
        indicator.configureIndicator(10, 10, 5, R.animator.alpha_in, R.animator.alpha_out,
                R.drawable.course_indicator_blue_round_bg, R.drawable.change_course_tab_unselected_round_bg);
        // Bound after the adapter is set. The assertions take children 0 and 1 as the dots for
        // pages 0 and 1.
        indicator.setViewPager(pager);
        pager.setCurrentItem(1);
        // Robolectric's main looper is paused by default, so animators don't run by themselves.
        // Idling for one second of clock time lets both reach their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A delta of 0 demands the exact end value, so an animator that is still running fails
        // here.
        assertEquals("the newly selected indicator is not shown in full", 1f, indicator.getChildAt(1).getAlpha(), 0f);
        assertEquals("the last indicator is not faded out", 0f, indicator.getChildAt(0).getAlpha(), 0f);
    }
}
