/*
 * Shows a teacher's feedback on one writing activity, read from the stored writing record whose id
 * comes in the intent. createView runs in a fixed order: action bar, view binding, initFeedback to
 * load the feedback, initLessonInfo to fill the header and parse the correction markup into
 * colored, clickable spans, then setTeacherInputs to flatten the paragraphs' teacher inputs into
 * one list. Each clickable span holds an index into that list; tapping it opens a popup at the
 * touch point. Retry returns WRITING_RESULT when the writing did not pass.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.fragment.WritingFragment;
import com.ef.core.engage.deprecatedui.screens.widget.TriangleView;
import com.ef.core.engage.execution.constants.EngageConstants;
import com.ef.core.engage.utils.Utils;
import com.ef.efekta.baas.retrofit.model.request.WritingActivityAnswer;
import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WritingFeedbackActivity extends BaseSimpleActivity implements PopupWindow.OnDismissListener {

    /**
     * Correction type codes as sent in each teacher input. AS and RS make the parsers add "|"
     * placeholders, DD adds a strikethrough, and each code picks a translated title in
     * CorrectionClickEvent.
     */
    private static final String ARTICLE = "AR";
    private static final String NO_SUCH_WORD = "NSW";
    private static final String PLURAL = "PL";
    private static final String SINGULAR = "SI";
    private static final String POSSESSIVE = "PO";
    private static final String SPELLING = "SP";
    private static final String PUNCTUATION = "PU";
    private static final String VERB_TENSE = "VT";
    private static final String AGREEMENT = "AG";
    private static final String MISSING_WORD = "MW";
    private static final String WORD_ORDER = "WO";
    private static final String EXPRESSION_IDIOM = "EX";
    private static final String COMBINE_SENTENCES = "CO";
    private static final String DELETE = "DD";
    private static final String CAPITALISATION = "CC";
    private static final String UNCLEAR_MEANING = "UM";
    private static final String ADD_SPACE = "AS";
    private static final String REMOVE_SPACE = "RS";
    private static final String WORD_CHOICE = "WC";
    private static final String NEW_SENTENCE = "NS";
    private static final String PREPOSITION = "PR";

    /**
     * Converts the feedback's last modified time from seconds to milliseconds.
     */
    private static final int MILLI_SECONDS_TIMES = 1000;

    /**
     * The whole corrections text with the spans of every paragraph, kept so that onDismiss can set
     * it again.
     */
    private SpannableStringBuilder spannedCorrections;
    private PopupWindow correctionPopup;
    /**
     * Running index of clickable spans across all paragraphs, advanced by setClickableText.
     * teacherInputs is filled in the same paragraph order, so span n opens teacherInputs[n].
     */
    private int correctionCount = 0;
    private Feedback feedback;
    /**
     * Raw screen coordinates of the last finger lift on the corrections text.
     * TouchPositionMovementMethod writes them before the span's click runs.
     */
    private int touchX;
    private int touchY;

    @BindView(R.id.feedback_info_topic_title) TextView feedbackTopicTitle;
    @BindView(R.id.feedback_info_topic_content) TextView feedbackTopicContent;
    @BindView(R.id.feedback_info_notes_title) TextView feedbackNotesTitle;
    @BindView(R.id.lesson_info_number) TextView lessonNumber;
    @BindView(R.id.lesson_info_title) TextView lessonTitle;
    @BindView(R.id.lesson_info_author) TextView lessonAuthor;
    @BindView(R.id.lesson_info_calender) TextView lessonCalender;
    @BindView(R.id.lesson_info_score_literal) TextView lessonScoreLiteral;
    @BindView(R.id.lesson_info_score_number) TextView lessonScore;
    @BindView(R.id.feedback_info_notes_content) TextView feedbackNotesContent;
    @BindView(R.id.feedback_info_corrections_title) TextView feedbackCorrectionsTitle;
    @BindView(R.id.feedback_info_corrections_hint) TextView feedbackCorrectionsHint;
    @BindView(R.id.feedback_info_corrections_content) TextView feedbackCorrectionsContent;
    @BindView(R.id.retry_button) Button retryButton;
    @BindView(R.id.image_star_1) ImageView lessonStar1;
    @BindView(R.id.image_star_2) ImageView lessonStar2;
    @BindView(R.id.image_star_3) ImageView lessonStar3;

    /**
     * The teacher inputs of every paragraph of the first prompt, in paragraph order; a paragraph
     * with null inputs adds nothing.
     */
    List<WritingActivityAnswer.TeacherInput> teacherInputs = new ArrayList<>();
    private boolean fromGapFill;

    /**
     * Builds the "last modified" label by comparing the record's day with today and yesterday as
     * yyyy-MM-dd strings in the default time zone. The result is the today text plus HH:mm, the
     * yesterday text plus HH:mm, or "MM/dd HH:mm " with a trailing space. For example, a record
     * from yesterday at 21:40 reads as the yesterday text followed by 21:40. Any formatting
     * exception leaves the empty string.
     */
    private String getDateString() {
        String dateString = "";
        // The long cast makes the multiplication run in long, so a seconds value is not cut off at
        // int range.
        long dateInMilliSeconds = feedback.getLastModifiedTime() * (long) MILLI_SECONDS_TIMES;
        String todayString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TODAY);
        String yesterdayString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YESTERDAY);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            String dateInFormat = simpleDateFormat.format(dateInMilliSeconds);

            Date date = new Date(dateInMilliSeconds);

            Calendar c = Calendar.getInstance();
            String todayDate = simpleDateFormat.format(c.getTime());

            // Calendar.add rolls over months and years, so on the 1st the previous day is the last
            // day of the prior month.
            c.add(Calendar.DATE, -1);
            String yesterday = simpleDateFormat.format(c.getTime());

            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String time = simpleDateFormat.format(date);

            if (dateInFormat.equals(todayDate)) {
                dateString = todayString + " " + time;
            } else if (dateInFormat.equals(yesterday)) {
                dateString = yesterdayString + " " + time;
            } else {
                simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
                dateString = simpleDateFormat.format(date) + " ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Needs the views bound and feedback set by initFeedback. Only the first prompt's paragraphs
     * are parsed.
     */
    private void initLessonInfo() {

        lessonNumber.setText(feedback.getMainTitle());
        lessonTitle.setText(feedback.getSubTitle());
        lessonAuthor.setText(feedback.getTeacher());

        lessonCalender.setText(getDateString());
        lessonScore.setText(String.valueOf(feedback.getOverview().getScore()));

        // setProgressResult lights images only for 1, 2 or 3 stars; any other count leaves the
        // layout's images as they are.
        int numberOfStars = EngageConstants.scoreToStars(feedback.getOverview().getScore());
        setProgressResult(numberOfStars);

        lessonScoreLiteral.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is consumed by returning true. Only a lift at or right of the view's
                // right edge, less its total right padding, opens the star info dialog.
                if (event.getAction() == MotionEvent.ACTION_UP)
                if (event.getRawX() >= (lessonScoreLiteral.getRight() - lessonScoreLiteral.getTotalPaddingRight())) {
                    showScoreStarInfoPopup();
                }

                return true;
            }
        });

        feedbackTopicTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOPIC));
        feedbackTopicContent.setText(feedback.getTopic().getTopicDescription());
        feedbackNotesTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TEACHER_NOTE));
        feedbackNotesContent.setText(feedback.getOverview().getTeacherNotes());
        feedbackCorrectionsTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CORRECTION));

        feedbackCorrectionsHint.setText("Hint: tap red words to see the teacher corrections.");

        spannedCorrections = new SpannableStringBuilder();
        List<WritingActivityAnswer.Prompt> prompts = feedback.getPrompts();

        // Each paragraph gets its own parser, so its span offsets start at 0 in that paragraph's
        // builder. Appending it to spannedCorrections carries the spans along at the new offset,
        // and a blank line separates paragraphs.
        for (WritingActivityAnswer.ParagraphComponent paragraphComponent : prompts.get(0).getParagraphes()) {
            AbstractWritingFeedbackParser parser  = createParser();
            parser.parseParagraph(paragraphComponent);
            spannedCorrections.append(parser.getParsedString());
            spannedCorrections.append("\n\n");

        }
        feedbackCorrectionsContent.setText(spannedCorrections);
        // The custom movement method records the touch point and lets LinkMovementMethod dispatch
        // the span click.
        feedbackCorrectionsContent.setMovementMethod(new TouchPositionMovementMethod());

        retryButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY));
        // Retry appears only when the status is NotPassed.
        retryButton.setVisibility(feedback.getStatus() == Status.NotPassed ? View.VISIBLE : View.GONE);
    }


    private AbstractWritingFeedbackParser createParser() {
        // Gap-fill feedback gets SectionMarkupParser's black, green and red colors. Other feedback
        // gets GrayTextParser, which grays out paragraphs without markup.
        return fromGapFill ? new SectionMarkupParser(): new GrayTextParser();
    }

    /**
     * Runs after initLessonInfo, but spans read teacherInputs only when tapped, so the list is
     * full before any tap.
     */
    private void setTeacherInputs() {
        for (WritingActivityAnswer.ParagraphComponent paragraphComponent : feedback.getPrompts().get(0).getParagraphes()) {
            if (paragraphComponent.getTeacherInputs() != null) {
                teacherInputs.addAll(paragraphComponent.getTeacherInputs());
            }
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_writing_feedback);
        initActionBar();
        ButterKnife.bind(this);
        initFeedback();
        initLessonInfo();
        setTeacherInputs();
    }

    /**
     * Replaces the action bar title with a custom view holding the translated teacher feedback
     * title. Does nothing when there is no action bar.
     */
    protected void initActionBar() {
        final ActionBar actionbar = getSupportActionBar();
        if (actionbar == null)
            return;

        actionbar.setHomeButtonEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle("");

        View v = getLayoutInflater().inflate(R.layout.deprecated_view_custom_actionbar_webview, null);

        final TextView titleTextView = v.findViewById(R.id.titleTextView);
        titleTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TEACHER_FEEDBACK));

        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(v);
    }

    protected void initFeedback() {
        int currentLessonId;

        Intent intent = getIntent();
        // The id is -1 when the extra is missing. feedback stays null when no record comes back
        // for the id.
        currentLessonId = intent.getIntExtra("Current_Activity_Id", -1);
        fromGapFill = intent.getBooleanExtra("From_Gap_FIll", false);

        List<Integer> lessonIdList = new ArrayList<>();
        lessonIdList.add(currentLessonId);
        List<WritingRecord> records = EFDroidApp.get().getDomainProvider().getProgressService().getWritingRecords(lessonIdList);
        if (records != null && !records.isEmpty()) {
            feedback = records.get(0).getFeedback();
        }
    }

    @OnClick(R.id.retry_button)
    void onClick(View v) {
        // Tells the caller to retry the writing, using the result code from WritingFragment.
        setResult(WritingFragment.WRITING_RESULT);
        finish();
    }

    @Override
    public void onDismiss() {
        // Setting the text again rebuilds the view's buffer from spannedCorrections, which drops
        // any selection the link movement left on the tapped span.
        feedbackCorrectionsContent.setText(spannedCorrections);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                // Up finishes the screen; other menu items are not handled here and return false.
                finish();
                return super.onOptionsItemSelected(item);
            }

        }

        return false;
    }

    /**
     * Stars are only turned on: case N lights the first N images.
     */
    public void setProgressResult(int numberOfStars) {
        switch (numberOfStars) {
            case 1:
                lessonStar1.setImageResource(R.drawable.ic_star_celebration);
                break;
            case 2:
                lessonStar1.setImageResource(R.drawable.ic_star_celebration);
                lessonStar2.setImageResource(R.drawable.ic_star_celebration);
                break;
            case 3:
                lessonStar1.setImageResource(R.drawable.ic_star_celebration);
                lessonStar2.setImageResource(R.drawable.ic_star_celebration);
                lessonStar3.setImageResource(R.drawable.ic_star_celebration);
                break;
        }
    }

    public void showScoreStarInfoPopup() {

        // Inflated without a parent; the alert component shows it with one translated button.
        View dialog = LayoutInflater.from(this).inflate(R.layout.deprecated_view_score_rating_info, null);

        String gotIt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);

        getAlertMessageComponent().showCustomDialogWithOneButton(dialog, gotIt, null);
    }

    private class TouchPositionMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Recorded before super, so the span click that LinkMovementMethod dispatches on
                // this lift reads this tap's position.
                touchX = Float.valueOf(event.getRawX()).intValue();
                touchY = Float.valueOf(event.getRawY()).intValue();
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Base of the two markup parsers; one instance handles one paragraph. Braces never reach the
     * output: text between them is appended character by character while end tracks the builder's
     * length. Color, click and strikethrough spans are set over [start, end) ranges as sections
     * open and close.
     */
    public abstract class AbstractWritingFeedbackParser {
        protected static final String LEFT_BRACKET = "{";
        protected static final String RIGHT_BRACKET = "}";
        protected static final String SPACE_HOLDER = "|";
        private final int grayColor = ContextCompat.getColor(WritingFeedbackActivity.this, R.color.grayColor);
        private final int blackColor = ContextCompat.getColor(WritingFeedbackActivity.this, R.color.blackColor);
        private final int redColor = ContextCompat.getColor(WritingFeedbackActivity.this, R.color.sp_red);
        private final int greenColor = ContextCompat.getColor(WritingFeedbackActivity.this, R.color.sp_greenText);
        protected SpannableStringBuilder spannableString;

        public AbstractWritingFeedbackParser() {
            spannableString = new SpannableStringBuilder("");
        }

        /**
         * For AS and RS, appends "|" and returns 1 so the caller keeps end equal to the builder's
         * length. It is called at both the opening and the closing brace of a mistake section, so
         * an empty add-space section still shows a tappable "||".
         */
        protected int addSpaceHolderIfNeeded(String correctionType) {
            if (isSpaceCorrection(correctionType)) {
                spannableString.append(SPACE_HOLDER);
                return 1;
            }
            return 0;
        }

        /**
         * The index is the paragraph-local count, not the activity-wide one. Each mistake section
         * needs a teacher input at that position in its own paragraph, or get throws.
         */
        protected String getCorrectionType(WritingActivityAnswer.ParagraphComponent paragraphComponent, int correctionCount) {
            return paragraphComponent.getTeacherInputs().get(correctionCount).getType();
        }

        public abstract AbstractWritingFeedbackParser parseParagraph(WritingActivityAnswer.ParagraphComponent paragraphComponent);

        public SpannableStringBuilder getParsedString() {
            return spannableString;
        }

        protected boolean isSpaceCorrection(String correctionType) {
            return correctionType.equals(ADD_SPACE) ||
                    correctionType.equals(REMOVE_SPACE);
        }

        protected void setBlackText(int start, int end) {
            spannableString.setSpan(new ForegroundColorSpan(blackColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void setClickableText(int start, int end) {
            // Uses and advances the activity's correctionCount, which is not reset between
            // paragraphs.
            spannableString.setSpan(new CorrectionClickEvent(correctionCount++), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void setDeletingText(int start, int end) {
            spannableString.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void setGrayText(int start, int end) {
            spannableString.setSpan(new ForegroundColorSpan(grayColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void setGreenText(int start, int end) {
            spannableString.setSpan(new ForegroundColorSpan(greenColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void setRedText(int start, int end) {
            spannableString.setSpan(new ForegroundColorSpan(redColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Use in standard feedback.
     */
    private class GrayTextParser extends AbstractWritingFeedbackParser {
        /**
         * Depth 1 is correct text (black) and depth 2 is a mistake (red and clickable). Text at
         * depth 0 gets no color span.
         */
        private static final int NORMAL_SECTION = 1;
        private static final int CORRECTION_SECTION = 2;

        @Override
        public AbstractWritingFeedbackParser parseParagraph(WritingActivityAnswer.ParagraphComponent paragraphComponent) {
            // A paragraph that does not start with "{" is shown as plain gray text.
            if (!paragraphComponent.getText().startsWith(LEFT_BRACKET)) {
                appendPlainParagraph(paragraphComponent);
            } else {
                parseCorrectionParagraph(paragraphComponent);
            }
            return this;
        }

        private void parseCorrectionParagraph(WritingActivityAnswer.ParagraphComponent paragraphComponent) {
            int start = 0;
            int end = 0;
            int nestedDepth = 0;
            int correctionCount = 0;
            for (int i = 0; i < paragraphComponent.getText().length(); i++) {
                String currentChar = paragraphComponent.getText().substring(i, i + 1);
                if (currentChar.equals(LEFT_BRACKET)) {
                    nestedDepth++;
                    if (isMistakeSection(nestedDepth)) {
                        setBlackText(start, end);
                        start = end;
                        // Peeks at the type without advancing the local count; the closing brace
                        // advances it.
                        end += addSpaceHolderIfNeeded(getCorrectionType(paragraphComponent, correctionCount));
                        continue;
                    }
                    start = end;
                    continue;
                }

                if (currentChar.equals(RIGHT_BRACKET)) {
                    if (isMistakeSection(nestedDepth)) {
                        String correctionType = getCorrectionType(paragraphComponent, correctionCount++);
                        end += addSpaceHolderIfNeeded(correctionType);
                        setClickableText(start, end);
                        setRedText(start, end);
                        if (correctionType.equals(DELETE)) {
                            setDeletingText(start, end);
                        }
                    } else if (isCorrectSection(nestedDepth)) {
                        setBlackText(start, end);
                    }
                    start = end;
                    nestedDepth--;
                } else {
                    // Only non-brace characters reach the output, so end always equals the
                    // builder's length.
                    end++;
                    spannableString.append(currentChar);
                }
            }
        }

        private void appendPlainParagraph(WritingActivityAnswer.ParagraphComponent paragraphComponent) {
            spannableString.append(paragraphComponent.getText());
            // The gray range 0..length covers the whole paragraph, since this parser's builder
            // starts empty.
            setGrayText(0, paragraphComponent.getText().length());
        }

        private boolean isCorrectSection(int nestedDepth) {
            return nestedDepth == NORMAL_SECTION;
        }

        private boolean isMistakeSection(int nestedDepth) {
            return nestedDepth == CORRECTION_SECTION;
        }
    }

    /**
     * Use in gap fill feedback.
     */
    private class SectionMarkupParser extends AbstractWritingFeedbackParser {
        /**
         * In gap-fill text, depth 0 is black, depth 1 green, and depth 2 red and clickable.
         */
        private static final int CORRECT_SECTION = 1;
        private static final int MISTAKE_SECTION = 2;

        @Override
        public AbstractWritingFeedbackParser parseParagraph(WritingActivityAnswer.ParagraphComponent paragraphComponent) {
            // Example with one SP input: "He {{go}es} home." gives "He goes home.". "He " (0..3)
            // turns black at the first "{"; "go" (3..5) turns red and clickable at the inner "}";
            // "es" (5..7) turns green at the outer "}"; the trailing " home." (7..13) turns black
            // at the last character.
            int start = 0;
            int end = 0;
            int nestedDepth = 0;
            int correctionCount = 0;
            for (int i = 0; i < paragraphComponent.getText().length(); i++) {
                String currentChar = paragraphComponent.getText().substring(i, i + 1);
                if (currentChar.equals(LEFT_BRACKET)) {
                    nestedDepth++;
                    if(isCorrectSection(nestedDepth)) {
                        setBlackText(start, end);
                    } else  if(isMistakeSection(nestedDepth)){
                        setGreenText(start, end);
                        start = end;
                        end += addSpaceHolderIfNeeded(getCorrectionType(paragraphComponent, correctionCount));
                        continue;
                    }
                    start = end;
                    continue;
                }

                if (currentChar.equals(RIGHT_BRACKET)) {
                    if (isMistakeSection(nestedDepth)) {
                        String correctionType = getCorrectionType(paragraphComponent, correctionCount++);
                        end += addSpaceHolderIfNeeded(correctionType);
                        setClickableText(start, end);
                        setRedText(start, end);
                        if (correctionType.equals(DELETE)) {
                            setDeletingText(start, end);
                        }
                    } else  if (isCorrectSection(nestedDepth)) {
                        setGreenText(start, end);
                    }
                    start = end;
                    nestedDepth--;
                } else {
                    end++;
                    spannableString.append(currentChar);
                    // Text after the last closing brace is never closed by a brace, so it is
                    // colored black here.
                    if (isLastCharacter(i, paragraphComponent))
                        setBlackText(start, end);
                }
            }

            return this;
        }

        private boolean isLastCharacter(int i, WritingActivityAnswer.ParagraphComponent paragraphComponent) {
            return i == paragraphComponent.getText().length() - 1;
        }

        private boolean isCorrectSection(int nestedDepth) {
            return nestedDepth == CORRECT_SECTION;
        }

        private boolean isMistakeSection(int nestedDepth) {
            return nestedDepth == MISTAKE_SECTION;
        }

    }

    /**
     * Click span for one correction; correctionIndex points into the activity's flattened
     * teacherInputs.
     */
    public class CorrectionClickEvent extends ClickableSpan {

        private static final String CORRECT_TYPE_SPLIT = ":";
        private static final String SPACE_AFTER_SPLIT = " ";

        private int correctionIndex = -1;

        public CorrectionClickEvent(int correctionIndex) {
            this.correctionIndex = correctionIndex;
        }

        /**
         * Maps a type code to its translated title; an empty, null or unknown code gives "".
         */
        private String getCorrectionTitle(String type) {

            String title = "";
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(AGREEMENT)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_AG);
                } else if (type.equals(ARTICLE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_AR);
                } else if (type.equals(ADD_SPACE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_AS);
                } else if (type.equals(CAPITALISATION)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_CC);
                } else if (type.equals(COMBINE_SENTENCES)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_CO);
                } else if (type.equals(DELETE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_DD);
                } else if (type.equals(EXPRESSION_IDIOM)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_EX);
                } else if (type.equals(MISSING_WORD)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_MW);
                } else if (type.equals(NEW_SENTENCE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_NS);
                } else if (type.equals(NO_SUCH_WORD)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_NSW);
                } else if (type.equals(PLURAL)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_PL);
                } else if (type.equals(POSSESSIVE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_PO);
                } else if (type.equals(PREPOSITION)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_PR);
                } else if (type.equals(PUNCTUATION)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_PU);
                } else if (type.equals(REMOVE_SPACE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_RS);
                } else if (type.equals(SINGULAR)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_SI);
                } else if (type.equals(SPELLING)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_SP);
                } else if (type.equals(UNCLEAR_MEANING)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_UM);
                } else if (type.equals(VERB_TENSE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_VT);
                } else if (type.equals(WORD_CHOICE)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_WC);
                } else if (type.equals(WORD_ORDER)) {
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WRITING_FEEDBACK_CORRECTION_WO);
                }
            }

            return title;
        }

        /**
         * Without a correction only the title is shown. Otherwise the text is "title: correction",
         * with everything after the colon green; for example, "Spelling" and "went" give
         * "Spelling: went", with the colon at 8 and green over 9..14.
         */
        private SpannableString buildCorrectionText(String correctionTitle, String correction) {

            if (TextUtils.isEmpty(correction)) {
                SpannableString spanString = new SpannableString(correctionTitle);

                return spanString;
            }

            String finalText = correctionTitle
                    + CORRECT_TYPE_SPLIT
                    + SPACE_AFTER_SPLIT
                    + correction;

            SpannableString spanString = new SpannableString(finalText);
            ForegroundColorSpan correctColorSpan = new ForegroundColorSpan(ContextCompat.getColor(WritingFeedbackActivity.this, R.color.green));

            int correctionIndex = finalText.indexOf(CORRECT_TYPE_SPLIT);
            spanString.setSpan(correctColorSpan,
                    correctionIndex + 1,
                    finalText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spanString;
        }

        @Override
        public void onClick(View widget) {
            // One PopupWindow is reused across taps, and its settings are applied again each time.
            initCorrectionPopupWindow();

            LayoutInflater vi;
            vi = getLayoutInflater();
            // The content view is passed only for layout params; false keeps the view detached
            // until the popup takes it.
            LinearLayout correctionView = (LinearLayout) vi.inflate(R.layout.deprecated_writing_feedback_correction_view, (ViewGroup) findViewById(android.R.id.content), false);

            // Find the tip in the inflated XML to position it
            final TriangleView triangle = correctionView.findViewById(R.id.triangleView);
            final TextView textView = correctionView.findViewById(R.id.textView);
            textView.setText(buildCorrectionText(getCorrectionTitle(teacherInputs.get(correctionIndex).getType()), teacherInputs.get(correctionIndex).getCorrection()));

            // Sizes are known only after the popup lays the view out, so placement and the
            // triangle's margin are set in this one-shot listener.
            correctionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private int popupWidth;
                private int popupHeight;

                private boolean isOverflowingLeft() {
                    return touchX - popupWidth / 2 < 0;
                }

                private boolean isOverflowingRight() {
                    return touchX + popupWidth / 2 > Utils.getScreenWidth(WritingFeedbackActivity.this);
                }

                private boolean isOverflowingTop() {
                    return popupHeight > touchY;
                }

                @Override
                public void onGlobalLayout() {
                    // Removed first so that the update() calls below do not trigger it again.
                    correctionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    popupWidth = correctionView.getWidth();
                    popupHeight = correctionView.getHeight();
                    LinearLayout.LayoutParams triangleLayout = (LinearLayout.LayoutParams) triangle.getLayoutParams();
                    int correctionViewPadding = WritingFeedbackActivity.this.getResources().getDimensionPixelSize(R.dimen.writing_feedback_correction_padding);
                    int triangleCenterX = triangle.getWidth() / 2;
                    // Keeps the tip under touchX; normally the popup is centered on it. Past the
                    // right edge, when the window is pushed back inside the screen, its left edge
                    // moves left by the overflow, so the margin grows by the same amount. For
                    // example, screen 1080, width 400 and touchX 1000 give an overflow of 120 and
                    // a margin of 320, less half the triangle width and the padding.
                    if (isOverflowingRight()) {
                        int overflowWidth = touchX + popupWidth / 2 - Utils.getScreenWidth(WritingFeedbackActivity.this);
                        triangleLayout.leftMargin = popupWidth / 2 + overflowWidth - triangleCenterX - correctionViewPadding;
                    } else if (isOverflowingLeft()) {
                        // When the popup is held at x 0, touchX itself is the tip's offset.
                        triangleLayout.leftMargin = touchX - triangleCenterX - correctionViewPadding;
                    } else {
                        triangleLayout.leftMargin = popupWidth / 2 - triangleCenterX - correctionViewPadding;
                    }

                    // When the popup is taller than the space above the touch, the text view is
                    // moved after the triangle and the triangle's rotation is set to 0. The popup
                    // then opens below the touch point instead of above it.
                    if (isOverflowingTop()) {
                        correctionView.removeView(textView);
                        correctionView.addView(textView);
                        triangle.setRotation(0);
                        correctionPopup.update(touchX - popupWidth / 2, touchY, popupWidth, popupHeight);
                    } else {
                        correctionPopup.update(touchX - popupWidth / 2, touchY - popupHeight, popupWidth, popupHeight);
                    }
                }
            });

            // Shown first at the touch point; the listener above moves it once its size is known.
            correctionPopup.setContentView(correctionView);
            // Show at the last touch position
            correctionPopup.showAtLocation((View) findViewById(android.R.id.content),
                    Gravity.TOP | Gravity.START, touchX, touchY);
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            // Not calling super leaves the paint's color untouched, so the parser's red span shows
            // instead of the link color.
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }

        /**
         * Creates the popup once and reuses it. It is focusable with outside touches enabled, so a
         * tap elsewhere dismisses it and onDismiss runs.
         */
        private void initCorrectionPopupWindow () {
        if (correctionPopup == null) {
            correctionPopup = new PopupWindow();
        }

        correctionPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        correctionPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        correctionPopup.setFocusable(true);
        correctionPopup.setOutsideTouchable(true);
        correctionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        correctionPopup.setAnimationStyle(R.style.WritingFeedbackCorrectionPopupWindowAnimation);
        correctionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        correctionPopup.setOnDismissListener(this);
    }

}
