/*
 * Measures the study-goal seek bar at a fixed size and checks that its height adds room for the
 * runner drawable and a padding on top of its inner height.
 */
package com.ef.core.engage.ui.screens.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View.MeasureSpec;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The study-goal bar decodes its runner and flag drawables as bitmaps and makes room for the runner above the bar. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarHintTest {

    @Test
    public void runnerBitmapSitsAboveTheBar() {
        Context context = RuntimeEnvironment.getApplication();
        SeekBarHint bar = new SeekBarHint(context);
        // Both specs are EXACTLY, 200 by 40. Any height beyond 40 must therefore come from the
        // view's own onMeasure.
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));

        int runner = ContextCompat.getDrawable(context, R.drawable.icon_runner).getIntrinsicHeight();
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.study_plan_seek_bar_hint_padding);
        // Expected height is 40 minus the top and bottom padding, plus the runner's intrinsic
        // height and the padding dimension. For example, zero padding, a 30 px runner and a 5 px
        // gap give 40 + 30 + 5 = 75.
        assertEquals(40 - bar.getPaddingTop() - bar.getPaddingBottom() + runner + padding, bar.getMeasuredHeight());
    }
}
