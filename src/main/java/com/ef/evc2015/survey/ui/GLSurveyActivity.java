/*
 * Runs a two-page survey shown after a class, held in a ViewSwitcher: the first page asks a yes/no
 * satisfaction question, and the second page shows one of four question groups picked from that
 * answer and the CATEGORY_NAME intent extra. Every widget listener writes into the single shared
 * Answers instance and then calls updateSubmitButton, which enables the submit button, sets the
 * navigation icons and shows or hides follow-up questions. On submit, one build*Answers method
 * turns Answers into a key/value map, which is wrapped with the intent's ids into a SurveyResult
 * and handed to SurveyManager. bindViews has to run after setContentView and before onCreate wires
 * the listeners, because those listeners use the bound fields.
 */
package com.ef.evc2015.survey.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.Keep;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.EtownTrackingService;
import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.survey.SurveyManager;
import com.ef.evc2015.survey.SurveyWebApiClient;
import com.ef.evc2015.survey.ui.component.Ranking;
import com.ef.evc2015.survey.ui.component.Select;
import com.ef.evc2015.survey.ui.component.SelectAbortReason;
import com.ef.evc2015.survey.ui.component.SingleTagSelect;
import com.ef.evc2015.survey.ui.component.Thanks;
import com.ef.evc2015.survey.ui.component.YesNoSelect;
import com.ef.evc2015.utils.Utils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles three survey categories with one layout; categoryName decides which second-page
 * container appears and which builder produces the submitted map.
 */
public class GLSurveyActivity extends Activity {
    /**
     * These values are compared against categoryName in the switches in onCreate and
     * updateSubmitButton; any other value matches no case, so no container is shown and no submit
     * rule applies.
     */
    public static final String CATEGORY_NAME_TEACHER = "GLClassSurvey";
    public static final String CATEGORY_NAME_ABORT = "GLAbortSurvey";
    public static final String CATEGORY_NAME_BOUNCE = "GLBounceSurvey";
    private static final String TAG = GLSurveyActivity.class.getSimpleName();
    @Keep
    class Answers {
        /**
         * satisfiedAnswered controls whether the second page and the submit button are active;
         * onBackPressed sets it back to false.
         */
        boolean satisfiedAnswered, satisfied;
        int rank;
        int actionSuggestion = -1;
        int actionSuggestionEx = -1;
        int favoriteAspect = -1;
        /**
         * One flag per checkbox option; the sizes match the four audio and three video options set
         * in onCreate, and listener positions index into them directly.
         */
        boolean[] audioQuality = new boolean[4];
        boolean[] videoQuality = new boolean[3];
        CharSequence techComment = null;
        CharSequence teacherComment = null;
        int bounceReason = -1;
        CharSequence bounceComment = null;

        /**
         * The suggestion fields are only meaningful for abortReason 0 (material) or 1 (teacher);
         * the reason listener clears both before storing the new one.
         */
        int abortReason = -1;
        int abortMaterialSuggestion = -1;
        int abortTeacherSuggestion = -1;
        CharSequence abortComment = null;
    }

    /**
     * The switcher has two children (satisfaction page and question page), so each showNext call
     * toggles between them in both directions.
     */
    ViewSwitcher switcher;
    YesNoSelect satisfiedSelect;
    Ranking teacherRanking;
    Select actionSuggestionSelect;
    Select favoriteAspectSelect;
    EditText teacherCommentField;
    ViewGroup teacherContainer;
    ViewGroup techContainer;
    ViewGroup abortContainer;
    ImageButton navLeftButton, navRightButton;
    Select audioQualitySelect;
    Select videoQualitySelect;
    Thanks thanksView;
    RelativeLayout navigator;

    // Abort
    SelectAbortReason abortReasonSelect;
    EditText abortCommentField;

    // Bounce
    View bounceContainer;
    Select bounceProblemSelect;
    EditText bounceCommentField;

    /**
     * A single instance lives for the whole activity; listeners mutate it in place and the
     * builders read it at submit time.
     */
    final Answers answers = new Answers();

    /**
     * Read from the CATEGORY_NAME extra in onCreate and used in switch statements, which throw on
     * a null String.
     */
    private String categoryName;

    /**
     * Looks up every view from the layout set in onCreate and attaches the text and touch
     * listeners that do not need intent data.
     */
    void bindViews() {
        satisfiedSelect = (YesNoSelect)findViewById(R.id.satisfied_select);
        teacherContainer = (ViewGroup)findViewById(R.id.view_teacher_container);
        abortContainer = (ViewGroup)findViewById(R.id.view_abort_container);
        switcher = (ViewSwitcher)findViewById(R.id.switcher);
        teacherRanking = (Ranking)findViewById(R.id.teacher_ranking);
        actionSuggestionSelect = (Select)findViewById(R.id.select_action_suggestion);
        favoriteAspectSelect = (Select)findViewById(R.id.select_favorite_aspect);
        teacherCommentField = (EditText)findViewById(R.id.teacher_comment);
        audioQualitySelect = (Select)findViewById(R.id.select_audio_quality);
        videoQualitySelect = (Select)findViewById(R.id.select_video_quality);
        navLeftButton = (ImageButton)findViewById(R.id.btn_nav_left);
        navRightButton = (ImageButton)findViewById(R.id.btn_nav_right);
        thanksView = (Thanks)findViewById(R.id.layout_thanks);
        abortReasonSelect = (SelectAbortReason)findViewById(R.id.select_abort_reason);
        navigator = (RelativeLayout)findViewById(R.id.navigator);

        techContainer = (ViewGroup)findViewById(R.id.view_tech_container);
        bounceContainer = (View)findViewById(R.id.view_bounce_container);
        abortReasonSelect = (SelectAbortReason)findViewById(R.id.select_abort_reason);
        bounceProblemSelect = (Select)findViewById(R.id.select_bounce_problem);

        bounceCommentField = (EditText)findViewById(R.id.bounce_comment);
        // Each keystroke stores the field's current text in answers and refreshes the submit
        // state.
        bounceCommentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answers.bounceComment = s;
                updateSubmitButton(answers);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        abortCommentField = (EditText)findViewById(R.id.abort_comment);
        abortCommentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answers.abortComment = s;
                updateSubmitButton(answers);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        EditText techCommentField = (EditText)findViewById(R.id.tech_comment);
        techCommentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answers.techComment = s;
                updateSubmitButton(answers);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Unlike the other comment fields this watcher does not call updateSubmitButton, since
        // none of the enabling rules read teacherComment.
        teacherCommentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                answers.teacherComment = s;
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        ViewGroup teacherQuestions = (ViewGroup)findViewById(R.id.view_teacher_questions);
        ViewGroup techQuestions = (ViewGroup)findViewById(R.id.view_tech_questions);
        ViewGroup abortQuestions = (ViewGroup)findViewById(R.id.view_abort_questions);

        // A touch on any question area hides the soft keyboard; see touchListener for what the
        // return value does.
        techQuestions.setOnTouchListener(touchListener);
        teacherQuestions.setOnTouchListener(touchListener);
        abortQuestions.setOnTouchListener(touchListener);

        // The left button acts as back: from the question page it returns to the satisfaction
        // page, and from the first page it leaves the activity.
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    /**
     * On the satisfaction page (child 0) this uses the default back behaviour. On the question
     * page it clears satisfiedAnswered, which hides submit and turns the left icon into a close
     * icon, resets the yes/no buttons and slides back. The other answer fields are left unchanged.
     */
    @Override
    public void onBackPressed() {
        if (switcher.getDisplayedChild() == 0) {
            super.onBackPressed();
        } else {
            answers.satisfiedAnswered = false;
            updateSubmitButton(answers);
            satisfiedSelect.resetButtons();

            switcher.setInAnimation(getApplicationContext(), R.anim.slide_in_left);
            switcher.setOutAnimation(getApplicationContext(), R.anim.slide_out_right);
            // With two children, showNext from child 1 wraps around to child 0; only the
            // animations make this look like a backward move.
            switcher.showNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_gl);
        bindViews();

        String teacherName = "TEACHER NAME";
        if (getIntent() != null) {
            teacherName = getIntent().getStringExtra("SURVEY_TEACHER_NAME");
        }
        // Covers both a missing intent and a missing extra, so the teacher name used in titles and
        // spans below is never null.
        if (teacherName == null)
            teacherName = "TEACHER NAME";


        categoryName = getIntent().getStringExtra("CATEGORY_NAME");

        // Launches that come from a notification report a click event with the class id (-1 when
        // absent) and the reminder type before the survey is shown.
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            Map<String, String> ci = EtownTrackingHelper.generateDataMap("ci", Integer.toString(getIntent().getIntExtra("classId", -1)));
            Map<String, String> code = EtownTrackingHelper.generateDataMap("reminderType", getIntent().getStringExtra("reminderType"));
            Map<String, String> all = EtownTrackingHelper.generateBehaviorData(EtownTrackingHelper.Behavior.NotificationClick, ci, code);
            EtownTrackingService.getInstance().doBehaviorTrackingAsync(all);
        }

        // Integer.MIN_VALUE marks an id missing from the intent; these values are copied into the
        // result unchanged.
        final int teacherId = getIntent().getIntExtra("SURVEY_TEACHER_ID", Integer.MIN_VALUE);
        final int classId = getIntent().getIntExtra("SURVEY_CLASS_ID", Integer.MIN_VALUE);
        final String memberId = getIntent().getStringExtra("SURVEY_MEMBER_ID");

        // Submit first shows the thanks overlay (tapping it finishes the activity) and hides the
        // yes/no control and navigator. It slides back to the first page if needed, and then posts
        // the answers.
        navRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                thanksView.setVisibility(View.VISIBLE);
                thanksView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                thanksView.startBalloomAnimation();
                satisfiedSelect.setVisibility(View.GONE);
                navigator.setVisibility(View.GONE);
                if (switcher.getDisplayedChild() != 0) {
                    switcher.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
                    switcher.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
                    switcher.showNext();
                }

                // post answers
                if (answers.satisfiedAnswered) {
                    SurveyWebApiClient.SurveyResult result = new SurveyWebApiClient.SurveyResult();
                    // A "yes" uses the builder for the current category, and a "no" always uses
                    // the tech builder, whatever the category.
                    if (answers.satisfied) {
                        switch (categoryName) {
                            case CATEGORY_NAME_ABORT:
                                result.answers = buildAbortAnswers();
                                break;
                            case CATEGORY_NAME_TEACHER:
                                result.answers = buildClassAnswers();
                                break;
                            case CATEGORY_NAME_BOUNCE:
                                result.answers = buildBounceAnswers();
                                break;
                        }
                    } else {
                        result.answers = buildTechAnswers();
                    }
                    // Encodes satisfaction as 1 for not satisfied and 2 for satisfied, added to
                    // whichever map was built.
                    result.answers.put("satisfied", answers.satisfied == false ? 1 : 2);
                    result.surveyName = categoryName;
                    result.memberId = memberId;
                    result.classId = classId;
                    result.teacherId = teacherId;
                    result.deviceMode = Utils.getModelName();
                    result.appName = Utils.appNameWithVersion();

                    SurveyManager.submitSurveyResult(result);
                    // RESULT_OK is set only on this posting path, so callers can tell a submitted
                    // survey from one that was closed.
                    setResult(RESULT_OK);
                    Log.d(TAG, MessageFormat.format("Submitted survey result to queue: {0}", result));
                }
            }
        });

        teacherRanking.setTitle(BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_RANKING));
        teacherRanking.setSubTitle(teacherName);
        // At this point satisfiedAnswered is false, so this hides the submit button and shows the
        // close icon.
        updateSubmitButton(answers);

        satisfiedSelect.setTitle(BlurbService.getInstance().getString(BlurbEnum.SURVEY_SATISFIED_GL));
        // Seven extended suggestion tags; updateSubmitButton shows them only when actionSuggestion
        // is position 2. The chosen tag index becomes actionSuggestionEx.
        actionSuggestionSelect.getSingleTagSelect().setTags(new String[] {
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION1),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION2),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION3),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION4),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION5),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION6),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_EX_OPTION7)
        });
        actionSuggestionSelect.getSingleTagSelect().setOnItemSelectedListener(new SingleTagSelect.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object data) {
                answers.actionSuggestionEx = position;
                updateSubmitButton(answers);
            }
        });

        teacherCommentField.setHint(BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_COMMENT));
        abortCommentField.setHint(BlurbService.getInstance().getString(BlurbEnum.SURVEY_GL_COMMENT));
        bounceCommentField.setHint(BlurbService.getInstance().getString(BlurbEnum.SURVEY_GL_COMMENT));

        // Replaces the teacher-name placeholder and italicises the inserted name. start is taken
        // from the original text, and the name begins at that same index after replacement. For
        // example "Ask ***TeacherName*** more" with "Ann" gives start 4 and an italic span from 4
        // to 7.
        CharSequence title = BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION);
        if (title != null) {
            int start = title.toString().indexOf("***TeacherName***");
            if (start >= 0) {
                title = title.toString().replace("***TeacherName***", teacherName);
                SpannableStringBuilder t = new SpannableStringBuilder(title);
                t.setSpan(new StyleSpan(Typeface.ITALIC), start, start + teacherName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                title = t;
            }
            actionSuggestionSelect.setTitle(title);
        }
        // Only three options are shown (blurbs 1, 2 and 4), at positions 0, 1 and 2;
        // buildClassAnswers maps them back to 1, 2 and 4.
        actionSuggestionSelect.setOptions(new String[] {
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_OPTION1),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_OPTION2),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_ACTION_SUGGESTION_OPTION4)
        });

        // Concatenating with a String calls toString on title, so this title keeps the text but
        // drops the italic span.
        favoriteAspectSelect.setTitle(title + "\n" + BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_TITLE));
        favoriteAspectSelect.setOptions(new String[]{
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION1),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION2),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION3),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION4),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION5),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION6),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION7),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION8),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION9),
                BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_FAVORITE_ASPECT_OPTION10)
        });

        // Answer listeners
        satisfiedSelect.setOnItemChangedListener(new YesNoSelect.OnItemChangedListener() {
            @Override
            public void onChanged(boolean isSatisfied) {
                hideKeyboard();
                answers.satisfiedAnswered = true;
                answers.satisfied = isSatisfied;
                satisfiedSelect.setEnabled(false);
                teacherContainer.setVisibility(View.GONE);
                techContainer.setVisibility(View.GONE);
                abortContainer.setVisibility(View.GONE);
                bounceContainer.setVisibility(View.GONE);

                if (isSatisfied) {
                    switch (categoryName) {
                        case CATEGORY_NAME_TEACHER:
                            teacherContainer.setVisibility(View.VISIBLE);
                            break;
                        case CATEGORY_NAME_ABORT:
                            abortContainer.setVisibility(View.VISIBLE);
                            break;
                        case CATEGORY_NAME_BOUNCE:
                            bounceContainer.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                else
                    techContainer.setVisibility(View.VISIBLE);

                switcher.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switcher.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
                        switcher.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
                        switcher.showNext();
                        satisfiedSelect.setEnabled(true);
                        updateSubmitButton(answers);
                    }
                }, 500);
            }
        });

        // Stores the reason and clears both suggestion fields, then keeps the suggestion index
        // only for reason 0 (material) or reason 1 (teacher); other reasons carry no suggestion.
        abortReasonSelect.setOnItemSelectedListener(new SelectAbortReason.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Integer reasonIndex, Integer suggestionIndex) {
                answers.abortReason = reasonIndex;
                answers.abortMaterialSuggestion = answers.abortTeacherSuggestion = -1;
                if (suggestionIndex != null) {
                    if (reasonIndex == 0)
                        answers.abortMaterialSuggestion = suggestionIndex;
                    else if (reasonIndex == 1)
                        answers.abortTeacherSuggestion = suggestionIndex;
                }
                hideKeyboard();
                updateSubmitButton(answers);
            }
        });

        // Fades teacherContainer only on the first rating, when rank is still 0, so the follow-up
        // questions that updateSubmitButton reveals appear with an animation.
        teacherRanking.setOnRankChangedListener(new Ranking.OnRankChangedListener() {
            @Override
            public void onChanged(int rank) {
                hideKeyboard();
                if (answers.rank == 0)
                    TransitionManager.beginDelayedTransition(teacherContainer, new Fade(Fade.IN));
                answers.rank = rank;
                updateSubmitButton(answers);
            }
        });

        // Position 2 also reveals the extended tag select through updateSubmitButton.
        actionSuggestionSelect.setOnItemSelectedListener(new Select.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, boolean isSelected) {
                answers.actionSuggestion = position;
                hideKeyboard();
                updateSubmitButton(answers);
            }
        });

        favoriteAspectSelect.setOnItemSelectedListener(new Select.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, boolean isSelected) {
                answers.favoriteAspect = position;
                hideKeyboard();
                updateSubmitButton(answers);
            }
        });

        // Multi-select: each listener call toggles one flag, so several problems can be reported
        // together.
        audioQualitySelect.setMultiSelect(true);
        audioQualitySelect.setOptions(new String[] {
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION1),
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION2),
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION3),
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION4),
        });
        audioQualitySelect.setOnItemSelectedListener(new Select.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, boolean isSelected) {
                answers.audioQuality[position] = isSelected;
                hideKeyboard();
                updateSubmitButton(answers);
            }
        });

        videoQualitySelect.setMultiSelect(true);
        videoQualitySelect.setOptions(new String[] {
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_VIDEO_QUALITY_OPTION1),
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_VIDEO_QUALITY_OPTION2),
            BlurbService.getInstance().getString(BlurbEnum.SURVEY_VIDEO_QUALITY_OPTION3)
        });
        videoQualitySelect.setOnItemSelectedListener(new Select.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, boolean isSelected) {
                answers.videoQuality[position] = isSelected;
                hideKeyboard();
                updateSubmitButton(answers);
            }
        });

        // Single choice; any selection makes bounceReason non-negative and enables submit for the
        // bounce category.
        bounceProblemSelect.setOptions(new String[] {
           BlurbService.getInstance().getString(BlurbEnum.SURVEY_BOUNCE_PROBLEM_OPTION1),
           BlurbService.getInstance().getString(BlurbEnum.SURVEY_BOUNCE_PROBLEM_OPTION2),
           BlurbService.getInstance().getString(BlurbEnum.SURVEY_BOUNCE_PROBLEM_OPTION3),
           BlurbService.getInstance().getString(BlurbEnum.SURVEY_BOUNCE_PROBLEM_OPTION4)
        });
        bounceProblemSelect.setOnItemSelectedListener(new Select.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, boolean isSelected) {
                answers.bounceReason = position;
                hideKeyboard();
                updateSubmitButton(answers);
            }
        });
    }

    /**
     * Clears focus from the teacher comment field first, then asks the extension helper to hide
     * the soft input for whatever view holds focus now; its boolean result is passed on to
     * touchListener.
     */
    private boolean hideKeyboard() {
        teacherCommentField.clearFocus();
        return MethodExtKt.hideSoftInput(this, getCurrentFocus(), true);
    }

    /**
     * Recomputes the navigation state from the answers. With no satisfaction answer, submit is
     * hidden and the left button shows a close icon. After "yes", each category decides whether
     * submit is enabled; after "no", at least one audio or video box must be ticked. Some branches
     * also change which follow-up questions are visible.
     */
    private void updateSubmitButton(Answers value) {
        if (value.satisfiedAnswered) {
            navRightButton.setVisibility(View.VISIBLE);
            navLeftButton.setBackgroundResource(R.drawable.ic_survey_back);
            if (value.satisfied) {
                boolean rankAnswered = value.rank > 0;
                // Starts disabled so that each category branch below only has to enable it; the
                // icon is finally set from the enabled state after the switch.
                navRightButton.setEnabled(false);
                navRightButton.setBackgroundResource(R.drawable.ic_survey_submit_disabled);

                switch (categoryName) {
                    case CATEGORY_NAME_ABORT:
                        // Reason 0 needs a material suggestion, reason 1 needs a teacher
                        // suggestion, and reason 2 needs nothing more; any other reason leaves
                        // submit disabled.
                        boolean answered = value.abortReason == 0 && value.abortMaterialSuggestion >= 0
                                || value.abortReason == 1 && value.abortTeacherSuggestion >= 0
                                || value.abortReason == 2;
                        navRightButton.setEnabled(answered);
                        break;
                    case CATEGORY_NAME_TEACHER:
                        // The high/low split comes from SurveyActivity.isHighRank. A high rank
                        // asks for a favourite aspect, and a low rank asks for a suggestion of
                        // what to change.
                        boolean isRankHi = SurveyActivity.isHighRank(value.rank);
                        if (rankAnswered) {
                            if (isRankHi) {
                                if (value.favoriteAspect >= 0) {
                                    navRightButton.setEnabled(true);
                                    navRightButton.setBackgroundResource(R.drawable.ic_survey_submit);
                                }
                            } else {
                                // A low rank enables submit with any of the three suggestion
                                // positions, or with an extended tag once one has been picked.
                                if (value.actionSuggestion >= 0 && value.actionSuggestion < 3) {
                                    navRightButton.setEnabled(true);
                                    navRightButton.setBackgroundResource(R.drawable.ic_survey_submit);
                                } else if (value.actionSuggestionEx >= 0) {
                                    navRightButton.setEnabled(true);
                                    navRightButton.setBackgroundResource(R.drawable.ic_survey_submit);
                                }
                            }
                        }

                        // Before a rating, every follow-up question stays hidden. After one, only
                        // the branch that matches the rank is shown, and the container is pinned
                        // to the top so the longer content fits.
                        if(rankAnswered == false){
                            actionSuggestionSelect.setVisibility(View.GONE);
                            actionSuggestionSelect.getSingleTagSelect().setVisibility(View.GONE);
                            favoriteAspectSelect.setVisibility(View.GONE);
                            teacherCommentField.setVisibility(View.GONE);
                        }else{
                            actionSuggestionSelect.setVisibility(isRankHi ? View.GONE : View.VISIBLE);
                            actionSuggestionSelect.getSingleTagSelect().setVisibility(value.actionSuggestion == 2 ? View.VISIBLE : View.GONE);
                            favoriteAspectSelect.setVisibility(isRankHi ? View.VISIBLE : View.GONE);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)teacherContainer.getLayoutParams();
                            params.gravity = Gravity.TOP;
                            teacherContainer.setLayoutParams(params);
                        }

                        // The comment field is hidden by default and shown below only when the
                        // rank branch is answered: high rank with an aspect, low rank with
                        // suggestion 0 or 1, or low rank with an extended tag. Suggestion 2
                        // without a tag keeps it hidden.
                        teacherCommentField.setVisibility(View.GONE);

                        if (rankAnswered) {
                            if ((!(isRankHi && value.favoriteAspect >= 0) &&
                                    !(!isRankHi && value.actionSuggestion >= 0 && value.actionSuggestion < 2)) &&
                                    !(!isRankHi && value.actionSuggestionEx >= 0))
                                break;
                            teacherCommentField.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CATEGORY_NAME_BOUNCE:
                        navRightButton.setEnabled(value.bounceReason >= 0);
                        break;
                }
                // Makes the icon follow the enabled state for every category, overriding any icon
                // set in the branches above.
                navRightButton.setBackgroundResource(navRightButton.isEnabled() ? R.drawable.ic_survey_submit : R.drawable.ic_survey_submit_disabled);
            } else {
                // Comments alone do not enable submit for the tech survey; at least one audio or
                // video problem has to be ticked.
                if (value.audioQuality[0] || value.audioQuality[1] || value.audioQuality[2] || value.audioQuality[3]
                    || value.videoQuality[0] || value.videoQuality[1] || value.videoQuality[2]) {
                    navRightButton.setEnabled(true);
                    navRightButton.setBackgroundResource(R.drawable.ic_survey_submit);
                } else {
                    navRightButton.setEnabled(false);
                    navRightButton.setBackgroundResource(R.drawable.ic_survey_submit_disabled);
                }
            }
        } else {
            navRightButton.setVisibility(View.INVISIBLE);
            navLeftButton.setBackgroundResource(R.drawable.ic_survey_close);
        }
    }

    /**
     * Only delegates to the superclass; no listeners or posted runnables are removed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always sends the rank. For a low rank, the suggestion is sent as 1 or 2 for positions 0 or 1
     * and as 4 for position 2, so position 2 sends 4, the blurb option number shown. The extended
     * tag (1-based) is added only with position 2. favoriteAspect is sent whenever it was set,
     * whatever the current rank.
     */
    private Map<String, Object> buildClassAnswers() {
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("teacherRank", this.answers.rank);
        if (!SurveyActivity.isHighRank(this.answers.rank)) {
            if (this.answers.actionSuggestion >= 0) {
                int actionSuggestionValue = this.answers.actionSuggestion;
                if (this.answers.actionSuggestion == 2)
                    actionSuggestionValue += 2;
                else
                    actionSuggestionValue += 1;
                answers.put("teacherActionSuggestion", actionSuggestionValue);
                if (this.answers.actionSuggestion == 2 && this.answers.actionSuggestionEx >= 0)
                    answers.put("teacherActionSuggestionEx", this.answers.actionSuggestionEx + 1);
            }
        }

        if(this.answers.favoriteAspect >= 0){
             answers.put("teacherActionRecommendation", this.answers.favoriteAspect + 1);
        }

        if (this.answers.teacherComment != null)
            answers.put("teacherComment", this.answers.teacherComment.toString());

        return answers;
    }

    /**
     * For each quality group, one pass counts the ticked flags and a second fills an array with
     * their 1-based positions. For example audio flags {false,true,false,true} give [2,4], and no
     * ticks give an empty array.
     */
    private Map<String, Object> buildTechAnswers() {
        Map<String, Object> answers = new HashMap<String, Object>();
        if (this.answers.audioQuality != null) {
            int acc = 0, v = 0;
            for (int i = 0; i < this.answers.audioQuality.length; ++i)
                if (this.answers.audioQuality[i]) ++acc;
            int[] buf = new int[acc];
            for (int i = 0; i < this.answers.audioQuality.length; ++i)
                if (this.answers.audioQuality[i]) buf[v++] = (i + 1);
            answers.put("audioQuality", buf);
        }
        if (this.answers.videoQuality != null) {
            int acc = 0, v = 0;
            for (int i = 0; i < this.answers.videoQuality.length; ++i)
                if (this.answers.videoQuality[i]) ++acc;
            int[] buf = new int[acc];
            for (int i = 0; i < this.answers.videoQuality.length; ++i)
                if (this.answers.videoQuality[i]) buf[v++] = (i + 1);
            answers.put("videoQuality", buf);
        }
        if (this.answers.techComment != null)
            answers.put("techComment", this.answers.techComment.toString());
        return answers;
    }

    /**
     * The reason is sent 1-based; submit is only enabled once a reason is chosen, so the value is
     * at least 1.
     */
    private Map<String, Object> buildBounceAnswers() {
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("bounceReason", this.answers.bounceReason + 1);
        if (this.answers.bounceComment != null)
            answers.put("comment", this.answers.bounceComment.toString());
        return answers;
    }

    /**
     * Sends the 1-based reason plus the 1-based suggestion for reasons 0 and 1. For example reason
     * 1 with suggestion 2 sends abortReason 2 and teacherImprovement 3.
     */
    private Map<String, Object> buildAbortAnswers() {
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("abortReason", this.answers.abortReason + 1);
        if (this.answers.abortReason == 0)
            answers.put("materialImprovement", this.answers.abortMaterialSuggestion + 1);
        else if (this.answers.abortReason == 1)
            answers.put("teacherImprovement", this.answers.abortTeacherSuggestion + 1);
        if (this.answers.abortComment != null)
            answers.put("comment", this.answers.abortComment.toString());
        return answers;
    }

    /**
     * Returns what hideKeyboard returns; Android treats true from onTouch as consuming the touch,
     * so the question container then gets no further handling for that event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return hideKeyboard();
        }
    };
}
