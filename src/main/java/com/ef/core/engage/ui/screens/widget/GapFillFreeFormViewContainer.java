/*
 * Presents a free-form gap-fill writing task. The user fills in a GapFillTextView and submits the
 * formatted text through the view model, then later sees the submission status, a feedback prompt
 * or the earlier answer in review mode. bindModel must run first, because almost every other
 * method reads viewModel. The model drives the view through updateByCachedData and
 * updateBySubmittedResult, which both post their work to the view's queue. The flags they set
 * (reviewMode, hasPendingSubmission and feedbackReady) decide what the next and review buttons do.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;

import com.ef.core.engage.deprecatedui.screens.widget.WritingFeedbackStatusListener;

import com.ef.core.engage.deprecatedui.screens.widget.MediaView;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.ui.utils.WritingUtils;
import com.ef.core.engage.deprecatedui.viewmodels.AnswerStatus;
import com.ef.core.engage.ui.viewmodels.GapFillFreeFormViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerResultObserver;
import com.ef.core.engage.utils.KeyBoardVisibilityMonitor;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class GapFillFreeFormViewContainer extends RelativeLayout implements AbstractWritingContainer<GapFillFreeFormViewModel>,
        AnswerResultObserver, WritingFeedbackStatusListener
{
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.button_review)
    Button buttonReview;
    @BindView(R.id.image_sent_result)
    ImageView imageView;
    @BindView(R.id.text_instruction)
    TextView instructionText;
    @BindView(R.id.layout_writing_introduction)
    LinearLayout layoutWritingIntroduction;
    @BindView(R.id.media_view_parent)
    FrameLayout mediaViewParent;

    @BindView(com.ef.evc.agora.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.text_content)
    GapFillTextView textView;
    @BindView(R.id.sent_result_detail)
    TextView textViewResultDetail;
    @BindView(R.id.sent_result_header)
    TextView textViewResultHeader;
    @BindView(R.id.textview_status)
    TextView textViewStatus;
    @BindView(R.id.text_status_note)
    TextView textViewStatusNote;
    @BindView(R.id.textview_writing)
    TextView textViewWriting;
    @BindView(R.id.scrollView_writing)
    ScrollView writingScrollView;
    private static final String TAG = GapFillFreeFormViewContainer.class.getSimpleName();
    private GapFillFreeFormViewModel viewModel;
    private KeyBoardVisibilityMonitor.KeyBoardStateListener keyboardListener;
    private LayoutInflater inflater;
    /**
     * A copy of the answers from the last cached update in review mode; reviewWritingAnswer shows
     * only the first entry.
     */
    private List<String> previousAnswers;
    /**
     * True while the last cached update was in review mode. It suppresses the instruction overlay
     * and the submission results.
     */
    private boolean reviewMode;
    /**
     * Set when the user submits from writing mode. Until then, updateBySubmittedResult ignores
     * incoming statuses.
     */
    private boolean hasPendingSubmission;
    /**
     * True only when the last cached status was SYNCED or NOT_PASSED. It makes the review button
     * hand over to the listener for teacher feedback.
     */
    private boolean feedbackReady;
    private NavigationActionListener navigationActionListener;
    private MediaView mediaViewComponent;

    public GapFillFreeFormViewContainer(Context context)
    {
        this(context, null);
    }

    public GapFillFreeFormViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_layout_gap_fill_freeform, this, true);
        ButterKnife.bind(this);
        // Hides the next button while the soft keyboard is visible and shows it again when the
        // keyboard hides, once bindModel has registered this listener.
        keyboardListener = new KeyBoardVisibilityMonitor.KeyBoardStateListener()
        {
            @Override
            public void onKeyboardHidden()
            {
                buttonNext.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardVisible()
            {
                buttonNext.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void bindModel(GapFillFreeFormViewModel model)
    {
        // Every later call reads viewModel, so this must run before clearWritingAnswer, the update
        // methods and any button click.
        viewModel = model;
        buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
        textViewWriting.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_WRITING));
        viewModel.setView(this);
        // The context is cast to Activity, so inflating this view with any other kind of Context
        // throws a ClassCastException here.
        KeyBoardVisibilityMonitor.assistActivity((Activity) getContext(), keyboardListener);
        textView.setInputStyle(viewModel.getInputStyle());
        textView.setEditorHint(viewModel.getInputHint());
        textView.setEditorWarningMsg(viewModel.getInputWarningMessage());
        textView.setEditorConfirmText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_OK));
        // Starts with an empty answer list and the task's raw text; review mode later swaps the
        // raw text for the stored answer.
        textView.setDataSource(new ArrayList<String>(), viewModel.getRawText());
        textView.setAnswerResultObserver(this);
        textView.setAnswerCorrectionChecker(viewModel.getCorrectionChecker());
        instructionText.setText(viewModel.getInstruction());
        textView.setWordCountMaxLimitation(viewModel.getWordLimit());
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GET_FEEDBACK));
        mediaViewComponent = WritingUtils.inflateMediaComponent(viewModel.getMediaViewModel(), mediaViewParent);
    }

    @Override
    public void clearWritingAnswer()
    {
        // Returns to writing mode through the same posted path as cached data. A null status and
        // null answers are accepted here, because only the review branch reads them.
        updateByCachedData(false, null, null, "");
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // On detach, drops the observer and checker from the gap-fill view, and disposes the
        // keyboard monitor, the model and any media component.
        super.onDetachedFromWindow();
        textView.setAnswerCorrectionChecker(null);
        textView.setAnswerResultObserver(null);
        KeyBoardVisibilityMonitor.dispose();
        if (viewModel != null)
        {
            viewModel.dispose();
        }
        if (mediaViewComponent != null)
        {
            mediaViewComponent.onDispose();
        }
    }

    @Override
    public void onAnswerCorrectForFirstTime(int correctAnswerCount)
    {

    }

    @Override
    public void onAnswerSelected(int selectAnswerCount, int index, int position)
    {

    }

    @Override
    public void onHandleAllAnswerCorrect(boolean allCorrect)
    {
        // The next button is usable only while the gap-fill view reports every answer as correct.
        buttonNext.setEnabled(allCorrect);
    }

    @Override
    public void onIdleState()
    {

    }

    @OnClick(R.id.button_next)
    void onNextClick()
    {
        // In writing mode, the whole formatted text is submitted as a single-item list, and
        // hasPendingSubmission lets the later result be shown.
        if (!textView.isReviewMode())
        {
            String fullText = textView.getFormattedFullText();
            hasPendingSubmission = true;
            viewModel.processUserInputs(Arrays.asList(fullText));
        }
        // The listener is told in both modes; the review flag says which mode the click came from.
        if (navigationActionListener != null)
        {
            navigationActionListener.onNext(textView.isReviewMode());
        }
    }

    @Override
    public void onPause()
    {
        if (mediaViewComponent != null)
        {
            mediaViewComponent.onPause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume()
    {
        if (mediaViewComponent != null)
        {
            mediaViewComponent.onResume();
        }
    }

    @OnClick(R.id.button_review)
    void onReviewAnswer()
    {
        // When feedback is ready, the listener handles the review; otherwise the stored answer is
        // shown in place.
        if (reviewFeedbackIfReady())
        {
            return;
        }
        reviewWritingAnswer();
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        return super.onSaveInstanceState();
    }

    private boolean reviewFeedbackIfReady()
    {
        if (feedbackReady)
        {
            if (navigationActionListener != null)
            {
                navigationActionListener.onReview(true);
            }
            return true;
        }
        return false;
    }

    public void reviewWritingAnswer()
    {
        // With no stored answers, a toast is shown and the listener moves on with the review flag
        // set.
        if (previousAnswers == null || previousAnswers.size() <= 0)
        {
            Toast.makeText(getContext(), "Get no answers to review, please try again later", Toast.LENGTH_SHORT).show();
            if (navigationActionListener != null)
            {
                navigationActionListener.onNext(true);
            }
            return;
        }
        // Reapplies the input style, puts the gap-fill view in review mode with the first stored
        // answer, shows the writing area and turns the next button into an enabled Next.
        textView.setInputStyle(viewModel.getInputStyle());
        textView.setReviewMode(true);
        textView.setDataSource(new ArrayList<String>(), previousAnswers.get(0));
        writingScrollView.setVisibility(View.VISIBLE);
        layoutWritingIntroduction.setVisibility(View.GONE);
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
        buttonNext.setEnabled(true);
    }

    public void setAnswerCorrectionChecker(AnswerCorrectionChecker answerCorrectionChecker)
    {
        // A null checker is rejected with a NullPointerException from Preconditions before it
        // reaches the gap-fill view.
        Preconditions.checkNotNull(answerCorrectionChecker);
        textView.setAnswerCorrectionChecker(answerCorrectionChecker);
    }

    @Override
    public void setNavigationActionListener(NavigationActionListener listener)
    {
        navigationActionListener = listener;
    }

    public void showSentMessage(boolean success)
    {
        imageView.setVisibility(View.VISIBLE);
        Context context = getContext();
        // success picks the success icon and the received texts; otherwise the fail icon and the
        // failure texts are used. The progress bar is hidden in both cases when it exists.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, success ? R.drawable.icon_success : R.drawable.icon_fail));
        textViewResultHeader.setVisibility(View.VISIBLE);
        textViewResultDetail.setVisibility(View.VISIBLE);
        if (success)
        {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY));
        }
        else
        {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY));
        }
        if (progressBar != null)
        {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showInstructionView()
    {
        if (!reviewMode) {
            // The overlay is inflated without a parent and added over the whole container, and its
            // confirm button removes it again.
            final View instructionView = inflater.inflate(R.layout.view_writing_instruction, null, false);
            TextView instructionTitle = instructionView.findViewById(R.id.instruction_title);
            // The title is left empty; only the body and the button get translated text.
            instructionTitle.setText("");
            TextView instructionBody = instructionView.findViewById(R.id.instruction_body);
            String instructionBodyString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INSTRUCTION_BODY);
            instructionBody.setText(instructionBodyString);
            Button confirmBtn = instructionView.findViewById(R.id.confirm_btn);
            confirmBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK));
            confirmBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    GapFillFreeFormViewContainer.this.removeView(instructionView);
                }
            });
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(instructionView, layoutParams);
        }
    }

    @Override
    public void updateByCachedData(boolean reviewMode, AnswerStatus answerStatus, List<String> answers, String teacherName)
    {
        // The update runs later from the view's message queue. Each run first clears feedbackReady
        // and resets the review button text, so no earlier feedback state carries over.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                feedbackReady = false;
                buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
                // Review mode needs a non-null answerStatus and a non-null answers list, because
                // the switch and the list copy both throw a NullPointerException on null.
                if (reviewMode)
                {
                    GapFillFreeFormViewContainer.this.reviewMode = true;
                    writingScrollView.setVisibility(View.INVISIBLE);
                    layoutWritingIntroduction.setVisibility(View.VISIBLE);
                    String statusText;
                    String statusNoteText;
                    int textColor = ContextCompat.getColor(getContext(), R.color.writing_answer_submitted_failure);
                    // WAITING keeps the default failure colour and shows the awaiting texts.
                    // SYNCED and NOT_PASSED use the submitted colour, put the teacher name into
                    // the feedback-ready note and mark feedback as ready. Any other status shows
                    // the failure texts.
                    switch (answerStatus)
                    {
                        case WAITING:
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_AWAITING_FEEDBACK);
                            statusNoteText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY);
                            break;
                        case SYNCED:
                        case NOT_PASSED:
                            textColor = ContextCompat.getColor(getContext(), R.color.writing_answer_submitted);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMITTED);
                            statusNoteText = String.format(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FEEDBACK_READY), teacherName);
                            feedbackReady = true;
                            buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_VIEW_FEEDBACK));
                            break;
                        default:
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE);
                            statusNoteText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY);
                    }
                    textViewStatus.setTextColor(textColor);
                    textViewStatus.setText(statusText);
                    textViewStatusNote.setText(statusNoteText);
                    previousAnswers = new ArrayList<>(answers);
                }
                else
                {
                    // Leaving review mode also takes the gap-fill view out of review mode and
                    // shows the writing area again.
                    GapFillFreeFormViewContainer.this.reviewMode = false;
                    textView.setReviewMode(false);
                    writingScrollView.setVisibility(VISIBLE);
                    layoutWritingIntroduction.setVisibility(View.GONE);
                }
                // Called on both branches; it adds the overlay only when reviewMode is false.
                showInstructionView();
            }
        });
    }

    @Override
    public void updateBySubmittedResult(final AnswerStatus answerStatus)
    {
        Timber.i(">>> Answer submitted status: " + answerStatus);
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // Results are dropped in review mode, and also until the user has submitted in
                // this container.
                if (reviewMode || !hasPendingSubmission)
                {
                    return;
                }
                // SYNCED and WAITING count as sent, and SUBMISSION_FAILURE as failed. Other
                // statuses show no message, but they still switch the next button to an enabled
                // Next.
                switch (answerStatus)
                {
                    case SYNCED:
                    case WAITING:
                        showSentMessage(true);
                        break;
                    case SUBMISSION_FAILURE:
                        showSentMessage(false);
                        break;
                    default:
                }
                buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
                buttonNext.setEnabled(true);
                // Posted separately on the scroll view so that it runs after this runnable
                // returns, letting the result views shown above take part in the scroll to the
                // bottom.
                writingScrollView.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        writingScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }
}
