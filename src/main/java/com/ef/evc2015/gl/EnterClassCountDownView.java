/*
 * Compound view that either counts down to a class start or shows an enter-class button with the
 * class duration and a terms-and-conditions line. setSecondsToClassStart drives the state. It
 * cancels any running timer, then either shows the enter panel at once or shows the countdown
 * panel and starts an EFCountDownTimer. The timer's finish callback switches to the enter panel.
 * The constructor fills the duration text and the terms line once from blurbs.
 */
package com.ef.evc2015.gl;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.core.basecomponent.utils.EFCountDownTimer;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.terms.TermConditionsActivity;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EnterClassCountDownView extends RelativeLayout {
    private static final String TAG = EnterClassCountDownView.class.getSimpleName();

    // Views
    ViewGroup enterClassLayout;
    ViewGroup durationLayout;
    TextView enterClassText;
    TextView termConditionsText;
    TextView durationText;
    ViewGroup countdownLayout;

    EFCountDownTimer countDownTimer;
    boolean durationHidden;
    long secondsToClassStart;

    public EnterClassCountDownView(Context context) {
        this(context, null);
    }

    private void showTermConditions() {
        String declaration = BlurbService.getInstance().getString(BlurbEnum.TC_DECLARATION);
        String label = BlurbService.getInstance().getString(BlurbEnum.TC_LABEL);
        if (TextUtils.isEmpty(declaration) || TextUtils.isEmpty(label)) {
            Logger.e(TAG, "T&C blurbs is empty");
            return;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(declaration);
        SpannableString labelSp = new SpannableString(label);
        labelSp.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_main)), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        final String s = "***";
        int startIndex = declaration.indexOf(s);
        int endIndex = declaration.indexOf(s, startIndex + s.length());

        // Both markers are required. With fewer than two, the declaration is shown unchanged and
        // uncoloured but still opens the terms screen on click.
        if (startIndex >= 0 && endIndex > startIndex) {
            sb.replace(startIndex, endIndex + s.length(), labelSp);
        }
        final CharSequence declarationCs = sb.subSequence(0, sb.length());

        termConditionsText.setText(declarationCs);
        termConditionsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TermConditionsActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Every request to show or hide the duration panel goes through here. With durationHidden set,
     * the panel stays GONE whatever is asked.
     */
    private void setDurationVisibility(int visible) {
        if (durationHidden) {
            durationLayout.setVisibility(GONE);
        } else {
            durationLayout.setVisibility(visible);
        }
    }

    private void startCountDown() {
        // No timer is created for zero or negative seconds.
        if (secondsToClassStart > 0) {
            View holderView = findViewById(R.id.layout_countdown_times);
            // Seconds are turned into milliseconds with a 500 ms tick; for example, 90 seconds
            // gives 90000 ms. The finish callback repeats the enter-class branch of
            // setSecondsToClassStart.
            countDownTimer = new EFCountDownTimer(secondsToClassStart * 1000, 500, holderView,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            enterClassLayout.setVisibility(VISIBLE);
                            setDurationVisibility(VISIBLE);
                            countdownLayout.setVisibility(GONE);
                            return Unit.INSTANCE;
                        }
                    },
                    null);

            // Unit labels come from the language service rather than the blurb service and are set
            // on the timer before it starts.
            ILanguageService<?> languageService = ServiceManager.INSTANCE.getLanguageService();
            String hour = languageService.getTranslation("countdown-unit-hour");
            String min = languageService.getTranslation("countdown-unit-minute");
            String sec = languageService.getTranslation("countdown-unit-second");
            countDownTimer.updateTimeUnits(hour, min, sec);

            countDownTimer.start();
        }
    }

    /**
     * Nulls the field after cancelling, so a second call does nothing.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only stores the flag. The duration panel's visibility changes on the next
     * setSecondsToClassStart call or timer finish, so call this before those to have it apply.
     */
    public void hideClassDurationInfo(boolean hide) {
        this.durationHidden = hide;
    }

    public void setEnterClassOnClickListener(OnClickListener listener) {
        enterClassLayout.setOnClickListener(listener);
    }

    /**
     * Disabling the layout stops the enter-class click listener from firing. Disabling the text
     * lets it show its disabled state too.
     */
    public void setHasEvcClass(boolean hasEvcClass) {
        if (hasEvcClass) {
            enterClassLayout.setEnabled(true);
            enterClassText.setEnabled(true);
        } else {
            enterClassLayout.setEnabled(false);
            enterClassText.setEnabled(false);
        }
    }

    /**
     * Cancelling first makes each call replace the previous countdown instead of running a second
     * timer alongside it.
     */
    public void setSecondsToClassStart(long secondsToClassStart) {
        this.secondsToClassStart = secondsToClassStart;
        cancelCountDown();

        if (secondsToClassStart <= 0) {
            // Enter class
            enterClassLayout.setVisibility(VISIBLE);
            setDurationVisibility(VISIBLE);
            countdownLayout.setVisibility(GONE);
        } else {
            // Countdown to class
            enterClassLayout.setVisibility(GONE);
            setDurationVisibility(GONE);
            countdownLayout.setVisibility(VISIBLE);

            startCountDown();
        }
    }

    public EnterClassCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gl_enter_class_count_down, this);

        enterClassLayout = (ViewGroup) findViewById(R.id.layout_enter_class);
        durationLayout = (ViewGroup) findViewById(R.id.layout_duration);
        enterClassText = (TextView) findViewById(R.id.tv_enter_class);
        termConditionsText = (TextView) findViewById(R.id.tv_term_conditions);
        durationText = (TextView) findViewById(R.id.tv_duraion);
        countdownLayout = (ViewGroup) findViewById(R.id.layout_countdown);

        // Duration text is the length and unit blurbs joined by a space. It is fixed at
        // construction.
        durationText.setText(Utils.getBlurbString(BlurbEnum.GL_DURATION_LENGTH) + " " + Utils.getBlurbString(BlurbEnum.GL_DURATION_UNIT));

        showTermConditions();
    }
}
