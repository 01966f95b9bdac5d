/*
 * Runs a multi-question exercise screen as a timed state machine. onCreate builds a
 * ViewModelAdapter over the prompts and loads the translated messages and colours. onCreateView
 * inflates the shared layout, lets a subclass add its content, binds the views, and then either
 * shows an introduction panel or starts at STATE_INITIAL. Question components report back through
 * onQuestionFinished, onQuestionSkip and onTimeOut, which call postState to schedule the next
 * state on one Handler; each post cancels the one before it, so only the newest transition runs.
 * setState does each state's view work and usually schedules the next state, and while paused a
 * transition that comes due is held in pendingState until onResume.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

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
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * This class helps manages activities that have one or more questions.
 * The question layout is a list of multiple questions and contain the
 * questions answers.
 * This fragment handles the state flow of the questions screen
 */
public class BaseQuestionsFragment extends ActivityTemplateFragment
    implements QuestionFinishListener, QuestionTimeOutListener
{
    //<editor-fold desc="Constants">
    protected static final long FINISH_QUESTION_DELAY = 2000;
    /**
     * All durations are in milliseconds, as taken by Handler.postDelayed and
     * ViewPropertyAnimator.setDuration.
     */
    protected static final long INITIAL_STATE_DURATION = 2000;
    protected static final long INSTRUCTION_FADE_DURATION = 200;
    protected static final long INSTRUCTION_TRANSITION_DURATION = 300;
    protected static final long SHOW_MESSAGE_DURATION = 2000;
    protected static final long SHRINK_QUESTION_VIEW_DURATION = 300;
    //</editor-fold>

    //<editor-fold desc="State constants. Used to keep track of how the questions are progressing">
    private static final int NULL_STATE = 0;
    /**
     * Loads the current question and shows the instruction
     */
    protected static final int STATE_INITIAL = 1;
    /**
     * Transition to new question
     */
    protected static final int STATE_FIRST_QUESTION = 2;
    /**
     * User answered incorrectly and needs to be told they need to try again to progress.
     */
    protected static final int STATE_TRY_AGAIN = 3;
    /**
     * User has answered the question correctly.
     */
    protected static final int STATE_CORRECT = 4;
    /**
     * User is ready for the next question
     */
    protected static final int STATE_NEXT_CHOICE = 5;
    /**
     * User has finished the question (either they got it right, or failed)
     */
    protected static final int STATE_FINISH_QUESTION = 6;
    /**
     * Dismiss question and switch to next question
     */
    protected static final int STATE_NEXT_QUESTION = 7;
    /**
     * Final state of this activity, used to call final callback methods.
     */
    protected static final int STATE_FINAL = 8;
    //</editor-fold>

    protected int colorCorrect;
    protected int colorIncorrect;
    protected int colorTimeOut;

    /**
     * Carries every delayed state transition; postState empties its whole queue before posting, so
     * at most one transition is ever waiting.
     */
    protected Handler handler;

    //<editor-fold desc="Views">
    @BindView(R.id.multiquestion_instruction)
    TextView instruction;

    /**
     * Feedback banner: showMessage fades it and slides it in from above, and hideMessage slides it
     * back up.
     */
    @BindView(R.id.multiquestion_message)
    TextView message;

    /**
     * showQuestionTextFull pins it to the bottom with wrap-content height, and
     * showQuestionTextReduced animates it down to a fixed height.
     */
    @BindView(R.id.multiquestion_question_text)
    TextView questionText;

    /**
     * Emptied by loadQuestion each time a question loads, before onUpdateQuestion fills it again.
     */
    @BindView(R.id.multiquestion_input_container)
    RelativeLayout questionContainer;
    //</editor-fold>

    //<editor-fold desc="Resources">
    protected String messageCorrectAll;
    protected String messageCorrectPart;
    protected String messageHoldMic;
    protected String messageIncorrect;
    protected String messageMoveOn;
    protected String messageOneMoreChance;
    protected String messageTimeOut;
    protected String messageTryAgain;
    //</editor-fold>

    /**
     * Keeps track of the question and it's choices for each step
     */
    protected ViewModelAdapter viewModelAdapter;
    /**
     * State whose posted transition fired while paused; NULL_STATE (0) means none is waiting, and
     * onResume applies it and resets it.
     */
    private int pendingState;
    /**
     * True between onPause and onResume; checked when a posted transition fires, not when it is
     * posted.
     */
    private boolean paused;
    /**
     * Written by setState before the state's work runs, so the hooks and callbacks called from
     * that work already read the new value.
     */
    protected int state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Built before any view exists; the constructor shuffles the inputs of every prompt that
        // asks for it, so their order stays fixed while this fragment lives.
        viewModelAdapter = new ViewModelAdapter(getPrompts(), isShuffled());
        getResources();
        messageCorrectAll = getStaticTranslate(ApplicationBlurbs.BLURB_CORRECT);
        messageCorrectPart = getStaticTranslate(ApplicationBlurbs.BLURB_CORRECT_PART);
        messageTimeOut = getStaticTranslate(ApplicationBlurbs.BLURB_MULTICHOICE_TIME_OUT);
        messageTryAgain = getStaticTranslate(ApplicationBlurbs.BLURB_TRY_AGAIN);
        messageIncorrect = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT_ANSWER);
        messageHoldMic = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT_HOLD_MIC);
        messageOneMoreChance = getStaticTranslate(ApplicationBlurbs.BLURB_ONE_MORE_CHANCE);
        messageMoveOn = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT_MOVE_ON);
        // Colours are resolved through getActivity(), so the fragment must be attached when
        // onCreate runs.
        colorCorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_correct);
        colorIncorrect = ContextCompat.getColor(getActivity(), R.color.multichoice_incorrect);
        colorTimeOut = ContextCompat.getColor(getActivity(), R.color.multichoice_time_out_colour);
    }

    /**
     * Creates content that will be displayed inside this fragment's
     * content view.
     * Sub classes should override this and do their view inflation here.
     *
     * @param inflater An inflater that contain the context needed to inflate other views
     * @param parent A ViewGroup parent that will contain the view created here
     */
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {

    }

    /**
     * Creates a introduction screen if needed.
     * Otherwise, activity is initialized.
     *
     * @param mView Root view used to find views and inject touch events.
     */
    protected void createIntroductionViewIfNeeded(final View mView) {
        // The introduction is shown only when both titles are non-empty and isInFinalTask() is
        // false; in every other case the flow starts at once.
        if(TextUtils.isEmpty(getTitle())
                || TextUtils.isEmpty(getAltTitle())
                || isInFinalTask()) {
            initialize();
        } else {
            setUpIntroductionView(mView);
        }
    }

    private void setUpIntroductionView(final View mView) {
        // Inflating the stub puts the introduction views into the tree, so the button and title
        // lookups below can find them from the root view.
        final ViewStub viewStub = (ViewStub) mView.findViewById(R.id.viewstub_introduction_view);
        viewStub.inflate();

        Button startBtn = (Button) mView.findViewById(R.id.startBtn);
        startBtn.setText(getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE));
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After inflation a ViewStub passes setVisibility on to the inflated view, so this
                // hides the introduction panel before the flow starts.
                viewStub.setVisibility(View.GONE);
                initialize();
            }
        });

        TextView titleTV = (TextView) mView.findViewById(R.id.titleTextView);
        titleTV.setText(Utils.getSpannableMarkupText(getTitle()));
        TextView altTitleTV = (TextView) mView.findViewById(R.id.altTitleTextView);
        altTitleTV.setText(Utils.getSpannableMarkupText(getAltTitle()));
    }

    /**
     * Changes only alpha, so the instruction keeps its place, unlike hideInstruction which moves
     * it up.
     */
    protected void fadeOutInstruction() {
        instruction.animate()
            .alpha(0f)
            .setDuration(INSTRUCTION_FADE_DURATION)
            .start();
    }

    /**
     * Casts the view directly, so an answer view that is not a TextView throws ClassCastException
     * unless an override returns an inner view.
     */
    protected TextView getOptionTextView(View answerView) {
        return ((TextView) answerView);
    }

    /**
     * Moves the instruction up by its own measured height; before layout that height is 0 and the
     * view does not move.
     */
    protected void hideInstruction() {
        instruction.animate()
            .translationY(-instruction.getHeight())
            .setDuration(INSTRUCTION_TRANSITION_DURATION)
            .start();
    }

    protected void hideQuestionText() {
        questionText.setVisibility(View.GONE);
    }

    /**
     * Starts the flow; called by the introduction's start button, or straight from
     * createIntroductionViewIfNeeded when no introduction is shown.
     */
    protected void initialize() {
        setState(STATE_INITIAL);
    }

    protected boolean isPaused() {
        return paused;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.deprecated_fragment_base_multiquestion, container, false);
        ViewGroup contentArea = (ViewGroup) v.findViewById(R.id.multiquestion_content_area);
        // Subclass content is added before ButterKnife.bind, so the binding can reach views that
        // the subclass inflated into the content area.
        createContentView(inflater, contentArea);
        ButterKnife.bind(this, v);
        // Must run after binding, because initialize goes straight into setState(STATE_INITIAL),
        // which uses instruction and questionContainer.
        createIntroductionViewIfNeeded(v);

        return v;
    }

    /**
     * This method is called when the activity has arrived at the final state.
     * Sub classes should override this method to clear the screen and call [#finishActivity]
     * once ready to exit.
     */
    protected void onFinalState() {
        // By default the activity ends at once; an override can clear the screen first and then
        // call finishActivity.
        finishActivity(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets the flag; transitions already posted stay queued and are sent to pendingState
        // when they fire.
        paused = true;
    }

    @Override
    public void onQuestionFinished(boolean correct) {
        // An answer that comes during STATE_INITIAL fades the instruction out, because the
        // transition posted below cancels the pending STATE_FIRST_QUESTION that would have slid it
        // away.
        if(state == STATE_INITIAL) {
            fadeOutInstruction();
        }

        // A zero delay still goes through the handler, so the answer callback returns before the
        // feedback state runs, and any transition waiting in the queue is dropped.
        if(correct) {
            postState(STATE_CORRECT, 0);
        } else {
            postState(STATE_TRY_AGAIN, 0);
        }
    }

    @Override
    public void onQuestionSkip() {
        // Goes straight to STATE_FINISH_QUESTION, which still counts the question as finished, and
        // as correct unless the component reports it failed.
        postState(STATE_FINISH_QUESTION, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transition that fired while paused runs now, synchronously, and the slot is cleared so
        // it cannot run a second time.
        if (pendingState != NULL_STATE) {
            setState(pendingState);
            pendingState = NULL_STATE;
        }
        paused = false;
    }

    /**
     * This is called when the question has timed out
     */
    @Override
    public void onTimeOut() {
        // Shows the time-out banner and posts STATE_FINISH_QUESTION after SHOW_MESSAGE_DURATION;
        // that post cancels any transition still waiting.
        showTimeOutMessage();
    }

    /**
     * Clear the question view and prepare for the new question.
     * Subclasses must override this method to create view models and update question views
     * based on the question model.
     *
     * @param questionViewModel
     */
    protected void onUpdateQuestion(final UserInputViewModel questionViewModel) {
        // The default only hides the question text; overrides fill questionContainer for the given
        // input.
        questionText.setVisibility(View.GONE);
    }

    /**
     * Called by loadQuestion only for the first input of a prompt (input index 0), before
     * onUpdateQuestion.
     */
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {

    }

    /**
     * Removes every queued callback and message on the handler before posting, so the newest call
     * wins; for example, posting STATE_CORRECT cancels a STATE_NEXT_CHOICE that has not run yet.
     * If the fragment is paused when the runnable fires, the state goes into pendingState instead,
     * and a later fire while still paused overwrites it.
     */
    protected void postState(final int state, final long delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPaused()) {
                    pendingState = state;
                } else {
                    setState(state);
                }
            }
        }, delay);
    }

    /**
     * State system of the multi-question flow.
     * Call this to switch from one state to another.
     *
     * @param state State to set.
     */
    protected void setState(final int state) {
        Timber.i("setState " + state);
        this.state = state;
        // A typical run: INITIAL loads the question and moves to FIRST_QUESTION after 2000 ms; a
        // wrong answer gives TRY_AGAIN and then NEXT_CHOICE after 2000 ms; a right answer gives
        // CORRECT, then FINISH_QUESTION once the component says it is finished, then NEXT_QUESTION
        // at once.
        switch (this.state) {
            case STATE_INITIAL:
                loadQuestion();
                updateInstruction();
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
                // The component's finished flag decides between ending the question and waiting
                // for another choice; with no component registered it is false, so CORRECT always
                // leads to NEXT_CHOICE.
                if(viewModelAdapter.isQuestionFinished()) {
                    postState(STATE_FINISH_QUESTION, SHOW_MESSAGE_DURATION);
                } else {
                    postState(STATE_NEXT_CHOICE, SHOW_MESSAGE_DURATION);
                }
                break;
            case STATE_NEXT_CHOICE:
                hideMessage();
                break;
            case STATE_FINISH_QUESTION:
                // Checked before nextQuestion moves the position, so it answers whether anything
                // follows the question that just ended.
                if(viewModelAdapter.hasNextQuestion()) {
                    postState(STATE_NEXT_QUESTION, 0);
                } else {
                    postState(STATE_FINAL, 0);
                }

                // Runs on every pass through this state, so time-outs and skips count as finished
                // too, and as correct unless the component reports failure.
                viewModelAdapter.onCorrect();

                // Both values are running totals for the whole activity, not counts for this
                // question.
                updateScore(viewModelAdapter.getCorrectAnswers());
                updateQuestionProgress(viewModelAdapter.getFinishedAnswers());
                break;
            case STATE_NEXT_QUESTION:
                // Moves the position forward and emits the new question to the registered
                // component before loadQuestion rebuilds the views.
                viewModelAdapter.nextQuestion();
                loadQuestion();
                hideMessage();
                break;
            case STATE_FINAL:
                hideMessage();
                saveScoreAndProgress();
                break;
        }

        // The subclass hook runs after the base work for the state, including any transition
        // posted above.
        onSetState(state);

        // onFinalState runs after onSetState, so subclasses see STATE_FINAL through the hook
        // first.
        if(state == STATE_FINAL) {
            onFinalState();
        }

        // The first check rejects 0 and negative states; the second throws if onSetState or
        // onFinalState called setState again synchronously and changed the field.
        Preconditions.checkState(state >= STATE_INITIAL);
        Preconditions.checkState(this.state == state);
    }

    protected void onSetState(final int state) {

    }

    protected void showCorrect() {
        // Uses the full-correct message when the component reports the question finished, and the
        // partial message while choices remain.
        showMessage(viewModelAdapter.isQuestionFinished()
            ? messageCorrectAll
            : messageCorrectPart, colorCorrect);
    }

    protected void showMessage(final String text, final int color) {
        // Cancelling first lets a new message cut into a fade or slide that is still running.
        cancelMessageAnimation();

        // Fades the current banner out; only when the fade ends normally are the new text and
        // colour applied and the banner slid back in.
        message.animate()
            .alpha(0f)
            .setDuration(INSTRUCTION_FADE_DURATION)
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    message.setText(text);
                    message.setBackgroundColor(color);
                    slideInMessage();
                }
            })
            .start();
    }

    protected void showQuestionTextFull(final SpannableStringBuilder spanText) {
        // Pins the view to the bottom with wrap-content height, replacing the fixed height that
        // showQuestionTextReduced sets.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionText.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // getView() is null before onCreateView returns or after the view is destroyed.
        if (getView() != null) {
            getView().forceLayout();
        }
        questionText.setText(spanText);
        TextViewCompat.setTextAppearance(questionText,
            R.style.MultiChoiceQuestionTextFull);
        questionText.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextReduced() {
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) questionText.getLayoutParams();
        // Removes the bottom alignment added by showQuestionTextFull before the height is
        // animated.
        lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0;
        final int destHeight = getResources().getDimensionPixelSize(R.dimen.multichoice_question_reduced_height);

        // Animates from the current measured height to the fixed reduced height and reapplies the
        // layout params on each frame, over SHRINK_QUESTION_VIEW_DURATION (300 ms).
        ValueAnimator animator = ValueAnimator.ofInt(questionText.getHeight(), destHeight)
            .setDuration(SHRINK_QUESTION_VIEW_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                questionText.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation can end after the fragment has left its activity, so the reduced
                // style is applied only while still attached.
                if (getActivity() != null) {
                    TextViewCompat.setTextAppearance(questionText,
                        R.style.MultiChoiceQuestionTextReduced);
                }
            }
        });
        animator.start();
    }

    protected void showTryAgain() {
        showMessage(messageTryAgain, colorIncorrect);
    }

    private void cancelMessageAnimation() {
        // Resets the start delay and listener left on the shared animator; cancelling also drops a
        // pending withEndAction, so an interrupted fade never applies old text.
        message.animate()
            .setStartDelay(0)
            .setListener(null)
            .cancel();
        message.clearAnimation();
    }

    private void hideMessage() {
        // Moves the banner up by the instruction view's height, not its own.
        cancelMessageAnimation();
        message.animate()
            .translationY(-instruction.getHeight())
            .setDuration(INSTRUCTION_TRANSITION_DURATION)
            .start();
    }

    private void loadQuestion() {
        // Clears the previous input's views before the hooks build the current one from the
        // adapter's position.
        questionContainer.removeAllViews();
        if(viewModelAdapter.getInputNumber() == 0) {
            onUpdatePrompt(viewModelAdapter.getPrompt());
        }
        onUpdateQuestion(viewModelAdapter.getUserInput());
    }

    private void showTimeOutMessage() {
        showMessage(messageTimeOut, colorTimeOut);
        postState(STATE_FINISH_QUESTION, SHOW_MESSAGE_DURATION);
    }

    private void slideInMessage() {
        // Resets the alpha left at 0 by showMessage's fade, then starts the banner one own height
        // above its place and slides it to 0.
        cancelMessageAnimation();
        message.setVisibility(View.VISIBLE);
        message.setAlpha(1f);
        message.setTranslationY(-message.getHeight());
        message.animate()
            .translationY(0)
            .setDuration(INSTRUCTION_TRANSITION_DURATION)
            .start();
    }

    private void updateInstruction() {
        instruction.setText(getInstruction());
    }

    /**
     * Model containing each question and the answer choices of each question.
     */
    protected static class ViewModelAdapter {

        /**
         * Index into the current prompt's input list; reset to 0 when nextQuestion moves to
         * another prompt, and paired with promptIndex as the current position.
         */
        private int inputIndex;
        private int promptIndex;
        /**
         * correctCount never exceeds finishedCount, because onCorrect always adds to finishedCount
         * and adds to correctCount only when the question was not failed.
         */
        private int correctCount;
        private int finishedCount;
        /**
         * Null until setQuestionListener is called; isQuestionFailed and isQuestionFinished return
         * false while it is null, but isQuestionPerfect needs it set.
         */
        private QuestionInterface questionListener;
        private List<PromptViewModel> promptList;
        private boolean shuffled;

        /**
         * An empty prompt list is accepted here, but getPrompt and anything built on it then
         * throws.
         */
        ViewModelAdapter(List<PromptViewModel> list, boolean isShuffled) {
            promptList = list;
            shuffled = isShuffled;
            shuffleInputs(promptList);
        }

        private void emitCurrentQuestion() {
            if (questionListener != null) {
                // Builds a new QuestionViewModel for the current prompt and input index; nothing
                // is emitted while no listener is registered.
                final PromptViewModel question = promptList.get(this.promptIndex);
                questionListener.setQuestion(new QuestionViewModel(question, this.inputIndex));
            }
        }

        private void shuffleInputs(List<PromptViewModel> promptList){
            for (PromptViewModel p : promptList) {
                if(p.isShuffled() && p.getUserInputCount() > 0){
                    // Prompts with no inputs are left out.
                    Collections.shuffle(p.getUserInputViewModelList());
                }
            }
        }

        /**
         * Refresh the question that is being shown
         */
        void refresh() {
            emitCurrentQuestion();
        }

        void setQuestionListener(QuestionInterface listener) {
            // Guava's checkArgument rejects null with IllegalArgumentException.
            Preconditions.checkArgument(listener != null);
            this.questionListener = listener;
        }

        /**
         * Registers the component that shows the questions (a QuestionInterface such as a
         * multi-choice, sequencing or ASR component). It replaces any component set before.
         */
        void registerComponent(QuestionInterface component) {
            setQuestionListener(component);
        }

        void setQuestionInterface(QuestionInterface questionInterface) {
            setQuestionListener(questionInterface);
        }

        /**
         * Emits the current question to the registered component.
         */
        void start() {
            refresh();
        }

        void initComponents() {
            refresh();
        }

        void notifyComponents() {
            refresh();
        }

        public int getCorrectAnswers() {
            return correctCount;
        }

        public int getFinishedAnswers() {
            return finishedCount;
        }

        public int getInputNumber() {
            return inputIndex;
        }

        public PromptViewModel getPrompt() {
            return promptList.get(promptIndex);
        }

        public ReadingMaterialViewModel getReadingMaterial() {
            return getPrompt().getReadingMaterialViewModel();
        }

        public UserInputViewModel getUserInput() {
            // List.get throws IndexOutOfBoundsException if the current prompt has no inputs.
            return getPrompt().getUserInputViewModelList().get(inputIndex);
        }

        public boolean hasNextQuestion() {
            // For example, with two prompts of three inputs each, position (prompt 1, input 2)
            // gives false and every earlier position gives true.
            return inputIndex + 1 < getPrompt().getUserInputCount() || promptIndex + 1 < promptList.size();
        }

        public boolean isQuestionFailed() {
            return questionListener != null ? questionListener.isQuestionFailed() : false;
        }

        public boolean isQuestionFinished() {
            return questionListener != null ? questionListener.isQuestionFinished() : false;
        }

        public boolean isQuestionPerfect() {
            return questionListener.isQuestionPerfect();
        }

        /**
         * Switch to the next question
         */
        public void nextQuestion() {
            // At the last input of the last prompt neither branch runs, so the position stays
            // where it is and the same question is emitted again.
            if (inputIndex + 1 < getPrompt().getUserInputCount()) {
                inputIndex++;
            } else if (promptIndex + 1 < promptList.size()) {
                inputIndex = 0;
                promptIndex++;
            }
            emitCurrentQuestion();
        }

        public void onCorrect() {
            if(!isQuestionFailed()) {
                correctCount++;
            }
            finishedCount++;
        }
    }
}
