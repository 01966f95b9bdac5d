/*
 * Runs a multi-question activity screen as a timed state machine, with `setState` driving the view
 * and `postState` chaining one state into the next. States go from initial, which shows the
 * instruction, to first question, then to correct or try again, next choice, finish question, next
 * question or final. `ViewModelAdapter` holds the position in the prompt and input lists and the
 * score counters that each state reads and advances. Subclasses plug in through
 * `createContentView`, `onUpdatePrompt`, `onUpdateQuestion` and `onSetState`, and report results
 * through the finish, skip and time-out callbacks. An optional introduction view delays the first
 * state until the user taps continue.
 */
package com.ef.core.engage.ui.screens.fragment;

import com.ef.core.engage.deprecatedui.screens.fragment.QuestionTimeOutListener;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionFinishListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class BaseQuestionsFragment extends ActivityTemplateFragment implements QuestionFinishListener,
        QuestionTimeOutListener {
    /**
     * Delays and durations in this class are milliseconds, as used by `Handler.postDelayed` and
     * the view animators.
     */
    protected static final long FINISH_QUESTION_DELAY = 2000L;
    protected static final long INITIAL_STATE_DURATION = 2000L;
    protected static final long INSTRUCTION_FADE_DURATION = 200L;
    protected static final long INSTRUCTION_TRANSITION_DURATION = 300L;
    /**
     * State codes passed to `setState`, where 0 means no state; `setState`'s precondition rejects
     * anything below `STATE_INITIAL`.
     */
    private static final int NULL_STATE = 0;
    protected static final long SHOW_MESSAGE_DURATION = 2000L;
    protected static final long SHRINK_QUESTION_VIEW_DURATION = 300L;
    protected static final int STATE_CORRECT = 4;
    protected static final int STATE_FINAL = 8;
    protected static final int STATE_FINISH_QUESTION = 6;
    protected static final int STATE_FIRST_QUESTION = 2;
    protected static final int STATE_INITIAL = 1;
    protected static final int STATE_NEXT_CHOICE = 5;
    protected static final int STATE_NEXT_QUESTION = 7;
    protected static final int STATE_TRY_AGAIN = 3;
    protected int colorCorrect;
    protected int colorIncorrect;
    protected int colorTimeOut;
    /**
     * The single handler that carries every delayed state change; `postState` clears it each time,
     * so at most one transition is pending.
     */
    protected Handler handler;
    @BindView(R.id.multiquestion_instruction)
    TextView instruction;
    @BindView(R.id.multiquestion_message)
    TextView message;
    protected String messageCorrectAll;
    protected String messageCorrectPart;
    protected String messageHoldMic;
    protected String messageIncorrect;
    protected String messageMoveOn;
    protected String messageOneMoreChance;
    protected String messageTimeOut;
    protected String messageTryAgain;
    @BindView(R.id.multiquestion_input_container)
    RelativeLayout questionContainer;
    @BindView(R.id.multiquestion_question_text)
    TextView questionText;
    /**
     * The last state applied by `setState`; `onQuestionFinished` reads it to tell whether the
     * instruction is still showing.
     */
    protected int state;
    protected ViewModelAdapter viewModelAdapter;
    private boolean paused;
    /**
     * A state that came due while paused, applied in `onResume`; 0 means nothing is waiting.
     */
    private int resumeState;

    private void clearMessageAnimation() {
        // `ViewPropertyAnimator` keeps its start delay and listener between calls, so both are
        // reset before cancelling, so that a new message animation does not inherit them.
        message.animate().setStartDelay(0L)
                .setListener(null)
                .cancel();
        message.clearAnimation();
    }

    private void hideMessage() {
        clearMessageAnimation();
        // Slides the message up by the instruction's height, the same offset that
        // `hideInstruction` uses.
        message.animate()
                .translationY(-instruction.getHeight())
                .setDuration(INSTRUCTION_TRANSITION_DURATION)
                .start();
    }

    private void inflateIntroductionView(View view) {
        ViewStub stub = (ViewStub) view.findViewById(R.id.viewstub_introduction_view);
        // `inflate` replaces the stub, so the start button and title views can only be found after
        // this call.
        stub.inflate();
        Button startButton = (Button) view.findViewById(R.id.startBtn);
        startButton.setText(getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CONTINUE));
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // Once the stub is inflated, its visibility setting applies to the inflated
                // introduction view, hiding it before the states start.
                stub.setVisibility(View.GONE);
                initialize();
            }
        });
        ((TextView) view.findViewById(R.id.titleTextView)).setText(Utils.getSpannableMarkupText(getTitle()));
        ((TextView) view.findViewById(R.id.altTitleTextView)).setText(Utils.getSpannableMarkupText(getAltTitle()));
    }

    private void revealMessage() {
        clearMessageAnimation();
        message.setVisibility(View.VISIBLE);
        message.setAlpha(1.0F);
        // Starts the message one full height above its place, so the animation slides it down into
        // view.
        message.setTranslationY(-message.getHeight());
        message.animate()
                .translationY(0.0F)
                .setDuration(INSTRUCTION_TRANSITION_DURATION)
                .start();
    }

    private void showInstruction() {
        instruction.setText(getInstruction());
    }

    private void showTimeOut() {
        showMessage(messageTimeOut, colorTimeOut);
        // Posting the finish state with a delay keeps the time-out message on screen for 2000 ms
        // before the question closes.
        postState(STATE_FINISH_QUESTION, SHOW_MESSAGE_DURATION);
    }

    private void updateQuestion() {
        questionContainer.removeAllViews();
        // The prompt view is redrawn only for the first input of a prompt; later inputs of the
        // same prompt add just the new question.
        if (viewModelAdapter.getInputNumber() == 0) {
            onUpdatePrompt(viewModelAdapter.getPrompt());
        }

        onUpdateQuestion(viewModelAdapter.getUserInput());
    }

    protected void createIntroductionViewIfNeeded(View view) {
        // The introduction appears only when both titles are non-empty and this is not the final
        // task; otherwise the state machine starts at once.
        if (!TextUtils.isEmpty(getTitle())
                && !TextUtils.isEmpty(getAltTitle())
                && !isInFinalTask()) {
            inflateIntroductionView(view);
        } else {
            initialize();
        }
    }

    protected void fadeOutInstruction() {
        instruction.animate().alpha(0.0F).setDuration(INSTRUCTION_FADE_DURATION).start();
    }

    protected TextView getOptionTextView(View view) {
        return (TextView) view;
    }

    protected void hideInstruction() {
        instruction.animate()
                .translationY(-instruction.getHeight())
                .setDuration(INSTRUCTION_TRANSITION_DURATION)
                .start();
    }

    protected void hideQuestionText() {
        questionText.setVisibility(View.GONE);
    }

    protected void initialize() {
        setState(STATE_INITIAL);
    }

    protected boolean isPaused() {
        return paused;
    }

    /**
     * Builds the adapter and reads every translated message and colour up front, so state changes
     * never look them up later.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        viewModelAdapter = new ViewModelAdapter(getPrompts(), isShuffled());
        getResources();
        messageCorrectAll = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CORRECT);
        messageCorrectPart = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CORRECT_PART);
        messageTimeOut = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_MULTICHOICE_TIME_OUT);
        messageTryAgain = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_TRY_AGAIN);
        messageIncorrect = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_INCORRECT_ANSWER);
        messageHoldMic = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_INCORRECT_HOLD_MIC);
        messageOneMoreChance = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_ONE_MORE_CHANCE);
        messageMoveOn = getStaticTranslate(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_INCORRECT_MOVE_ON);

        colorCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_correct);
        colorIncorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_incorrect);
        colorTimeOut = ContextCompat.getColor(getActivity(), R.color.multichoice_time_out_colour);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_multiquestion, container, false);
        // Content is created before binding, so views a subclass adds to the content area exist
        // when bindings are resolved; binding in turn precedes `createIntroductionViewIfNeeded`,
        // whose `initialize` path uses the bound views.
        createContentView(inflater, (ViewGroup) view.findViewById(R.id.multiquestion_content_area));
        ButterKnife.bind(this, view);
        createIntroductionViewIfNeeded(view);
        return view;
    }

    protected void onFinalState() {
        finishActivity(false);
    }

    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * An answer given within the 2000 ms initial state cancels the pending first-question
     * transition, since `postState` clears the handler. The instruction is therefore faded out
     * here instead of by `hideInstruction`.
     */
    public void onQuestionFinished(boolean correct) {
        if (state == STATE_INITIAL) {
            fadeOutInstruction();
        }

        if (correct) {
            postState(STATE_CORRECT, 0L);
        } else {
            postState(STATE_TRY_AGAIN, 0L);
        }
    }

    public void onQuestionSkip() {
        postState(STATE_FINISH_QUESTION, 0L);
    }

    public void onResume() {
        super.onResume();
        // Replays the one state that came due while paused, so a transition delayed across a pause
        // is not lost.
        if (resumeState != 0) {
            setState(resumeState);
            resumeState = 0;
        }

        paused = false;
    }

    public void onTimeOut() {
        showTimeOut();
    }

    protected void onUpdateQuestion(UserInputViewModel userInput) {
        questionText.setVisibility(View.GONE);
    }

    // While paused, the state is kept and applied again in onResume.
    protected void postState(final int newState, long delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isPaused()) {
                    resumeState = newState;
                } else {
                    setState(newState);
                }

            }
        }, delay);
    }

    /**
     * Applies a state right away and usually schedules the next one. `STATE_CORRECT` goes to
     * finish question once the question is finished and to next choice otherwise. Finish question
     * goes to next question or final, depending on `hasNextQuestion`.
     */
    protected void setState(int newState) {
        Timber.i("setState " + newState);
        state = newState;
        switch (newState) {
            case STATE_INITIAL:
                updateQuestion();
                showInstruction();
                postState(STATE_FIRST_QUESTION, INITIAL_STATE_DURATION);
                break;
            case STATE_FIRST_QUESTION:
                hideInstruction();
                break;
            case STATE_TRY_AGAIN:
                showTryAgain();
                postState(STATE_NEXT_CHOICE, SHOW_MESSAGE_DURATION);
                break;
            case STATE_CORRECT:
                showCorrect();
                if (viewModelAdapter.isQuestionFinished()) {
                    postState(STATE_FINISH_QUESTION, SHOW_MESSAGE_DURATION);
                } else {
                    postState(STATE_NEXT_CHOICE, SHOW_MESSAGE_DURATION);
                }
                break;
            case STATE_NEXT_CHOICE:
                hideMessage();
                break;
            // The next state is posted before the counters change, but with zero delay it still
            // runs only after this call returns. `onCorrect` here counts every finished question,
            // including skipped and timed-out ones.
            case STATE_FINISH_QUESTION:
                if (viewModelAdapter.hasNextQuestion()) {
                    postState(STATE_NEXT_QUESTION, 0L);
                } else {
                    postState(STATE_FINAL, 0L);
                }
                viewModelAdapter.onCorrect();
                updateScore(viewModelAdapter.getCorrectAnswers());
                updateQuestionProgress(viewModelAdapter.getFinishedAnswers());
                break;
            case STATE_NEXT_QUESTION:
                viewModelAdapter.nextQuestion();
                updateQuestion();
                hideMessage();
                break;
            case STATE_FINAL:
                hideMessage();
                saveScoreAndProgress();
        }

        // The subclass hook runs after the base handling, and `onFinalState` after that, so a
        // subclass sees the final state before the activity is finished.
        onSetState(newState);
        if (newState == STATE_FINAL) {
            onFinalState();
        }

        // Guava's `checkState` throws `IllegalStateException` if the state is below
        // `STATE_INITIAL`, or if a hook called above left `state` different from `newState`.
        Preconditions.checkState(STATE_INITIAL <= newState);
        Preconditions.checkState(this.state == newState);
    }

    protected void showCorrect() {
        // Shows the full-correct message only when the interface reports the whole question
        // finished; partial progress gets the part-correct text.
        showMessage(viewModelAdapter.isQuestionFinished() ? messageCorrectAll : messageCorrectPart, colorCorrect);
    }

    protected void showMessage(final String text, final int colour) {
        // Fades the current message out over 200 ms, then swaps its text and colour and slides it
        // back in, so text never changes while visible.
        clearMessageAnimation();
        message.animate()
                .alpha(0.0F)
                .setDuration(INSTRUCTION_FADE_DURATION)
                .withEndAction(new Runnable() {
                    public void run() {
                        message.setText(text);
                        message.setBackgroundColor(colour);
                        revealMessage();
                    }
                }).start();
    }

    protected void showQuestionTextFull(SpannableStringBuilder text) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) questionText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // -2 is `WRAP_CONTENT`, so the text takes its natural height while pinned to the parent's
        // bottom.
        layoutParams.height = -2;
        if (getView() != null) {
            getView().forceLayout();
        }

        questionText.setText(text);
        TextViewCompat.setTextAppearance(questionText, R.style.MultiChoiceQuestionTextFull);
        questionText.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextReduced() {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) questionText.getLayoutParams();
        // Setting the rule slot to 0 removes the bottom alignment that `showQuestionTextFull`
        // added, so the height animation can shrink the view.
        layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
        int reducedHeight = getResources().getDimensionPixelSize(R.dimen.multichoice_question_reduced_height);
        // Animates from the current height to the reduced dimension over 300 ms, writing each
        // frame's value back into the layout params.
        ValueAnimator animator = ValueAnimator.ofInt(questionText.getHeight(), reducedHeight).setDuration(SHRINK_QUESTION_VIEW_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                questionText.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // The text appearance is switched only if the fragment is still attached when the
                // animation ends.
                if (getActivity() != null) {
                    TextViewCompat.setTextAppearance(questionText, R.style.MultiChoiceQuestionTextReduced);
                }
            }
        });
        animator.start();
    }

    protected void showTryAgain() {
        showMessage(messageTryAgain, colorIncorrect);
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
    }

    protected void onSetState(int newState) {
    }

    protected void onUpdatePrompt(PromptViewModel prompt) {
    }

    /**
     * Walks the prompts with `promptNumber` indexing the prompt list and `inputNumber` indexing
     * the current prompt's user inputs, and counts correct and finished answers.
     */
    protected static class ViewModelAdapter {
        private int correctAnswers;
        private int finishedAnswers;
        private int inputNumber;
        private int promptNumber;
        private QuestionInterface questionInterface;
        private List<PromptViewModel> prompts;
        private boolean shuffle;

        ViewModelAdapter(List<PromptViewModel> prompts, boolean shuffle) {
            this.prompts = prompts;
            this.shuffle = shuffle;
            // Shuffling depends on each prompt's own `isShuffled` flag and reorders the list that
            // `getUserInputViewModelList` returns.
            shuffleQuestions(prompts);
        }

        private void setQuestion() {
            // Nothing is sent until `setQuestionInterface` supplies a receiver; `init` and
            // `nextQuestion` both go through here.
            if (questionInterface != null) {
                PromptViewModel prompt = prompts.get(promptNumber);
                questionInterface.setQuestion(new QuestionViewModel(prompt, inputNumber));
            }

        }

        private void shuffleQuestions(List<PromptViewModel> promptList) {
            for (PromptViewModel prompt : promptList) {
                if (prompt.isShuffled() && prompt.getUserInputCount() > 0) {
                    Collections.shuffle(prompt.getUserInputViewModelList());
                }
            }
        }

        public int getCorrectAnswers() {
            return correctAnswers;
        }

        public int getFinishedAnswers() {
            return finishedAnswers;
        }

        public int getInputNumber() {
            return inputNumber;
        }

        public PromptViewModel getPrompt() {
            return prompts.get(promptNumber);
        }

        public ReadingMaterialViewModel getReadingMaterial() {
            return getPrompt().getReadingMaterialViewModel();
        }

        public UserInputViewModel getUserInput() {
            return getPrompt().getUserInputViewModelList().get(inputNumber);
        }

        public boolean hasNextQuestion() {
            // Example: with two prompts and three inputs in the first, at prompt 0 input 2, 3 < 3
            // fails but 1 < 2 holds, so another question exists.
            return inputNumber + 1 < getPrompt().getUserInputCount()
                    || promptNumber + 1 < prompts.size();
        }

        void init() {
            setQuestion();
        }

        public boolean isQuestionFailed() {
            // With no question interface set, the question counts as neither failed nor finished.
            return questionInterface != null ? questionInterface.isQuestionFailed() : false;
        }

        public boolean isQuestionFinished() {
            return questionInterface != null ? questionInterface.isQuestionFinished() : false;
        }

        public boolean isQuestionPerfect() { return questionInterface.isQuestionPerfect(); }

        public void nextQuestion() {
            // Moves to the next input of the same prompt, otherwise to input 0 of the next prompt.
            // At the last input of the last prompt, both indices stay the same and the same
            // question is sent again.
            if (inputNumber + 1 < getPrompt().getUserInputCount()) {
                ++inputNumber;
            } else if (promptNumber + 1 < prompts.size()) {
                inputNumber = 0;
                ++promptNumber;
            }

            setQuestion();
        }

        public void onCorrect() {
            // Example: after three finished questions, one of them failed, the counters read 2
            // correct and 3 finished.
            if (!isQuestionFailed()) {
                ++correctAnswers;
            }

            ++finishedAnswers;
        }

        void setQuestionInterface(QuestionInterface questionInterface) {
            // Rejects null with `IllegalArgumentException`, so `setQuestion` and the status
            // queries have a receiver once this has run.
            Preconditions.checkArgument(questionInterface != null);
            this.questionInterface = questionInterface;
        }
    }
}
