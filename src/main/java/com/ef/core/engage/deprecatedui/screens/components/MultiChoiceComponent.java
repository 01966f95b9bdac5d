/*
 * Renders one multiple-choice question as a vertical list of option views built from a shuffled
 * option list, tracks which options are selected and reports each pick to a finish listener. For
 * quiz questions it also runs a countdown. A Timer thread decrements a shared progress value every
 * 10 ms and posts it to a Handler. The Handler switches between two progress bars and, at zero,
 * notifies the time-out listener and reveals the correct answers. The expected order is
 * setQuestion, then updateQuestion, then createTimeLimitView and initTimeLimit for quizzes.
 * Progress is refilled by startCountdown or setTimeLimitProgress, zeroed by stopCountdown, and
 * held while setActivityPaused is true.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionInterface;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionTimeOutListener;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Component used to render multichoice questions.
 */
public class MultiChoiceComponent implements QuestionInterface {

    /**
     * Countdown length in milliseconds. It is also the max of both progress bars, so bar progress
     * equals the remaining milliseconds.
     */
    public final static int TIME_LIMIT_DURATION = 15000;

    /**
     * Remaining time in ms at or below which the second progress bar replaces the first, that is,
     * the last 5 of the 15 seconds.
     */
    private static final int TIME_TO_CHANGE_PROGRESS_COLOR = 5 * 1000;

    protected final static long COLOUR_TRANSITION_DURATION = 200;
    /**
     * Code used both to send countdown ticks and to remove any that are still queued.
     */
    private static final int TIME_LIMIT_MESSAGE_WHAT = 100;
    /**
     * After updateQuestion, view i is tagged with options.get(i), in the same shuffled order.
     */
    protected ArrayList<View> optionViews;
    protected Random rand = new Random();
    protected List<Option> options;
    protected LinearLayout optionContainer;
    protected int colourEnabledText, colourDisabledText, colourCorrect, colourIncorrect, colourSelectedBackground;
    private int questionType = -1;
    /**
     * Makes resumeCountDown refill the progress only once, until startCountdown or stopCountdown
     * clears the flag.
     */
    private boolean countdownResumed = false;
    private boolean timeLimitHidden = false;
    private FrameLayout timeLimitLayout;
    private ProgressBar firstSegmentProgress;
    private ProgressBar secondSegmentProgress;

    private Handler timeLimitHandler;
    private Timer countdownTimer;
    /**
     * Remaining time in ms. It is written through setTimeLimitProgress and decremented by the
     * timer task, and both synchronize on this object.
     */
    private int timeLimitProgress;
    /**
     * While true the timer task skips its ticks, so the remaining time is held rather than counted
     * down.
     */
    private boolean activityPaused;

    private View lastSelectedView;

    private QuestionFinishListener finishListener;
    private QuestionTimeOutListener timeOutListener;

    public MultiChoiceComponent(Context context, int questionType) {
        this.questionType = questionType;
        optionContainer = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        optionContainer.setLayoutParams(layoutParams);
        optionContainer.setOrientation(LinearLayout.VERTICAL);

        context.getResources();
        colourEnabledText = ContextCompat.getColor(context, R.color.multichoice_option_text_enabled);
        colourDisabledText = ContextCompat.getColor(context, R.color.multichoice_option_text_disabled);
        colourCorrect = ContextCompat.getColor(context, R.color.multichoice_correct);
        colourIncorrect = ContextCompat.getColor(context, R.color.multichoice_incorrect);
        colourSelectedBackground = ContextCompat.getColor(context, R.color.multichoice_option_selected_bg);
    }

    /**
     * Skips views whose tag isn't an Option. Only correct options animate, from their current
     * colour to the correct colour.
     */
    private void highlightCorrectOptions() {
        for (View option : optionViews) {
            if (option.getTag() == null || !(option.getTag() instanceof Option))
                continue;
            Option optionObj = (Option) option.getTag();
            if (optionObj.correct) {
                TextView textView = getOptionTextView(option);
                animateOptionTextColour(textView.getCurrentTextColor(), colourCorrect, textView);
            }
        }
    }

    /**
     * Start countdown time
     *
     * @param adjustedTime Adjusted time
     */
    private void scheduleTimeLimit(long adjustedTime) {

        // question type 13 is the quiz
        if (questionType != 13)
            return;

        // The Timer and Handler are created lazily and reused by later calls until stopCountDown
        // clears both.
        if (countdownTimer == null)
            countdownTimer = new Timer();

        if (timeLimitHandler == null) {
            timeLimitHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == TIME_LIMIT_MESSAGE_WHAT) {
                        // arg1 carries the remaining ms; zero or below means time ran out.
                        if (msg.arg1 <= 0) {
                            timeLimitLayout.setVisibility(View.INVISIBLE);
                            // Correct answers are revealed and options locked only when a time-out
                            // listener is registered.
                            if (timeOutListener != null) {
                                timeOutListener.onTimeOut();
                                highlightCorrectOptions();
                                enableOptions(false);
                            }
                        } else {
                            // Example: at 4990 ms remaining the second bar shows; at 5010 ms the
                            // first bar shows.
                            if (msg.arg1 <= TIME_TO_CHANGE_PROGRESS_COLOR) {
                                firstSegmentProgress.setVisibility(View.INVISIBLE);
                                secondSegmentProgress.setVisibility(View.VISIBLE);
                            } else {
                                firstSegmentProgress.setVisibility(View.VISIBLE);
                                secondSegmentProgress.setVisibility(View.INVISIBLE);
                            }

                            timeLimitLayout.setVisibility(View.VISIBLE);
                            // Both bars get the same value, so switching which one is visible
                            // shows no jump.
                            secondSegmentProgress.setProgress(msg.arg1);
                            firstSegmentProgress.setProgress(msg.arg1);
                        }
                    }
                }
            };
        }

        // Progress is only ever set to 15000 or 0. Subtracting 10 per tick therefore steps 14990,
        // 14980 and so on, and lands exactly on 0 after 1500 ticks.
        final long PERIOD = 10;
        // The first tick fires after adjustedTime ms, then one tick every PERIOD ms.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (MultiChoiceComponent.this) {
                    // Zero means stopped or already timed out. Returning here keeps the time-out
                    // message from being posted again.
                    if (timeLimitProgress == 0 || activityPaused) {
                        return;
                    }

                    Message message = new Message();
                    // subtract by the period
                    timeLimitProgress -= PERIOD;
                    message.arg1 = timeLimitProgress;
                    message.what = TIME_LIMIT_MESSAGE_WHAT;
                    // Checked for null because stopCountDown clears the field.
                    Handler handler = timeLimitHandler;
                    if (handler != null)
                        handler.sendMessage(message);
                }

            }
        }, adjustedTime, PERIOD);
    }

    /**
     * ArgbEvaluator interpolates each colour channel, so the colour fades smoothly instead of
     * stepping through raw integers. Every given view gets the same colour on each frame for 200
     * ms.
     */
    protected void animateOptionTextColour(int from, int to, final TextView... views) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.setDuration(COLOUR_TRANSITION_DURATION);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (TextView text : views)
                    text.setTextColor((Integer) animation.getAnimatedValue());
            }
        });

        valueAnimator.start();
    }

    protected View createOptionView(LayoutInflater layoutInflater, LinearLayout container, String text) {
        // Inflated without attaching, because updateQuestion adds the view to the container
        // itself. The text passes through the markup helper to become a spannable.
        TextView view = (TextView) layoutInflater.inflate(R.layout.deprecated_multichoice_option, container, false);
        view.setText(Utils.getSpannableMarkupText(text));
        return view;
    }

    public void createTimeLimitView(LayoutInflater inflater, ViewGroup parentView) {
        // Only quizzes get the bar. For other types the progress views stay null, which is why
        // hideTimeLimit also checks isQuiz.
        if (questionType == 13) {
            // create time limit view
            timeLimitLayout = (FrameLayout) inflater.inflate(R.layout.deprecated_multichoice_time_limit_layout, parentView, false);
            firstSegmentProgress = (ProgressBar) timeLimitLayout.findViewById(R.id.progress_first_segment);
            secondSegmentProgress = (ProgressBar) timeLimitLayout.findViewById(R.id.progress_second_segment);
            parentView.addView(timeLimitLayout);
            timeLimitLayout.setVisibility(View.INVISIBLE);
            firstSegmentProgress.setMax(TIME_LIMIT_DURATION);
            secondSegmentProgress.setMax(TIME_LIMIT_DURATION);
            // Starts with the full time, but ticks only begin once initTimeLimit schedules the
            // timer.
            timeLimitProgress = TIME_LIMIT_DURATION;
        }
    }

    /**
     * Options already selected stay disabled even when enable is true, so a picked answer cannot
     * be picked again.
     */
    public void enableOptions(boolean enable) {
        for (View optionView : optionViews) {
            // The cast relies on updateQuestion having tagged every view with its Option.
            Option optionObj = (Option) optionView.getTag();
            boolean enableOption = enable && !optionObj.selected;
            optionView.setEnabled(enableOption);
        }
    }

    public View getLastSelectedOption() {
        return lastSelectedView;
    }

    protected TextView getOptionTextView(View view) {
        return (TextView) view;
    }

    protected List<TextView> getOptionTextViews(List<View> optionViews) {
        List<TextView> views = new ArrayList<>();
        for (View optionView : optionViews)
            views.add(getOptionTextView(optionView));

        return views;
    }

    public void hideTimeLimit() {
        if (!timeLimitHidden && isQuiz()) {
            timeLimitLayout.setVisibility(View.INVISIBLE);
            timeLimitHidden = true;
        }
    }

    public void initTimeLimit(long adjustedTime) {
        if (isQuiz()) {
            scheduleTimeLimit(adjustedTime);
        }
    }

    public void initTimeLimitForAudio(long adjustedTime) {
        if (isQuiz()) {
            scheduleTimeLimit(adjustedTime);
            // Unlike initTimeLimit, this also refills the progress, so the countdown restarts from
            // full even if it had been zeroed.
            setTimeLimitProgress(TIME_LIMIT_DURATION);
        }
    }

    @Override
    public boolean isQuestionFailed() {
        for (Option option : options)
            if ((option.correct && !option.selected) || (!option.correct && option.selected))
                return true;
        return false;
    }

    @Override
    public boolean isQuestionFinished() {
        for (Option option : options)
            if (option.correct && !option.selected)
                return false;
        return true;
    }

    @Override
    public boolean isQuestionPerfect() {
        // always true for multichoice questions
        return true;
    }

    public boolean isQuiz() {
        return questionType == 13;
    }

    public void onCorrect() {
        // If correct options remain, the unselected ones are re-enabled for another pick.
        // Otherwise a quiz freezes its timer.
        if (isQuestionFinished()) {
            if (isQuiz()) {
                stopCountdown();
            }

        } else {
            enableOptions(true);
        }
    }

    public void onNextQuestionForAudio() {
        if (isQuiz()) {
            startCountdown();
        }
    }

    public void onNextQuestionForTextImage() {
        // Re-enabling and fading options in also makes the previous question's picks unselectable
        // again only if their Option objects were replaced by setQuestion and updateQuestion.
        enableOptions(true);
        showOptionsEnabled();
        if (questionType == 13) {
            // setup time limit
            setTimeLimitProgress(TIME_LIMIT_DURATION);
        }
    }

    /**
     * All options are disabled first and then this one is marked selected. Because enableOptions
     * skips selected options, this view stays disabled when onCorrect re-enables the rest.
     */
    protected void onOptionClick(View view) {
        lastSelectedView = view;
        // disable all options once an option is selected
        enableOptions(false);

        Option optionObj = (Option) view.getTag();
        optionObj.selected = true;
        view.setBackgroundColor(colourSelectedBackground);
        TextView textView = getOptionTextView(view);
        if (optionObj.correct) {
            animateOptionTextColour(textView.getCurrentTextColor(), colourCorrect, textView);
        } else {
            animateOptionTextColour(textView.getCurrentTextColor(), colourIncorrect, textView);

            // In a quiz, a wrong pick also reveals the correct options.
            if (questionType == 13)
                highlightCorrectOptions();
        }

        // The listener is told only whether this single pick was correct.
        if (finishListener != null)
            finishListener.onQuestionFinished(optionObj.correct);
    }

    public void registerQuestionFinishListener(QuestionFinishListener questionFinishListener) {
        // A null listener is rejected with IllegalArgumentException.
        Preconditions.checkArgument(questionFinishListener != null);
        this.finishListener = questionFinishListener;

    }

    public void registerTimeOutListener(QuestionTimeOutListener timeOutListener) {
        Preconditions.checkArgument(timeOutListener != null);
        this.timeOutListener = timeOutListener;
    }

    public void resumeCountDown() {
        // Refills the time only on the first call after a start or stop. Repeated resumes do not
        // keep extending the countdown.
        if (isQuiz() && !countdownResumed) {
            setTimeLimitProgress(TIME_LIMIT_DURATION);
            countdownResumed = true;
        }
    }

    public void setActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
    }

    @Override
    public void setQuestion(QuestionViewModel question) {
        options = new ArrayList<>();
        for (OptionViewModel option : question.getOptions()) {
            // Inserting each option at a random index from 0 to the current size builds a
            // uniformly shuffled list. For example, with two options placed, the third can land at
            // 0, 1 or 2.
            int index = rand.nextInt(options.size() + 1);
            options.add(index, new Option(option.getText(), option.isCorrect()));
        }
    }

    public synchronized void setTimeLimitProgress(int progress) {
        this.timeLimitProgress = progress;
    }

    public void showOptionsDisabled() {
        animateOptionTextColour(colourEnabledText, colourDisabledText,
                getOptionTextViews(optionViews).toArray(new TextView[optionViews.size()]));
    }

    public void showOptionsEnabled() {
        animateOptionTextColour(colourDisabledText, colourEnabledText,
                getOptionTextViews(optionViews).toArray(new TextView[optionViews.size()]));
    }

    public void startCountdown() {
        setTimeLimitProgress(TIME_LIMIT_DURATION);
        countdownResumed = false;
        timeLimitHidden = false;
    }

    /**
     * Cancels the timer thread and discards queued ticks, then clears both fields. A cancelled
     * Timer cannot be rescheduled, so the next scheduleTimeLimit creates a new Timer and Handler.
     */
    public synchronized void stopCountDown() {
        if (countdownTimer != null)
            countdownTimer.cancel();

        if (timeLimitHandler != null)
            timeLimitHandler.removeMessages(TIME_LIMIT_MESSAGE_WHAT);

        countdownTimer = null;
        timeLimitHandler = null;
    }

    /**
     * Zeroing the progress makes timer ticks return early without posting a time-out. The timer
     * thread itself keeps running until stopCountDown.
     */
    public void stopCountdown() {
        setTimeLimitProgress(0);
        countdownResumed = false;
        timeLimitHidden = false;
    }

    /**
     * Rebuilds views in the shuffled option order. Each view is tagged with its Option, which the
     * click and enable code read back.
     */
    public void updateQuestion(LayoutInflater layoutInflater, RelativeLayout rootView) {
        optionViews = new ArrayList<>();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClick(v);
            }
        };

        // Clears views from any previous question so repeated calls don't stack options.
        optionContainer.removeAllViews();
        for (Option option : options) {
            View view = createOptionView(layoutInflater, optionContainer, option.text);
            view.setTag(option);
            view.setOnClickListener(listener);
            optionContainer.addView(view);
            optionViews.add(view);
        }

        rootView.addView(optionContainer);
    }

    /**
     * Mutable per-option state. selected is set on click and is never cleared within this class.
     */
    final class Option {
        String text;
        boolean correct;
        boolean selected;

        Option(String text, boolean correct) {
            this.text = text;
            this.correct = correct;
        }
    }
}
