package com.ef.core.engage.ui.screens.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.GradientView;
import com.ef.core.engage.listeners.NavigationActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Layouts whose custom views demand a kind of background or root that their code casts to. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseViewLayoutsTest {

    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The speaking question (deprecatedui ASRComponent) inflates this layout; its bubble takes the background colour. */
    @Test
    public void speakingQuestionInflatesItsBubble() {
        View question = LayoutInflater.from(activity).inflate(R.layout.deprecated_asr_recorder_play_layout, null);
        assertTrue(question.findViewById(R.id.tutorial_text)
                instanceof com.ef.core.engage.deprecatedui.screens.widget.SpeechBubbleTextView);
    }

    /** The loading page's animator moves each bar's gradient centre through setGradientCenterX. */
    @Test
    public void loadingBarsMoveTheirGradientCentre() {
        ViewGroup bars = (ViewGroup) ((ViewGroup) LayoutInflater.from(activity).inflate(R.layout.loading_page, null)).getChildAt(0);
        for (int i = 0; i < bars.getChildCount(); i++) {
            if (bars.getChildAt(i) instanceof GradientView) {
                GradientView bar = (GradientView) bars.getChildAt(i);
                bar.setGradientCenterX(0.25f);
                assertEquals(0.25f, bar.getGradientCenterX(), 0f);
            }
        }
    }

    /** WritingFragment casts the root of view_gap_fill to its container, whose Next goes to the fragment's listener. */
    @Test
    public void gapFillLayoutIsAWritingContainer() {
        View root = LayoutInflater.from(activity).inflate(R.layout.view_gap_fill, null, false);
        boolean[] next = {false};
        ((AbstractWritingContainer<?>) root).setNavigationActionListener(new NavigationActionListener() {
            @Override
            public void onNext(boolean fromGapFill) {
                next[0] = true;
            }

            @Override
            public void onReview(boolean fromGapFill) {
            }
        });
        root.findViewById(R.id.button_next).performClick();
        assertTrue("the container's next button reaches no listener", next[0]);
    }
}
