/*
 * Hosts a free-form gap-fill writing exercise: the user types into a gap-fill text view, submits
 * it through the bound view model and later sees the submission status, the feedback or a
 * read-only review of the text. bindModel must run first, because it stores the view model that
 * every later callback reads and registers this view with it. The view model then reports back
 * through updateByCachedData and updateBySubmittedResult, which post their UI changes to the
 * view's message queue. The two Boolean flags, the cached answers and feedbackReady form shared
 * state that decides what the Next and Review buttons do, and onDetachedFromWindow releases the
 * listeners, the keyboard monitor, the view model and the media component.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ef.core.engage.deprecatedui.utils.WritingUtils;
import com.ef.core.engage.deprecatedui.viewmodels.AnswerStatus;
import com.ef.core.engage.deprecatedui.viewmodels.GapFillFreeFormViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerResultObserver;
import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.utils.KeyBoardVisibilityMonitor;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class GapFillFreeFormViewContainer extends RelativeLayout
        implements AbstractWritingContainer<GapFillFreeFormViewModel>, AnswerResultObserver,
        WritingFeedbackStatusListener
{
    private static final String TAG = GapFillFreeFormViewContainer.class.getSimpleName();
    private NavigationActionListener navigationListener;
    @BindView(R.id.text_content)
    GapFillTextView textView;
    @BindView(R.id.text_instruction)
    TextView instructionText;
    @BindView(R.id.button_next)
    Button buttonNext;

    @BindView(R.id.image_sent_result)
    ImageView imageView;
    @BindView(R.id.sent_result_header)
    TextView textViewResultHeader;
    @BindView(R.id.sent_result_detail)
    TextView textViewResultDetail;
    @BindView(com.ef.evc.agora.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.scrollView_writing)
    ScrollView writingScrollView;
    @BindView(R.id.layout_writing_introduction)
    LinearLayout layoutWritingIntroduction;
    @BindView(R.id.text_status_note)
    TextView textViewStatusNote;
    @BindView(R.id.button_review)
    Button buttonReview;
    @BindView(R.id.textview_status)
    TextView textViewStatus;
    @BindView(R.id.textview_writing)
    TextView textViewWriting;

    @BindView(R.id.media_view_parent)
    FrameLayout mediaViewParent;

    /**
     * Set to true only when cached data reports SYNCED or NOT_PASSED. While it is set, the Review
     * button navigates to feedback instead of showing the written text.
     */
    private boolean feedbackReady;
    /**
     * A copy of the submitted answers taken in updateByCachedData. Only the first entry is shown
     * in review, because onNextClick submits a one-element list.
     */
    private List<String> cachedAnswers;
    private LayoutInflater inflater;

    private KeyBoardVisibilityMonitor.KeyBoardStateListener keyboardListener;
    private GapFillFreeFormViewModel viewModel;

    /**
     * Mirrors the last isSubmitted value given to updateByCachedData. It blocks the instruction
     * overlay and makes updateBySubmittedResult ignore results.
     */
    private boolean isSubmitted;
    /**
     * Set only in onNextClick, so submission results are shown only after the user has pressed
     * Next in writing mode.
     */
    private boolean submitPending;
    private MediaView mediaView;

    public GapFillFreeFormViewContainer(Context context)
    {
        this(context, null);
    }

    public GapFillFreeFormViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.deprecated_view_layout_gap_fill_freeform, this, true);
        ButterKnife.bind(this);

        // Hides the Next button while the soft keyboard is open and shows it again when the
        // keyboard closes.
        keyboardListener = new KeyBoardVisibilityMonitor.KeyBoardStateListener() {
            @Override
            public void onKeyboardHidden()
            {
                buttonNext.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardVisible()
            {
                buttonNext.setVisibility(GONE);
            }
        };
    }

    /**
     * The Next button stays enabled only while the text view reports the answer as acceptable.
     */
    @Override
    public void onHandleAllAnswerCorrect(boolean isAnswerCorrect)
    {
        this.buttonNext.setEnabled(isAnswerCorrect);
    }

    @Override
    public void onAnswerCorrectForFirstTime(int correctCount)
    {
    }

    @Override
    public void onAnswerSelected(int answerId, int answerStartIndex, int answerEndIndex) {}

    @Override
    public void onIdleState() {}

    /**
     * In writing mode this submits the full formatted text as a single answer and also notifies
     * navigation. In review mode it only navigates, passing true.
     */
    @OnClick(R.id.button_next)
    void onNextClick()
    {
        if (!textView.isReviewMode())
        {
            String answer = textView.getFormattedFullText();
            submitPending = true;
            viewModel.processUserInputs(Arrays.asList(answer));
        }

        if (null != navigationListener)
        {
            navigationListener.onNext(textView.isReviewMode());
        }
    }

    /**
     * Must be called before any other callback that reads viewModel. The context must be an
     * Activity, or the cast for the keyboard monitor throws ClassCastException.
     */
    @Override
    public void bindModel(GapFillFreeFormViewModel viewModel)
    {
        this.viewModel = viewModel;

        buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
        this.textViewWriting.setText(this.viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_WRITING));

        this.viewModel.setView(this);
        KeyBoardVisibilityMonitor.assistActivity((Activity) getContext(), keyboardListener);


        textView.setInputStyle(viewModel.getInputStyle());
        textView.setEditorHint(viewModel.getInputHint());
        textView.setEditorWarningMsg(viewModel.getInputWarningMessage());
        textView.setEditorConfirmText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_OK));
        // Starts editing from the raw text with an empty answer list, and checking is delegated to
        // the model's checker.
        textView.setDataSource(new ArrayList<String>(), viewModel.getRawText());
        textView.setAnswerResultObserver(this);
        textView.setAnswerCorrectionChecker(viewModel.getCorrectionChecker());

        instructionText.setText(viewModel.getInstruction());
        textView.setWordCountMaxLimitation(viewModel.getWordLimit());
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GET_FEEDBACK));

        mediaView = WritingUtils.inflateMediaComponent(viewModel.getMediaViewModel(), mediaViewParent);
    }

    /**
     * Passes isSubmitted as false, so the null status and answers are never read and the view
     * returns to editing mode.
     */
    @Override
    public void clearWritingAnswer()
    {
        updateByCachedData(false,null, null, "");
    }

    /**
     * Detaching releases both text view callbacks, the global keyboard monitor, the view model and
     * the media view. Reattaching therefore needs a fresh bindModel.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        this.textView.setAnswerCorrectionChecker(null);
        this.textView.setAnswerResultObserver(null);
        KeyBoardVisibilityMonitor.dispose();
        if (null != this.viewModel) this.viewModel.dispose();
        if (null != this.mediaView) this.mediaView.onDispose();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        return super.onSaveInstanceState();
    }

    @Override
    public void setNavigationActionListener(NavigationActionListener listener)
    {
        this.navigationListener = listener;
    }

    @OnClick(R.id.button_review)
    void onReviewAnswer()
    {
        if(tryNavigateToReview())
            return;
        this.reviewWritingAnswer();
    }

    /**
     * Returns true whenever feedback is ready, even with no listener set, so the written text is
     * not shown in that case.
     */
    private boolean tryNavigateToReview()
    {
        if (feedbackReady)
        {
            if (navigationListener != null)
                navigationListener.onReview(true);
            return true;
        }
        return false;
    }

    /**
     * Switches the text view to read-only review of the first cached answer and relabels Next.
     * With no cached answers it shows a toast and moves on with onNext(true).
     */
    public void reviewWritingAnswer()
    {
        if (cachedAnswers != null && cachedAnswers.size() > 0)
        {
            textView.setInputStyle(this.viewModel.getInputStyle());
            textView.setReviewMode(true);
            textView.setDataSource(new ArrayList<String>(), this.cachedAnswers.get(0));
            writingScrollView.setVisibility(VISIBLE);
            layoutWritingIntroduction.setVisibility(GONE);
            buttonNext.setText(this.viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
            buttonNext.setEnabled(true);
        }
        else // For some reason there is no answers, navigate to next
        {
            Toast.makeText(this.getContext(), "Get no answers to review, please try again later", Toast.LENGTH_SHORT).show();
            if (navigationListener != null)
                this.navigationListener.onNext(true);
        }
    }

    private void showInstructionOverlay()
    {
        // Shown only for work that has not been submitted. Each call adds a new full-size overlay
        // that removes itself when OK is tapped.
        if(!isSubmitted)
        {
            final View overlay = inflater.inflate(R.layout.deprecated_view_writing_instruction, null, false);
            TextView title = (TextView) overlay.findViewById(R.id.instruction_title);
            title.setText("");
            TextView body = (TextView) overlay.findViewById(R.id.instruction_body);
            body.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INSTRUCTION_BODY));
            Button okbtn = (Button) overlay.findViewById(R.id.confirm_btn);
            okbtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK));
            okbtn.setOnClickListener(new OnClickListener()
                                     {
                                         @Override
                                         public void onClick(View v)
                                         {
                                             removeView(overlay);
                                         }
                                     }
            );
            addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the success or failure icon and the matching header and body blurbs, then hides the
     * progress bar if it is bound.
     */
    public void showSentMessage(boolean success)
    {
        imageView.setVisibility(VISIBLE);
        Drawable icon = ContextCompat.getDrawable(getContext(),
                success ?
                        R.drawable.icon_success :
                        R.drawable.icon_fail);
        imageView.setImageDrawable(icon);
        textViewResultHeader.setVisibility(VISIBLE);
        textViewResultDetail.setVisibility(VISIBLE);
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
        if (null != progressBar)
            progressBar.setVisibility(INVISIBLE);
    }

    public void setAnswerCorrectionChecker(AnswerCorrectionChecker checker)
    {
        // A null checker throws NullPointerException here, before the text view is touched.
        Preconditions.checkNotNull(checker);
        this.textView.setAnswerCorrectionChecker(checker);
    }

    /**
     * Pauses the media component, if any.
     */
    @Override
    public void onPause()
    {
        if (this.mediaView != null)
            this.mediaView.onPause();
    }

    /**
     * Resumes the media component, if any.
     */
    @Override
    public void onResume()
    {
        if (this.mediaView != null)
            this.mediaView.onResume();
    }

    /**
     * Work is posted because this may be called off the UI thread, and feedbackReady and the
     * Review label are reset on every call. When isSubmitted is true, status and cachedAnswers
     * must be non-null, or the switch or the copy throws NullPointerException.
     */
    @Override
    public void updateByCachedData(final boolean isSubmitted, final AnswerStatus status, final List<String> cachedAnswers,
                                   final String feedbackContent)
    {
        this.post(new Runnable() {
            @Override
            public void run()
            {
                feedbackReady = false;
                buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
                if(isSubmitted)
                {
                    GapFillFreeFormViewContainer.this.isSubmitted = true;
                    writingScrollView.setVisibility(INVISIBLE);
                    layoutWritingIntroduction.setVisibility(VISIBLE);
                    String statusNoteContent;
                    String statusText;
                    int textColor = ContextCompat.getColor(getContext(), R.color.writing_answer_submitted_failure);
                    // For example, SYNCED or NOT_PASSED use the submitted colour and the
                    // feedback-ready note built with feedbackContent, and they enable feedback
                    // navigation. WAITING keeps the failure colour with the awaiting text, and any
                    // other status shows the failure texts.
                    switch (status)
                    {
                        case WAITING:
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_AWAITING_FEEDBACK);
                            statusNoteContent = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY);
                            break;
                        case SYNCED:
                        case NOT_PASSED:
                            textColor = ContextCompat.getColor(getContext(), R.color.writing_answer_submitted);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMITTED);
                            statusNoteContent = String.format(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FEEDBACK_READY), feedbackContent);
                            feedbackReady = true;
                            buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_VIEW_FEEDBACK));
                            break;
                        default:
                            statusNoteContent = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE);
                            break;
                    }
                    textViewStatus.setTextColor(textColor);
                    textViewStatus.setText(statusText);
                    textViewStatusNote.setText(statusNoteContent);
                    // The list is copied so later changes by the caller do not alter what review
                    // displays.
                    GapFillFreeFormViewContainer.this.cachedAnswers = new ArrayList<>(cachedAnswers);
                }
                else
                {
                    GapFillFreeFormViewContainer.this.isSubmitted = false;
                    GapFillFreeFormViewContainer.this.textView.setReviewMode(false);
                    writingScrollView.setVisibility(VISIBLE);
                    layoutWritingIntroduction.setVisibility(GONE);
                }
                // This is called in both branches, but the overlay appears only when isSubmitted
                // is now false.
                GapFillFreeFormViewContainer.this.showInstructionOverlay();
            }
        });
    }

    @Override
    public void updateBySubmittedResult(final AnswerStatus status)
    {
        Timber.i(">>> Answer submitted status: " + status);
        this.post(new Runnable()
        {
            @Override
            public void run()
            {
                // A result changes the UI only while still in editing mode and after a submit from
                // onNextClick. For example, WAITING with submitPending set shows the success
                // message, whereas any status after updateByCachedData(true, ...) is ignored.
                if (!GapFillFreeFormViewContainer.this.isSubmitted && GapFillFreeFormViewContainer.this.submitPending)
                {
                    switch (status)
                    {
                        case SUBMISSION_FAILURE:
                            GapFillFreeFormViewContainer.this.showSentMessage(false);
                            break;
                        case WAITING:
                        case SYNCED:
                            GapFillFreeFormViewContainer.this.showSentMessage(true);
                            break;
                        // Statuses other than those listed show no message, but Next is still
                        // relabelled and enabled below.
                        default:
                            break;
                    }
                    buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
                    buttonNext.setEnabled(true);
                    // Posted to the scroll view so the scroll runs after the newly shown result
                    // views have been laid out, letting it reach the real bottom.
                    writingScrollView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            writingScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }
}
