/*
 * Runs a gap-fill exercise. It inflates its layout, binds a GapFillTextView with instruction,
 * hint, message and next-button views, and drives them from a GapFillViewModel. bindModel must run
 * first: it stores the model, registers this view with it, hooks keyboard show/hide to the next
 * button and hands the answer checker to the text view. onUpdate then loads the text and options.
 * The text view calls back through the AnswerResultObserver methods to update the words-found
 * message, enable the next button and report progress to the model. Tapping the hint scrolls to
 * the hint line and sweeps a highlight bar across it.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;
import com.ef.core.engage.deprecatedui.screens.widget.MediaView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.utils.WritingUtils;
import com.ef.core.engage.ui.viewmodels.GapFillViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerResultObserver;
import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.utils.KeyBoardVisibilityMonitor;
import com.google.common.base.Preconditions;

import java.util.List;

import timber.log.Timber;

/**
 * The container is the GapFillTextView's AnswerResultObserver from onUpdate until detach, so
 * selection, idle and correctness events arrive here.
 */
public class GapFillViewContainer extends RelativeLayout implements AbstractWritingContainer<GapFillViewModel>, AnswerResultObserver {

    @BindView(R.id.text_content)
    GapFillTextView textView;
    @BindView(R.id.text_instruction)
    TextView instructionText;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.multichoice_message)
    TextView message;
    @BindView(R.id.message_parent)
    RelativeLayout messageParent;
    @BindView(R.id.textview_hint)
    TextView hint;
    @BindView(R.id.gapfill_text_parent)
    LinearLayout gapFillParent;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.media_view_parent)
    FrameLayout mediaViewParent;

    /**
     * Stays null until bindModel inflates the media component, so the pause, resume and dispose
     * calls skip it while null.
     */
    private MediaView mediaView;
    private NavigationActionListener navigationListener;
    private GapFillViewModel viewModel;
    /**
     * Built in the constructor and registered with KeyBoardVisibilityMonitor in bindModel; it
     * hides the next button while the keyboard is up.
     */
    private KeyBoardVisibilityMonitor.KeyBoardStateListener keyboardStateListener;
    /**
     * Created on the first showTipEffect that finds a hint line, added once to topLayout and
     * reused by later calls.
     */
    private View hintLineView;

    public GapFillViewContainer(Context context) {
        this(context, null);
    }

    /**
     * Alpha is reset to 1 so the 1000 ms fade always starts from opaque. At the end INVISIBLE
     * keeps the label's space, and lets showHint's visibility check fade it in again.
     */
    private void hideHint() {
        hint.setAlpha(1);
        hint.animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hint.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    /**
     * bringToFront draws the message box above its RelativeLayout siblings, which can overlap it.
     */
    private void showMessageParent() {
        messageParent.bringToFront();
        messageParent.setVisibility(VISIBLE);
        message.setVisibility(VISIBLE);
    }

    private void showHint() {
        // Only a hidden label is faded in, so repeated idle callbacks do not restart the
        // animation. The empty listener replaces hideHint's listener on the view's shared
        // animator, so this fade-in does not end by hiding the label.
        if (hint.getVisibility() != View.VISIBLE) {
            hint.setAlpha(0);
            hint.setVisibility(View.VISIBLE);
            hint.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    private void showMessage(String value) {
        showMessageParent();
        message.setText(value);
    }

    /**
     * Preconditions throws NullPointerException on a null model. The order matters: viewModel must
     * be set before setView and the later calls that read it.
     */
    @Override
    public void bindModel(GapFillViewModel model) throws IllegalStateException {
        Preconditions.checkNotNull(model);
        this.viewModel = model;
        this.hint.setText(model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GET_A_HINT));
        this.viewModel.setView(this);
        // The view's context must be an Activity; otherwise the cast throws ClassCastException.
        KeyBoardVisibilityMonitor.assistActivity((Activity) getContext(), keyboardStateListener);
        setAnswerCorrectionChecker(viewModel.getAnswerCorrectionChecker());
        instructionText.setText(model.getIntroduction());

        // In error-correction mode the message gets the correct answers found so far and the
        // option count. It stays hidden until showMessageParent runs.
        if (textView.isErrorCorrectionEnabled()) {
            message.setText(String.format(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_WORDS_FOUND_FORMAT), textView.retrieveCorrectAnswers(), model.getOptionSize()));
        }

        // inflate media view
        mediaView = WritingUtils.inflateMediaComponent(viewModel.getMediaViewModel(), mediaViewParent);
    }

    @Override
    public void clearWritingAnswer() {

    }

    /**
     * The hint task is rescheduled before the sweep. showTipEffect reads the hint line index, and
     * hideHint fades out the label that was tapped.
     */
    @OnClick(R.id.textview_hint)
    void onHintClicked() {
        textView.rescheduleHintTask();
        showTipEffect();
        hideHint();
    }

    /**
     * The button is disabled before notifying, so further taps cannot send onNext again until
     * onHandleAllAnswerCorrect enables it.
     */
    @OnClick(R.id.button_next)
    void onNextClick() {
        buttonNext.setEnabled(false);
        if (navigationListener != null) {
            navigationListener.onNext(false);
        }

    }

    /**
     * The layout is inflated into this view (attachToRoot true) before ButterKnife.bind, which
     * looks the bound views up in that hierarchy.
     */
    public GapFillViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.deprecated_fragment_activity_template_gap_fill, this, true);
        ButterKnife.bind(this);
        keyboardStateListener = new KeyBoardVisibilityMonitor.KeyBoardStateListener() {
            @Override
            public void onKeyboardHidden() {
                buttonNext.setVisibility(VISIBLE);
            }

            @Override
            public void onKeyboardVisible() {
                buttonNext.setVisibility(GONE);
            }
        };
    }

    /**
     * The next button follows the all-correct result. In error-correction mode a full result also
     * fades out the hint label.
     */
    @Override
    public void onHandleAllAnswerCorrect(boolean result) {
        buttonNext.setEnabled(result);
        if (result && textView.isErrorCorrectionEnabled()) {
            hideHint();
        }
    }

    /**
     * The message shows wordFound against countLimit only in error-correction mode. The offset
     * always goes to the model.
     */
    @Override
    public void onAnswerSelected(int wordFound, int offset, int countLimit) {
        if (textView.isErrorCorrectionEnabled()) {
            showMessage(String.format(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_WORDS_FOUND_FORMAT), wordFound, countLimit));
        }
        viewModel.updateFinishedAnswers(offset);
    }

    @Override
    public void onIdleState() {
        if (textView.isErrorCorrectionEnabled()) {
            showMessageParent();
            // A hint line index of -1 means the text view has no line to point at, so the hint
            // label stays hidden.
            if (textView.getHintLineIndex() != -1) {
                showHint();
            }
        }
    }

    @Override
    public void onAnswerCorrectForFirstTime(int correctOffset) {
        viewModel.countNewCorrectAnswer();
    }

    @Override
    public void onPause() {
        if (this.mediaView != null) {
            this.mediaView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.mediaView != null) {
            this.mediaView.onResume();
        }
    }

    /**
     * Needs bindModel first, since viewModel is read here. resetState runs before the observer and
     * data are set again, so a reload starts from a clean text view.
     */
    public void onUpdate(String instructionText, List<String[]> optionsWithAnswers) {
        textView.resetState();
        textView.setAnswerResultObserver(this);
        GapFillTextView.InputStyle style = viewModel.getInputStyle();
        textView.setInputStyle(style);
        try {
            // setDeletionString is static, so the label applies to every GapFillTextView. A bad
            // data source is logged and then rethrown to the caller.
            GapFillTextView.setDeletionString(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_DELETE_THIS_WORD));
            textView.setDataSource(optionsWithAnswers, instructionText);
        } catch (IllegalArgumentException e) {
            Timber.e(e.getMessage());
            throw e;
        }

        // In the popup input style the button reads as next. The other styles also get the model's
        // word-count limit and a get-feedback label.
        if (style.equals(GapFillTextView.InputStyle.POPUP_WINDOW)) {
            buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
        } else {
            textView.setWordCountMaxLimitation(viewModel.getWordNumMaxLimitation());
            buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GET_FEEDBACK));
        }
    }

    public void setAnswerCorrectionChecker(AnswerCorrectionChecker listener) {
        Preconditions.checkNotNull(listener);
        textView.setAnswerCorrectionChecker(listener);
    }

    @Override
    public void setNavigationActionListener(NavigationActionListener listener) {
        Preconditions.checkNotNull(listener);
        this.navigationListener = listener;
    }

    /**
     * Drops the navigation listener, disposes the keyboard monitor, model and media view, and
     * clears the text view's checker and observer. After that the text view holds no reference
     * back to this container.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.navigationListener = null;
        KeyBoardVisibilityMonitor.dispose();
        if (viewModel != null)
            viewModel.dispose();
        if (textView != null) {
            textView.setAnswerCorrectionChecker(null);
            textView.setAnswerResultObserver(null);
        }
        if (this.mediaView != null) {
            this.mediaView.onDispose();
        }
    }

    /**
     * Works only in error-correction mode with a hint line. It scrolls that line into view,
     * positions the bar on it, and 300 ms later sweeps the bar left to right over 1200 ms before
     * hiding it.
     */
    public void showTipEffect() {
        if (!this.textView.isErrorCorrectionEnabled()) {
            return;
        }

        // This is the scroll offset before any scrolling below. Both the bar's Y position and the
        // update listener's first delta are measured from it.
        final int scrollY = this.textView.getScrollY();

        final int lineHeight = this.textView.getLineHeight();
        final int hintLineIndex = this.textView.getHintLineIndex();

        if (hintLineIndex == -1) {
            Timber.d("No more visible line could be located as a hint.");
            return;
        }
        if (hintLineView == null) {
            Drawable hintBackground = ContextCompat.getDrawable(getContext(), R.drawable.correction_hint_background);
            hintLineView = new View(getContext());
            hintLineView.setBackground(hintBackground);
            // The bar is 250 px wide and one line high minus the extra line spacing, so it covers
            // the glyphs and not the gap between lines.
            topLayout.addView(hintLineView, 250, (int) (lineHeight - this.textView.getLineSpacingExtra()));
        }

        final int lastVisibleLineNumber = this.textView.getLastVisibleLineNumber();
        final int firstVisibleLineNumber = this.textView.getFirstVisibleLineNumber();
        int lineCount = this.textView.getLineCount();
        // Content height is estimated as lines times line height; for example, 20 lines of 40 px
        // give 800.
        final int maxScrollY = lineCount * lineHeight;

        // The hint is at or below the last visible line, so scroll down to bring it two lines past
        // that line. For example, last visible 10, hint 12 and line height 40 give (12-10+2)*40 =
        // 160 px.
        if (lastVisibleLineNumber <= hintLineIndex) {
            int scrollByLength = (hintLineIndex - lastVisibleLineNumber + 2) * lineHeight;

            // The scroll is clamped at the content end. With height 400, scrollY 300, a 160 px
            // scroll and max 800, the 860 exceeds 800, so the scroll is 800-400-300 plus top and
            // bottom padding.
            if ((this.textView.getHeight() + scrollY + scrollByLength) > maxScrollY) {
                // near the end of the text: scroll only as far as the content allows to prevent 'over scrolling'.
                this.textView.scrollBy(0, maxScrollY - this.textView.getHeight() - scrollY + this.textView.getPaddingTop() + this.textView.getPaddingBottom());
            } else {
                this.textView.scrollBy(0, scrollByLength);
            }
        } else if (hintLineIndex <= firstVisibleLineNumber) {
            int scrollByLength = (firstVisibleLineNumber - hintLineIndex + 2) * lineHeight;

            if (scrollByLength > scrollY) {
                this.textView.scrollBy(0, -scrollY);
            } else {
                this.textView.scrollBy(0, -scrollByLength);
            }
        }

        // An earlier sweep left the bar at alpha 0 and GONE. It is made opaque again but kept
        // invisible until the animation checks whether its line is on screen.
        hintLineView.setAlpha(1.0f);
        hintLineView.setVisibility(View.INVISIBLE);
        hintLineView.setX(this.textView.getLeft() + this.textView.getPaddingLeft());
        int relativeTop = gapFillParent.getTop() + this.textView.getTop();
        hintLineView.setY(relativeTop + lineHeight * hintLineIndex + this.textView.getPaddingTop() - scrollY);

        hintLineView.postDelayed(new Runnable() {
            // The bar is shown only while the hint line lies within the first to last visible
            // lines, inclusive.
            private void updateHintLineVisibility() {
                int lastVisibleLineNumber = GapFillViewContainer.this.textView.getLastVisibleLineNumber();
                int firstVisibleLineNumber = GapFillViewContainer.this.textView.getFirstVisibleLineNumber();
                if (lastVisibleLineNumber >= hintLineIndex && hintLineIndex >= firstVisibleLineNumber) {
                    hintLineView.setVisibility(View.VISIBLE);
                } else {
                    hintLineView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void run() {
                // The sweep ends at the text width minus the bar width (600-250 = 350 for a 600 px
                // text view). It starts at the text view's left padding edge inside the parent.
                int endPositionX = GapFillViewContainer.this.textView.getWidth() - hintLineView.getWidth();
                float fromX = gapFillParent.getX() + GapFillViewContainer.this.textView.getLeft() + GapFillViewContainer.this.textView.getPaddingLeft();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(hintLineView, "translationX", fromX, endPositionX);
                objectAnimator.setDuration(1200);
                objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // Starts at the pre-scroll offset, so the first update shifts the bar by the
                    // whole scroll made above. A 160 px downward scroll moves the bar up 160 px.
                    int lastScrollY = scrollY;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        updateHintLineVisibility();
                        // The difference is positive when the text scrolls back up. The bar moves
                        // by it so it stays on its line while the user scrolls during the sweep.
                        int scrollDelta = lastScrollY - GapFillViewContainer.this.textView.getScrollY();
                        if (scrollDelta > 0) {
                            hintLineView.setTranslationY(hintLineView.getTranslationY() + scrollDelta);
                        } else {
                            hintLineView.setTranslationY(hintLineView.getTranslationY() + scrollDelta);
                        }
                        lastScrollY = GapFillViewContainer.this.textView.getScrollY();
                    }
                });
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Alpha 0 and GONE hide the bar until the next showTipEffect resets both.
                        hintLineView.setAlpha(0);
                        hintLineView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        updateHintLineVisibility();
                    }
                });
                objectAnimator.start();
            }
        }, 300);
    }
}
