/*
 * Splits a text at its gaps, shows each gap as an underlined clickable span holding its answer or
 * a placeholder, and collects answers through a chooser dialog or an editor dialog. setDataSource
 * must come first: it fills the parallel lists segments, answers and answeredCorrectly, where
 * answers and answeredCorrectly hold one entry per gap, one fewer than segments. Each answer goes
 * through setAnswer, which updates the lists, rebuilds the whole text and reports counts and
 * completion to the observer. The idle task is reposted on data load, on each tap and on each
 * answer, so it fires only after ten seconds without any of these.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerResultObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text with gaps (runs of five or more underscores) that the learner fills in. A tap on a gap
 * offers the gap's options in a popup (POPUP_WINDOW) or an editor field (EDITOR_TEXT). Every
 * answer is checked with the AnswerCorrectionChecker and reported to the AnswerResultObserver;
 * after a pause without input the observer is told the view is idle, so it can show a hint.
 */
public class GapFillTextView extends AppCompatTextView {

    public enum InputStyle {
        EDITOR_TEXT,
        POPUP_WINDOW
    }

    /**
     * Regex for a gap: five or more underscores in a row, so shorter runs stay ordinary text.
     */
    private static final String PATTERN_BLANK = "_{5,}";
    /**
     * Placeholder drawn for an empty gap; its length also counts when getHintLineIndex walks the
     * rendered offsets.
     */
    private static final String EMPTY_GAP = "_____";
    /**
     * Ten seconds of no data load, tap or answer before the observer hears onIdleState.
     */
    private static final long IDLE_DELAY_MS = 10000;

    /**
     * Static, so a value set once applies to every instance.
     */
    private static String deletionString = "";

    private InputStyle inputStyle = InputStyle.POPUP_WINDOW;
    /**
     * Text between gaps: for n gaps there are n + 1 entries, and the first or last may be empty.
     */
    private final List<String> segments = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    /**
     * Per gap, whether the current answer counts as done for the hint line; setAnswer decides this
     * per input style.
     */
    private final List<Boolean> answeredCorrectly = new ArrayList<>();
    /**
     * One entry per gap; only String[] entries are used as choice lists by askAnswer.
     */
    private List<?> options = new ArrayList<>();
    private AnswerResultObserver answerResultObserver;
    private AnswerCorrectionChecker answerCorrectionChecker;
    private boolean reviewMode;
    /**
     * Cap on the words of the whole filled text when typing in the editor; unlimited by default.
     */
    private int wordCountMaxLimitation = Integer.MAX_VALUE;
    private String editorHint = "";
    private String editorWarningMsg = "";
    private String editorConfirmText = "OK";
    private final Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            if (answerResultObserver != null) {
                answerResultObserver.onIdleState();
            }
        }
    };

    public GapFillTextView(Context context) {
        this(context, null);
    }

    public GapFillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The label of the popup entry that empties a filled gap, shared by all instances.
     */
    public static void setDeletionString(String deletion) {
        deletionString = deletion;
    }

    public void setInputStyle(InputStyle inputStyle) {
        this.inputStyle = inputStyle;
    }

    public void setEditorHint(String editorHint) {
        this.editorHint = editorHint;
    }

    public void setEditorWarningMsg(String editorWarningMsg) {
        this.editorWarningMsg = editorWarningMsg;
    }

    public void setEditorConfirmText(String editorConfirmText) {
        this.editorConfirmText = editorConfirmText;
    }

    public void setWordCountMaxLimitation(int wordCountMaxLimitation) {
        this.wordCountMaxLimitation = wordCountMaxLimitation;
    }

    public void setReviewMode(boolean reviewMode) {
        this.reviewMode = reviewMode;
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    public void setAnswerResultObserver(AnswerResultObserver answerResultObserver) {
        this.answerResultObserver = answerResultObserver;
    }

    public void setAnswerCorrectionChecker(AnswerCorrectionChecker answerCorrectionChecker) {
        this.answerCorrectionChecker = answerCorrectionChecker;
    }

    /**
     * Only answers chosen from options can be right or wrong; free text is not corrected.
     */
    public boolean isErrorCorrectionEnabled() {
        return inputStyle == InputStyle.POPUP_WINDOW;
    }

    /**
     * Shows text with its gaps empty. options holds, per gap, the String[] of words to choose
     * from (POPUP_WINDOW); it may be empty for free input.
     */
    public void setDataSource(List<?> options, String text) {
        if (text == null) {
            throw new IllegalArgumentException("Gap fill text is missing");
        }
        this.options = options == null ? new ArrayList<>() : options;
        segments.clear();
        // Limit -1 keeps trailing empty strings, so a gap at the very end still gets a segment
        // after it: "I _____ go _____" splits into "I ", " go " and "", giving two gaps.
        segments.addAll(Arrays.asList(text.split(PATTERN_BLANK, -1)));
        answers.clear();
        answeredCorrectly.clear();
        // One answer slot per gap, that is segments minus one.
        for (int i = 0; i < segments.size() - 1; i++) {
            answers.add("");
            answeredCorrectly.add(false);
        }
        render();
        rescheduleHintTask();
    }

    public void resetState() {
        // Cancels a pending idle callback so the observer is not told of idleness for text that
        // has been cleared.
        removeCallbacks(idleTask);
        segments.clear();
        answers.clear();
        answeredCorrectly.clear();
        scrollTo(0, 0);
        setText("");
    }

    public void rescheduleHintTask() {
        removeCallbacks(idleTask);
        if (!reviewMode) {
            postDelayed(idleTask, IDLE_DELAY_MS);
        }
    }

    public int retrieveCorrectAnswers() {
        // Counting is left to the checker; without one, no answer counts as correct.
        return answerCorrectionChecker == null ? 0 : answerCorrectionChecker.retrieveCorrectAnswers(answers);
    }

    /**
     * The text with every gap replaced by its answer.
     */
    public String getFormattedFullText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            builder.append(segments.get(i));
            // The last segment has no gap after it, so only the first answers.size() segments get
            // an answer appended.
            if (i < answers.size()) {
                builder.append(answers.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * The line of the first gap that is still empty or wrong, or -1 when there is none.
     */
    public int getHintLineIndex() {
        Layout layout = getLayout();
        if (layout == null) {
            return -1;
        }
        // Offsets must match the text built by render, where an empty gap shows EMPTY_GAP, so the
        // walk adds displayedAnswer lengths rather than raw answers. Example: segments "Hi " and "
        // there", gap 0 not done, gives offset 3 and the line holding that character.
        int offset = 0;
        for (int i = 0; i < answers.size(); i++) {
            offset += segments.get(i).length();
            if (!answeredCorrectly.get(i)) {
                return layout.getLineForOffset(offset);
            }
            offset += displayedAnswer(i).length();
        }
        return -1;
    }

    public int getFirstVisibleLineNumber() {
        Layout layout = getLayout();
        // Maps the current scroll position to the line at the top edge of the view.
        return layout == null ? 0 : layout.getLineForVertical(getScrollY());
    }

    public int getLastVisibleLineNumber() {
        Layout layout = getLayout();
        // The bottom edge is the scroll position plus the height inside the padding.
        return layout == null ? 0 : layout.getLineForVertical(getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom());
    }

    private String displayedAnswer(int gap) {
        return answers.get(gap).isEmpty() ? EMPTY_GAP : answers.get(gap);
    }

    private void render() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            builder.append(segments.get(i));
            // Each segment except the last is followed by its gap's clickable span.
            if (i < answers.size()) {
                // Copy of the index for the span's click handler, one per gap.
                final int gap = i;
                int start = builder.length();
                builder.append(displayedAnswer(i));
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!reviewMode) {
                            // In review mode taps on gaps do nothing.
                            askAnswer(gap);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        // Every gap is underlined, whether empty or filled.
                        paint.setUnderlineText(true);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    private void askAnswer(final int gap) {
        // A tap counts as activity and restarts the idle countdown.
        rescheduleHintTask();
        // The chooser needs a String[] for this gap; without one the editor is used even in
        // POPUP_WINDOW style.
        if (inputStyle == InputStyle.POPUP_WINDOW && gap < options.size() && options.get(gap) instanceof String[]) {
            final String[] words = (String[]) options.get(gap);
            final boolean filled = !answers.get(gap).isEmpty();
            // A filled gap gets one extra item, the deletion label, at the end; picking it (which
            // equals words.length) stores an empty answer and so empties the gap.
            String[] items = filled ? Arrays.copyOf(words, words.length + 1) : words;
            if (filled) {
                items[words.length] = deletionString;
            }
            new AlertDialog.Builder(getContext())
                    .setItems(items, (dialog, which) -> setAnswer(gap, which < words.length ? words[which] : ""))
                    .show();
        } else {
            final EditText editor = new EditText(getContext());
            editor.setHint(editorHint);
            editor.setText(answers.get(gap));
            final AlertDialog editorDialog = new AlertDialog.Builder(getContext())
                    .setView(editor)
                    .setPositiveButton(editorConfirmText, null)
                    .show();
            // The positive button's listener is set after show() so that a click over the word
            // limit can return and keep the dialog open; a listener given to the builder would
            // close it.
            editorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                        String answer = editor.getText().toString().trim();
                        // Words the whole text would have with the new answer: the full text's
                        // count minus the old answer's plus the new one's. Example: 20 words in
                        // all, old answer 2, new answer 5 gives 23; with a limit of 22 the warning
                        // shows and nothing is stored.
                        if (countWords(getFormattedFullText()) - countWords(answers.get(gap)) + countWords(answer) > wordCountMaxLimitation) {
                            editor.setError(editorWarningMsg);
                            return;
                        }
                        setAnswer(gap, answer);
                        editorDialog.dismiss();
                    });
        }
    }

    private static int countWords(String text) {
        String trimmed = text.trim();
        // Splits on runs of whitespace; a blank string counts as zero words.
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    private void setAnswer(int gap, String answer) {
        answers.set(gap, answer);
        boolean correct = answerCorrectionChecker != null && answerCorrectionChecker.isAnswerCorrect(gap, answer);
        // The first-time event fires only when the gap was not already marked done, so choosing
        // the same right word again does not repeat it.
        if (correct && !answeredCorrectly.get(gap) && answerResultObserver != null) {
            answerResultObserver.onAnswerCorrectForFirstTime(gap);
        }
        // Outside POPUP_WINDOW style any non-empty answer marks the gap done, so the hint line
        // skips it; in POPUP_WINDOW only a correct answer does.
        answeredCorrectly.set(gap, correct || (!isErrorCorrectionEnabled() && !answer.isEmpty()));
        render();
        if (answerResultObserver != null) {
            // Counts non-empty answers whether right or wrong.
            int finished = 0;
            for (String each : answers) {
                if (!each.isEmpty()) {
                    finished++;
                }
            }
            answerResultObserver.onAnswerSelected(retrieveCorrectAnswers(), finished, answers.size());
            // Once every gap holds an answer, reports whether all are right; with no checker it
            // reports true.
            if (finished == answers.size()) {
                answerResultObserver.onHandleAllAnswerCorrect(answerCorrectionChecker == null || answerCorrectionChecker.allAnswerCorrect(answers));
            }
        }
        // An answer counts as activity and restarts the idle countdown.
        rescheduleHintTask();
    }
}
