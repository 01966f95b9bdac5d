/*
 * Builds a writing exercise screen that mixes read-only paragraphs with word-limited editors,
 * submits the text, then shows the submission status or puts the saved answers back read-only for
 * review. bindModel must run first, since almost every later path reads viewModel. The view model
 * then drives the screen through updateByCachedData and updateBySubmittedResult. Both are posted
 * to the UI thread and share the submitted, submitting and feedbackReady flags with the click
 * handlers. Answers go out as one string per paragraph, with editor text wrapped in braces so that
 * review can pick it back out.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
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
import com.ef.core.engage.deprecatedui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WritingParagraphViewModel;
import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class WritingParagraphViewContainer extends LinearLayout
        implements AbstractWritingContainer<WritingParagraphViewModel>, EditorCounter.EditorCounterListener, WritingFeedbackStatusListener {

    /**
     * Used for three delays: how long a flashed message stays before sliding away, how long the
     * old message takes to fade in flashMessage, and how long the animated word progress takes
     * once submitted.
     */
    public static final int MESSAGE_VISIBLE_DURATION = 2000;
    public static final int MESSAGE_FADING_DURATION = 300;
    private final LayoutInflater inflater;
    @BindView(R.id.progressbar_words)
    ProgressBar progressBarWords;
    @BindView(R.id.content_layout_wrapper)
    ScrollView contentLayoutWrapper;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.textview_introduction)
    TextView textViewIntroduction;
    @BindView(R.id.image_sent_result)
    ImageView imageView;
    @BindView(R.id.sent_result_header)
    TextView textViewResultHeader;
    @BindView(R.id.sent_result_detail)
    TextView textViewResultDetail;
    @BindView(com.ef.evc.agora.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.layout_writing_introduction)
    LinearLayout layoutWritingIntroduction;
    @BindView(R.id.textview_status)
    TextView textViewStatus;
    @BindView(R.id.text_status_note)
    TextView textViewStatusNote;
    @BindView(R.id.button_review)
    Button buttonReview;
    @BindView(R.id.top_down_message)
    TextView message;
    @BindView(R.id.textview_writing)
    TextView textViewWriting;
    @BindView(R.id.media_view_parent)
    FrameLayout mediaViewParent;
    private MediaView mediaView;

    /**
     * Paragraph list from the last populateParagraphs call, in display order.
     */
    private List<WritingMaterialViewModel.ParagraphItem> paragraphItems;

    /**
     * One counter per limitation-enabled paragraph, in paragraph order; reviewWritingAnswer fills
     * them by index, so the order must match the order of the braced answers.
     */
    private List<EditorCounter> counters = new ArrayList<>();
    /**
     * Every inserted paragraph view, editors and plain text alike, in display order;
     * collectAnswers walks this list to build the answer list.
     */
    private List<View> contentViews = new LinkedList<>();

    private WritingParagraphViewModel viewModel;

    private boolean submitted; // whether the answer has already been submitted
    private NavigationActionListener navigationListener;
    /**
     * Set when Get feedback starts a submission; updateBySubmittedResult ignores results that
     * arrive while it is false.
     */
    private boolean submitting;
    /**
     * True only when the cached status is NOT_PASSED or SYNCED; it makes the review button
     * navigate away instead of refilling the editors.
     */
    private boolean feedbackReady;
    private RelativeLayout overlayLayout;
    /**
     * Raw answer strings from the cached data, braces included, kept for reviewWritingAnswer.
     */
    private ArrayList<String> savedAnswers;

    public WritingParagraphViewContainer(Context context) {
        this(context, null);
    }

    public WritingParagraphViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        // Inflated with no parent and then added by hand, so the layout's root becomes the only
        // direct child of this container.
        overlayLayout = (RelativeLayout) inflater.inflate(R.layout.deprecated_view_free_paragraph, null, false);
        this.addView(overlayLayout);

        // Must follow addView, because binding looks up the ids inside this container's own
        // hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void bindModel(WritingParagraphViewModel model) {
        Preconditions.checkNotNull(model);
        // Static setter, so the word-count labels apply to every EditorCounter, not only the ones
        // on this screen.
        EditorCounter.setFormattedWordsPrefix(
                model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FORMATTED_WORDS),
                model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FORMATTED_WORD)
        );

        buttonReview.setText(model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
        textViewWriting.setText(model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_WRITING));
        viewModel = model;
        // Hands this container to the view model, which reports cached and submitted state through
        // the update methods.
        viewModel.setView(this);
        textViewIntroduction.setText(viewModel.getInstruction());
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GET_FEEDBACK));
        // Keeps the media view so lifecycle calls (resume, pause, dispose) can be forwarded to it.
        mediaView = WritingUtils.inflateMediaComponent(model.getMediaViewModel(), mediaViewParent);
    }

    private void populateParagraphs(List<WritingMaterialViewModel.ParagraphItem> paragraphs) {
        Preconditions.checkNotNull(paragraphs);
        // Both lists are rebuilt from scratch so indexes line up with the new paragraph list.
        counters.clear();
        contentViews.clear();
        paragraphItems = paragraphs;
        int offset = 0;
        // Finds the notepad block. Paragraphs are inserted right after it; if it is absent, offset
        // stays 0 and they go at the top. For example, notepad_parent at index 2 puts the first
        // paragraph at 3 and the next at 4.
        int contentView = contentLayout.getChildCount();
        for (int i = 0; i < contentView; i++) {
            View v = contentLayout.getChildAt(i);
            if (v.getId() == R.id.notepad_parent) {
                offset = i + 1;
                break;
            }
        }
        final int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        for (WritingMaterialViewModel.ParagraphItem item : paragraphItems) {
            if (item.limitationEnabled) {
                EditorCounter editorCounter = new EditorCounter(getContext());
                counters.add(editorCounter);
                editorCounter.setEventListener(this);
                editorCounter.setHint(item.hintMessage);
                editorCounter.setLimit(item.maxWordsNum, item.minWordsNum);
                // offset++ keeps later paragraphs below earlier ones instead of pushing them
                // above.
                contentLayout.addView(editorCounter, offset++);
                // Layout params exist only after addView, which gives the counter the
                // LinearLayout's defaults; the margins are then changed in place.
                LayoutParams params = (LayoutParams) editorCounter.getLayoutParams();
                params.setMargins(margin, margin, margin, margin);
                contentViews.add(editorCounter);
            } else {
                TextView textView = (TextView) inflater.inflate(R.layout.deprecated_view_paragraph_text, null);
                textView.setText(Utils.getSpannableMarkupText(item.text));
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                textView.setLayoutParams(params);
                contentLayout.addView(textView, offset++);
                contentViews.add(textView);
            }
        }
    }

    private void cancelMessageAnimation() {
        // Clearing the delay and listener before cancel stops a running slide or fade, so its end
        // action does not start the next step.
        message.animate().setStartDelay(0).setListener(null).cancel();
    }

    private void showMessage() {
        cancelMessageAnimation();
        message.setVisibility(View.VISIBLE);
        message.setAlpha(1);
        final int height = getResources().getDimensionPixelSize(R.dimen.multichoice_instruction_height);
        // Before the first layout the message height is still 0. The dimension is used then as the
        // distance above the top to start from.
        if (message.getHeight() == 0) {
            message.setTranslationY(-height);
        } else {
            message.setTranslationY(-message.getHeight());
        }
        // Slides down for 300 ms, then stays 2000 ms before hideMessage slides it back up.
        message.animate()
                .translationY(0)
                .setDuration(MESSAGE_FADING_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideMessage();
                            }
                        }, MESSAGE_VISIBLE_DURATION);
                    }
                }).start();
    }

    private void hideMessage() {
        cancelMessageAnimation();
        message.animate()
                .translationY(-message.getHeight())
                .setDuration(MESSAGE_FADING_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        message.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    private void flashMessage(final String text, final int color) {
        cancelMessageAnimation();
        message.bringToFront();
        // The current message fades out over 2000 ms. Only after that are the new text and color
        // set and the message slid in, so the old text never changes while visible.
        message.animate().alpha(0)
                .setDuration(MESSAGE_VISIBLE_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        message.setText(text);
                        message.setBackgroundColor(color);
                        showMessage();
                    }
                }).start();
    }

    private void showInstructionOverlay() {
        // Once an answer is submitted, the instruction overlay is not shown again.
        if (submitted) {
            return;
        }
        final View instructionView = inflater.inflate(R.layout.deprecated_view_writing_instruction, null, false);
        ((TextView) instructionView.findViewById(R.id.instruction_title)).setText("");
        ((TextView) instructionView.findViewById(R.id.instruction_body)).setText(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INSTRUCTION_BODY));
        Button confirmBtn = instructionView.findViewById(R.id.confirm_btn);
        confirmBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK));
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button removes only this overlay and leaves the exercise layout below it.
                overlayLayout.removeView(instructionView);
            }
        });
        overlayLayout.addView(instructionView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener so late callbacks cannot navigate from a detached screen.
        navigationListener = null;
        if (viewModel != null) {
            viewModel.dispose();
        }
        if (mediaView != null) {
            mediaView.onDispose();
        }
    }

    @OnClick(R.id.button_next)
    void onNextClick() {
        // Only the first press submits. After submission the same button just moves on, and the
        // listener is told whether the answer counts as submitted.
        if (!submitted) {
            List<String> answers = collectAnswers();
            submitting = true;
            viewModel.processUserInputs(answers);
        }
        if (navigationListener != null) {
            navigationListener.onNext(submitted);
        }
    }

    @OnClick(R.id.button_review)
    void onReviewAnswer() {
        if (navigateToReviewIfFeedbackReady()) {
            return;
        }
        reviewWritingAnswer();
    }

    /**
     * Returns true when the review press was turned into navigation, so the caller skips refilling
     * the editors.
     */
    private boolean navigateToReviewIfFeedbackReady() {
        if (feedbackReady) {
            if (navigationListener != null) {
                navigationListener.onReview(false);
            }
            return true;
        }
        return false;
    }

    // Shows the saved answers in the blanks, read-only
    public void reviewWritingAnswer() {

        // With nothing cached to show, the user gets a toast and is moved on rather than left on
        // an empty review.
        if (savedAnswers == null || savedAnswers.size() <= 0) {
            Toast.makeText(getContext(), "Get no answers to review, please try again later",
                    Toast.LENGTH_SHORT).show();

            if (navigationListener != null) {
                navigationListener.onNext(submitted);
            }
            return;
        }

        contentLayoutWrapper.setVisibility(VISIBLE);
        layoutWritingIntroduction.setVisibility(GONE);
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
        buttonNext.setEnabled(true);

        // collect the answers in braces to fill the blanks again
        List<String> savedAnswersText = new LinkedList<>();
        // Only braced entries come from editors; plain paragraph text is dropped. For example,
        // ["Intro", "{my answer}"] leaves ["my answer"].
        for (String a : savedAnswers) {
            if (a.startsWith("{") && a.endsWith("}")) {
                savedAnswersText.add(a.substring(1, a.length() - 1));
            }
        }

        final int numberOfCounters = counters.size();
        final int numberOfAnswers = savedAnswersText.size();
        // Each editor needs exactly one answer. A count mismatch, such as 2 answers for 3 editors,
        // throws instead of filling only part of them.
        if (numberOfAnswers != numberOfCounters) {
            throw new IllegalStateException(String.format("loaded answers number %d is not equal to blanks to be filled with number %d", numberOfAnswers, numberOfCounters));
        }

        // Set before filling, so any progress update raised while the text is set takes the
        // animated branch in onTextChanging.
        submitted = true;

        // fill user's answer to the blanks and disable editing after submit
        for (int i = 0; i < numberOfCounters; i++) {
            EditorCounter editCounter = counters.get(i);
            editCounter.setTextContent(savedAnswersText.get(i));
            editCounter.enableEditing(false);
        }
    }

    @Override
    public void setNavigationActionListener(NavigationActionListener listener) {
        this.navigationListener = listener;
    }

    @Override
    public void onResume() {
        if (mediaView != null) {
            mediaView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mediaView != null) {
            mediaView.onPause();
        }
    }

    @Override
    public void clearWritingAnswer() {
        // Not submitted and null status: the editors are shown again without rebuilding the
        // paragraphs.
        updateByCachedData(false, null, null, "");
    }

    @Override
    public void onHitLowerLimitation() {
        // The button stays disabled until onTextChanging finds every editor valid again.
        buttonNext.setEnabled(false);
    }

    @Override
    public void onHitUpperLimitation() {
        buttonNext.setEnabled(false);
        flashMessage(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_USE_LESS_WORDS),
                ContextCompat.getColor(getContext(), R.color.multichoice_incorrect));
    }

    @Override
    public void onTextChanging(int wordsAvailable, int progress) {
        if (submitted) {
            // After submission the progress bar eases to its value over 2000 ms; while typing it
            // jumps straight there.
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBarWords, "progress", progress);
            animator.setDuration(MESSAGE_VISIBLE_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        } else {
            progressBarWords.setProgress(progress);
        }
        // Re-checks every editor, not only the one that changed, so one invalid editor keeps the
        // button disabled.
        buttonNext.setEnabled(hasValidInputs());
    }

    /**
     * With no editors the loop never runs and the answer counts as valid.
     */
    private boolean hasValidInputs() {
        for (EditorCounter editorCounter : counters) {
            if (!editorCounter.hasValidInput()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateBySubmittedResult(final AnswerStatus status) {
        Timber.i(">>> Answer submitted status: " + status);
        // Posted because the result may arrive off the UI thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                // Skips results for a screen already showing cached submitted state, and results
                // that no Get feedback press started.
                if (submitted || !submitting) {
                    return;
                }
                // Statuses other than the three listed show no result message, but the Next button
                // below is still updated.
                switch (status) {
                    case SUBMISSION_FAILURE:
                        showSentMessage(false);
                        break;
                    case SYNCED:
                    case WAITING:
                        showSentMessage(true);
                        break;
                }

                // show buttons
                buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
                buttonNext.setEnabled(true);
                // Posted again so the scroll runs after the newly shown result views have been
                // laid out.
                contentLayoutWrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        // jump to the end
                        contentLayoutWrapper.fullScroll(FOCUS_DOWN);
                    }
                });
            }
        });
    }

    @Override
    public void updateByCachedData(final boolean submitted, final AnswerStatus status, final List<String> answers,
                                   final String score) {
        this.post(new Runnable() {
            @Override
            public void run() {
                // Reset on every call, so only a cached NOT_PASSED or SYNCED status turns on
                // feedback navigation.
                feedbackReady = false;
                buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
                // Paragraphs are rebuilt only when a status is given; clearWritingAnswer passes
                // null and keeps the current views.
                if (status != null) {
                    populateParagraphs(viewModel.getParagraphItems());
                }
                if (submitted) {
                    WritingParagraphViewContainer.this.submitted = true;
                    contentLayoutWrapper.setVisibility(INVISIBLE);
                    layoutWritingIntroduction.setVisibility(VISIBLE);
                    // Failure color is the default and only NOT_PASSED and SYNCED replace it;
                    // WAITING keeps the failure color.
                    int color = ContextCompat.getColor(getContext(), R.color.writing_answer_submitted_failure);
                    String statusText;
                    String statusNote;
                    switch (status) {
                        case NOT_PASSED:
                        case SYNCED:
                            color = ContextCompat.getColor(getContext(), R.color.writing_answer_submitted);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMITTED);
                            // The feedback-ready text is a format string that takes the score as
                            // its argument.
                            statusNote = String.format(
                                    viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FEEDBACK_READY), score);
                            feedbackReady = true;
                            buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_VIEW_FEEDBACK));
                            break;
                        case WAITING:
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_AWAITING_FEEDBACK);
                            statusNote = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY);
                            break;
                        default:
                            statusNote = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE);
                            break;
                    }
                    textViewStatus.setTextColor(color);
                    textViewStatus.setText(statusText);
                    textViewStatusNote.setText(statusNote);
                    // Copied so the review later reads a list this container owns.
                    savedAnswers = new ArrayList<>(answers);
                } else {
                    WritingParagraphViewContainer.this.submitted = false;
                    contentLayoutWrapper.setVisibility(VISIBLE);
                    layoutWritingIntroduction.setVisibility(GONE);
                }
                // Runs for both branches, but it returns early when submitted, so the overlay
                // appears only for unsubmitted work.
                showInstructionOverlay();
            }
        });
    }

    public void showSentMessage(boolean success) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),
                success ? R.drawable.icon_success : R.drawable.icon_fail));
        textViewResultHeader.setVisibility(VISIBLE);
        textViewResultDetail.setVisibility(VISIBLE);
        if (success) {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY));
        } else {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY));
        }
        // Only the progress bar is null-checked here; the other result views are bound as required
        // views.
        if (progressBar != null)
            progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Builds one entry per paragraph in display order: plain text as shown, editor text wrapped in
     * braces. For example, a text paragraph then an editor gives ["Intro", "{my answer}"].
     */
    private List<String> collectAnswers() {
        List<String> answers = new LinkedList<>();
        for (View v : contentViews) {
            if (v instanceof TextView) {
                answers.add(((TextView) v).getText().toString());
            } else if (v instanceof EditorCounter) {
                answers.add("{" + ((EditorCounter) v).getTextContent() + "}");
            }
        }
        return answers;
    }

}
