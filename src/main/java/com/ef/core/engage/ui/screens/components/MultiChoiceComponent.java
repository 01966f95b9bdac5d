/*
 * Runs one multiple-choice question. setQuestion shuffles the options, updateQuestion inflates one
 * view per option tagged with its Option, and a click marks the selection, animates the text
 * colour and reports the result to the finish listener. For module type 13 (isQuiz) there is also
 * a countdown: a Timer thread lowers timeLimitProgress by 10 every 10 ms and posts each value to a
 * Handler. That Handler updates two progress bars and, at zero, signals time-out, reveals the
 * correct answer and disables the options. setQuestion must come before updateQuestion, and
 * createTimeLimitView must come before the countdown starts, because the Handler touches those
 * views.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.fragment.QuestionInterface;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionTimeOutListener;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Component for multichoice quiz.
 *
 */
public class MultiChoiceComponent implements QuestionInterface {

    /**
     * Milliseconds for every text colour animation.
     */
    protected static final long COLOUR_TRANSITION_DURATION = 200L;
    /**
     * Full time budget in progress units; at 10 units per 10 ms tick, 15000 lasts 1500 ticks,
     * about 15 seconds.
     */
    public static final int TIME_LIMIT_DURATION = 15000;
    /**
     * At or below 5000 units, roughly the last 5 seconds, the second progress bar replaces the
     * first.
     */
    private static final int TIME_TO_CHANGE_PROGRESS_COLOR = 5000;
    /**
     * Message code of countdown ticks, also used by stopCountDown to drop pending ones.
     */
    private static final int TIME_LIMIT_MESSAGE_WHAT = 100;
    private static final long UPDATE_TIME_LIMIT_PERIOD = 10;

    /**
     * While true, timer ticks are skipped, so the remaining time freezes.
     */
    private boolean activityPaused;
    private int moduleType=-1;
    /**
     * Remaining time; the timer thread and setTimeLimitProgress change it under this object's
     * lock. At 0 ticks stop without firing time-out.
     */
    private int timeLimitProgress;

    private Timer timeLimitTimer;
    private Handler timeLimitHandler;
    /**
     * Set once by resumeCountDown so the time refills only once until startCountdown or
     * stopCountdown clears it.
     */
    private boolean isPlayFinished = false;
    /**
     * Set by hideTimeLimit so the bar is hidden only once per play.
     */
    private boolean isPlayStarted = false;
    private FrameLayout timeLimitProgressLayout;
    private ProgressBar firstSegmentProgress;
    private ProgressBar secondSegmentProgress;


    protected int colourEnabledText;
    protected int colourDisabledText;
    protected int colourCorrect;
    protected int colourIncorrect;
    protected int colourSelectedBackground;

    protected Random rand = new Random();

    /**
     * Options in shuffled display order; setQuestion rebuilds the list with fresh selection state.
     */
    protected List<Option> options;
    /**
     * Same order as options; each view's tag is its Option.
     */
    protected ArrayList<View> optionViews;
    private View selectedOption;

    protected LinearLayout optionContainer;

    private QuestionFinishListener questionFinishListener;
    private QuestionTimeOutListener questionTimeOutListener;

    public MultiChoiceComponent(Context context, int moduleType) {
        this.moduleType = moduleType;
        optionContainer = new LinearLayout(context);
        LinearLayout.LayoutParams optionContainerLayout =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        optionContainer.setLayoutParams(optionContainerLayout);
        optionContainer.setOrientation(LinearLayout.VERTICAL);

        context.getResources();

        colourEnabledText = ContextCompat.getColor(context, R.color.multichoice_option_text_enabled);
        colourDisabledText = ContextCompat.getColor(context, R.color.multichoice_option_text_disabled);
        colourCorrect = ContextCompat.getColor(context, R.color.multichoice_correct);
        colourIncorrect = ContextCompat.getColor(context, R.color.multichoice_incorrect);
        colourSelectedBackground = ContextCompat.getColor(context, R.color.multichoice_option_selected_bg);
    }


    /**
     * Turns the text of every correct option to the correct colour, skipping views without an
     * Option tag.
     */
    private void showCorrectAnswer() {
        for (View optionView : optionViews) {

            if (optionView.getTag() == null || !(optionView.getTag() instanceof Option))
                continue;

            Option option = (Option) optionView.getTag();

            if (option.isCorrect) {
                // Animate to correct text colour
                TextView correctTextView = getOptionTextView(optionView);
                int currentTextColor = correctTextView.getCurrentTextColor();

                animateOptionTextColour(currentTextColor, colourCorrect, correctTextView);
            }
        }
    }


    /**
     * Runs only for module type 13. Reuses the timer and handler until stopCountDown clears them.
     * Each call adds one more repeating task to the timer, and stopCountDown cancels all of them.
     */
    private void startCountDown(final long delay) {
        if(moduleType!=13) return ;
        if (timeLimitTimer == null)
            timeLimitTimer = new Timer();

        if (timeLimitHandler == null) {
            // Runs on the thread whose looper the default Handler constructor picks up, so view
            // updates happen there rather than on the timer thread.
            timeLimitHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == TIME_LIMIT_MESSAGE_WHAT) {
                        int progress = msg.arg1;
                        // Time-out path: the bar is hidden, and the answer is revealed and options
                        // disabled only when a time-out listener is registered.
                        if (progress <= 0) {
                            timeLimitProgressLayout.setVisibility(View.INVISIBLE);
                            if (questionTimeOutListener != null) {
                                questionTimeOutListener.onTimeOut();
                                showCorrectAnswer();
                                enableOptions(false);
                            }
                            return;
                        }

                        // Example: at 4990 units the second segment shows; at 5010 the first one
                        // does.
                        if (progress <= TIME_TO_CHANGE_PROGRESS_COLOR){
                            firstSegmentProgress.setVisibility(View.INVISIBLE);
                            secondSegmentProgress.setVisibility(View.VISIBLE);
                        } else {
                            firstSegmentProgress.setVisibility(View.VISIBLE);
                            secondSegmentProgress.setVisibility(View.INVISIBLE);
                        }

                        timeLimitProgressLayout.setVisibility(View.VISIBLE);
                        secondSegmentProgress.setProgress(progress);
                        firstSegmentProgress.setProgress(progress);
                    }
                }
            };
        }
        // The first tick comes after delay ms, then one every 10 ms.
        timeLimitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Also skips once progress has reached 0, so the task idles until the progress is
                // set again, for example by startCountdown.
                if (timeLimitProgress != 0) {
                    if (!activityPaused) {
                        Message m = new Message();
                        int progress;
                        // Rechecks under the lock because setTimeLimitProgress may have zeroed the
                        // value since the unlocked check.
                        synchronized (MultiChoiceComponent.this) {
                            if (timeLimitProgress == 0) return;
                            progress = timeLimitProgress - 10;
                            timeLimitProgress = progress;
                        }

                        m.arg1 = progress;
                        m.what = TIME_LIMIT_MESSAGE_WHAT;
                        Handler handler = timeLimitHandler;
                        if (handler != null) {
                            handler.sendMessage(m);
                        }
                    }
                }
            }
        }, delay, UPDATE_TIME_LIMIT_PERIOD);
    }


    /**
     * ArgbEvaluator interpolates each colour channel, so all given views fade together from
     * colorFrom to colorTo over 200 ms.
     */
    protected void animateOptionTextColour(int colorFrom, int colorTo, final TextView... optionTextViews) {
        ValueAnimator colorAnim = ValueAnimator.ofInt(colorFrom, colorTo);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration(COLOUR_TRANSITION_DURATION);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (TextView textView : optionTextViews) {
                    textView.setTextColor((Integer) animation.getAnimatedValue());
                }
            }
        });
        colorAnim.start();
    }


    /**
     * The inflated view is not attached here; updateQuestion adds it to the container.
     */
    protected View createOptionView(LayoutInflater inflater,
                                    LinearLayout container, String optionText) {
        // Create option view
        TextView textView = (TextView) inflater.inflate(R.layout.multichoice_option, container, false);
        textView.setText(Utils.getSpannableMarkupText(optionText));

        return textView;
    }


    /**
     * Only for module type 13. Adds the hidden progress bar to parent, sets both bars' maximum to
     * 15000 and fills the time budget so initTimeLimit can start from full.
     */
    public void createTimeLimitView(LayoutInflater inflater, ViewGroup parent) {
        if ( moduleType==13 ) {
            FrameLayout frFrameLayout = (FrameLayout) inflater.inflate(R.layout.multichoice_time_limit_layout, parent, false);
            timeLimitProgressLayout = frFrameLayout;
            firstSegmentProgress =  timeLimitProgressLayout.findViewById(R.id.progress_first_segment);
            secondSegmentProgress =  timeLimitProgressLayout.findViewById(R.id.progress_second_segment);
            parent.addView(frFrameLayout);
            timeLimitProgressLayout.setVisibility(View.INVISIBLE);

            firstSegmentProgress.setMax(TIME_LIMIT_DURATION);
            secondSegmentProgress.setMax(TIME_LIMIT_DURATION);
            timeLimitProgress = TIME_LIMIT_DURATION;
        }
    }

    /**
     * Already selected options stay disabled even when enabling, so a chosen answer cannot be
     * picked again.
     */
    public void enableOptions(boolean enabled) {
        for (View view: optionViews) {
            Option option = (Option) view.getTag();
            view.setEnabled(enabled && !option.isSelected);
        }
    }

    public View getLastSelectedOption(){
        return this.selectedOption;
    }



    protected TextView getOptionTextView(View optionView) {
        // Just cast, override this method if different structure is required.
        return (TextView) optionView;
    }


    /**
     * Goes through getOptionTextView, so a subclass override applies to every option.
     */
    protected List<TextView> getOptionTextViews(List<View> optionViews) {
        List<TextView> optionTextViews = new ArrayList<>();
        for (View optionView : optionViews) {
            optionTextViews.add(getOptionTextView(optionView));
        }
        return optionTextViews;
    }

    /**
     * Hides the bar once per play; startCountdown and stopCountdown reset the flag.
     */
    public void hideTimeLimit() {
        if (!isPlayStarted && isQuiz()) {
            timeLimitProgressLayout.setVisibility(View.INVISIBLE);
            isPlayStarted = true;
        }
    }

    /**
     * Relies on createTimeLimitView having filled the time budget; with 0 left the ticks do
     * nothing.
     */
    public void initTimeLimit(long delay) {
        if (isQuiz()) {
            startCountDown(delay);
        }
    }

    /**
     * Refills the budget right after scheduling, so ticks start from 15000 whatever was left.
     */
    public void initTimeLimitForAudio(long delay) {
        if (isQuiz()) {
            startCountDown(delay);
            setTimeLimitProgress(TIME_LIMIT_DURATION);
        }
    }

    /**
     * True as soon as any correct option is unselected or any wrong one is selected. With two
     * correct options and one picked, it is already true while isQuestionFinished is still false.
     */
    @Override
    public boolean isQuestionFailed() {
        for (Option option : options) {
            if ((option.isCorrect && !option.isSelected) || (!option.isCorrect && option.isSelected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every correct option is selected; an empty option list counts as finished.
     */
    @Override
    public boolean isQuestionFinished() {
        for (Option option : options) {
            if (option.isCorrect && !option.isSelected) {
                return false;
            }
        }
        return true;
    }

    public boolean isQuiz(){
        return moduleType==13;
    }
    /**
     * With correct options left, re-enables only the unselected ones. Once all are found, a quiz
     * zeroes the time, which halts ticks without a time-out.
     */
    public void onCorrect() {
        if (!isQuestionFinished()) {
            // Support multiple correct answers.
            enableOptions(true);
        } else if (isQuiz()) {
            stopCountdown();
        }
    }

    /**
     * Only refills the time and clears the play flags; an already scheduled timer task picks the
     * new value up.
     */
    public void onNextQuestionForAudio() {
        if (isQuiz()) {
            startCountdown();
        }
    }

    public void onNextQuestionForTextImage() {
        enableOptions(true);
        showOptionsEnabled();

        if (isQuiz()) {
            setTimeLimitProgress(TIME_LIMIT_DURATION);
        }
    }

    /**
     * Options are disabled first so no second pick lands during the colour animation. In a quiz a
     * wrong pick also reveals the correct answer before the finish listener is told.
     */
    protected void onOptionClick(View v) {
        selectedOption = v;
        enableOptions(false);
        Option option = (Option) v.getTag();
        option.isSelected = true;
        v.setBackgroundColor(colourSelectedBackground);

        TextView optionTextView = getOptionTextView(v);
        if (option.isCorrect) {
            animateOptionTextColour(optionTextView.getCurrentTextColor(), colourCorrect, optionTextView);
        } else {
            animateOptionTextColour(optionTextView.getCurrentTextColor(), colourIncorrect, optionTextView);

            if ( moduleType==13 ) {
                showCorrectAnswer();
            }
        }
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionFinished(option.isCorrect);
        }
    }


    public void registerQuestionFinishListener(QuestionFinishListener listener) {
        Preconditions.checkArgument(listener != null);
        this.questionFinishListener = listener;
    }

    public void registerTimeOutListener(QuestionTimeOutListener listener) {
        Preconditions.checkArgument(listener != null);
        this.questionTimeOutListener = listener;
    }

    /**
     * Refills the time only on the first call after startCountdown or stopCountdown.
     */
    public void resumeCountDown() {
        if (isQuiz()) {
            if (!isPlayFinished) {
                setTimeLimitProgress(TIME_LIMIT_DURATION);
                isPlayFinished = true;
            }
        }
    }


    public void setActivityPaused(boolean isPaused) {
        this.activityPaused = isPaused;
    }


    /**
     * Sets the question to be displayed.
     */
    @Override
    public void setQuestion(QuestionViewModel questionViewModel) {
        // Inserting each option at a random index from 0 to size gives a uniform shuffle. With
        // three options, A goes to 0, B lands before or after it, and C takes one of three slots,
        // so each of the 6 orders has chance 1/6.
        options = new ArrayList<>();
        for (OptionViewModel optionViewModel : questionViewModel.getOptions()) {
            // Randomlly order the options
            options.add(rand.nextInt(options.size() + 1),
                    new Option(optionViewModel.getText(), optionViewModel.isCorrect()));
        }
    }


    /**
     * Synchronized so it does not interleave with the timer task's read and decrement.
     */
    public synchronized void setTimeLimitProgress(int timeLimitProgress) {
        this.timeLimitProgress = timeLimitProgress;
    }

    /**
     * Always animates from the enabled colour, whatever colour the texts have at that moment.
     */
    public void showOptionsDisabled() {
        animateOptionTextColour(
                colourEnabledText,
                colourDisabledText,
                getOptionTextViews(optionViews).toArray(new TextView[optionViews.size()]));
    }

    public void showOptionsEnabled() {
        animateOptionTextColour(
                colourDisabledText,
                colourEnabledText,
                getOptionTextViews(optionViews).toArray(new TextView[optionViews.size()]));
    }

    /**
     * Refills the budget without touching the timer; ticks resume if a task is scheduled.
     */
    public void startCountdown() {
        setTimeLimitProgress(TIME_LIMIT_DURATION);
        isPlayFinished = false;
        isPlayStarted = false;
    }

    /**
     * Cancels the Timer, dropping all of its tasks, and removes queued tick messages. Both are
     * nulled so the next startCountDown builds new ones.
     */
    public void stopCountDown() {
        if(timeLimitTimer!=null) {
            timeLimitTimer.cancel();
        }
        if(timeLimitHandler!=null) {
            timeLimitHandler.removeMessages(TIME_LIMIT_MESSAGE_WHAT);
        }

        timeLimitTimer = null;
        timeLimitHandler = null;
    }

    /**
     * Zeroes the time, which pauses ticks but keeps the timer alive, unlike stopCountDown.
     */
    public void stopCountdown() {
        setTimeLimitProgress(0);
        isPlayFinished = false;
        isPlayStarted = false;
    }


    /**
     * Updates the view with the question. It will remove old views that belongs to the view so far.
     */

    public void updateQuestion(LayoutInflater inflater, RelativeLayout containerView) {
        // Needs options from setQuestion. optionContainer is reused and emptied, and it must have
        // no parent when added below, since Android throws when a view that already has a parent
        // is added.
        optionViews = new ArrayList<>();

        // Create option click listener
        View.OnClickListener optionClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOptionClick(v);
            }
        };

        optionContainer.removeAllViews();
        for (Option option : options) {
            View optionView = createOptionView(inflater, optionContainer, option.text);
            optionView.setTag(option);
            optionView.setOnClickListener(optionClickListener);
            optionContainer.addView(optionView);

            // Save the option views.
            optionViews.add(optionView);
        }
        // Add the views into the view container.
        containerView.addView(optionContainer);


    }


    @Override
    public boolean isQuestionPerfect() {
        // All multiple choice questions are perfect, not much to determine here...
        return true;
    }


    /**
     * Holds states of a multiple choice option.
     */
    final class Option {

        /**
         * Fixed at creation by setQuestion from the view model.
         */
        boolean isCorrect;
        /**
         * Set only by onOptionClick and never cleared on this object.
         */
        boolean isSelected;
        String text;

        Option(String text, boolean isCorrect) {
            super();
            this.text = text;
            this.isCorrect = isCorrect;
        }

        public String getText() {
            return text;
        }
    }

}
