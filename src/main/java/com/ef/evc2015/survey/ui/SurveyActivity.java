/*
 * Shows one of three survey forms, chosen by the CATEGORY_NAME extra; any value other than the
 * teacher or abort name gets the tech form. Each form's listener stores its answer in fields and
 * calls updateSubmitButton, which enables submit only once the answer is complete. submit turns
 * the fields into an answer map through buildAnswers, adds the ids from the intent and hands the
 * result to SurveyManager. It then swaps the button for an animated thanks view, and tapping that
 * view closes the screen.
 */
package com.ef.evc2015.survey.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.survey.SurveyManager;
import com.ef.evc2015.survey.SurveyWebApiClient;
import com.ef.evc2015.survey.ui.component.Ranking;
import com.ef.evc2015.survey.ui.component.Select;
import com.ef.evc2015.survey.ui.component.SelectAbortReason;
import com.ef.evc2015.survey.ui.component.Thanks;
import com.ef.evc2015.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The survey after a private lesson: the teacher's rank (ClassSurvey), why the student left
 * (PLAbortSurvey) or the technical problems (TechSurvey), each with a comment. Submitting queues
 * the answers for the server and returns RESULT_OK.
 */
public class SurveyActivity extends Activity {
    public static final String CATEGORY_NAME_TEACHER = "ClassSurvey";
    public static final String CATEGORY_NAME_ABORT = "PLAbortSurvey";
    public static final String CATEGORY_NAME_TECH = "TechSurvey";
    /** Ranks from this up count as high. */
    private static final int HIGH_RANK = 4;

    private String categoryName;
    /**
     * 0 means not ranked yet; submit needs rank > 0.
     */
    private int rank;
    /**
     * -1 means nothing is chosen. Chosen indexes start at 0, and buildAnswers adds 1 to them.
     */
    private int abortReason = -1;
    private int abortSuggestion = -1;
    /**
     * One flag per tech option, indexed by the option's position. The length must match the four
     * options set in onCreate, or the listener would index out of bounds.
     */
    private final boolean[] techProblems = new boolean[4];

    private Button submitButton;
    private EditText commentField;

    /** A high rank needs no suggestion for the teacher. */
    public static boolean isHighRank(int rank) {
        return rank >= HIGH_RANK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_pl);
        // A missing extra gives null, which matches neither name and so shows the tech form.
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        String teacherName = getIntent().getStringExtra("SURVEY_TEACHER_NAME");
        // Only updateSubmitButton changes the button's enabled state, and it first runs after an
        // answer. Until then the button is as the layout declares it.
        submitButton = findViewById(R.id.pl_survey_submit);
        commentField = findViewById(R.id.pl_survey_comment);
        ((TextView) findViewById(R.id.pl_survey_title)).setText(teacherName);

        if (CATEGORY_NAME_TEACHER.equals(categoryName)) {
            Ranking ranking = findViewById(R.id.pl_survey_ranking);
            ranking.setVisibility(View.VISIBLE);
            ranking.setTitle(BlurbService.getInstance().getString(BlurbEnum.SURVEY_TEACHER_RANKING));
            ranking.setSubTitle(teacherName);
            ranking.setOnRankChangedListener(value -> {
                rank = value;
                updateSubmitButton();
            });
        } else if (CATEGORY_NAME_ABORT.equals(categoryName)) {
            SelectAbortReason reasonSelect = findViewById(R.id.pl_survey_abort_reason);
            reasonSelect.setVisibility(View.VISIBLE);
            reasonSelect.setOnItemSelectedListener((reasonIndex, suggestionIndex) -> {
                abortReason = reasonIndex;
                // A null suggestion index is stored as -1, the value for nothing chosen.
                abortSuggestion = suggestionIndex == null ? -1 : suggestionIndex;
                updateSubmitButton();
            });
        } else {
            Select techSelect = findViewById(R.id.pl_survey_tech_select);
            techSelect.setVisibility(View.VISIBLE);
            techSelect.setMultiSelect(true);
            techSelect.setOptions(new String[]{
                    BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION1),
                    BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION2),
                    BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION3),
                    BlurbService.getInstance().getString(BlurbEnum.SURVEY_AUDIO_QUALITY_OPTION4)});
            techSelect.setOnItemSelectedListener((position, isSelected) -> {
                // The option's position is used directly as the index into techProblems.
                techProblems[position] = isSelected;
                updateSubmitButton();
            });
        }
        submitButton.setOnClickListener(v -> submit());
    }

    private void updateSubmitButton() {
        boolean answered;
        if (CATEGORY_NAME_TEACHER.equals(categoryName)) {
            answered = rank > 0;
        } else if (CATEGORY_NAME_ABORT.equals(categoryName)) {
            // The material and teacher reasons also need a suggestion, and any other reason needs
            // only a choice. For example, material with abortSuggestion -1 keeps submit disabled.
            answered = abortReason == SelectAbortReason.REASON_MATERIAL || abortReason == SelectAbortReason.REASON_TEACHER
                    ? abortSuggestion >= 0 : abortReason >= 0;
        } else {
            answered = !techProblemCodes().isEmpty();
        }
        submitButton.setEnabled(answered);
    }

    /** The 1-based positions of the problems ticked. */
    private List<Integer> techProblemCodes() {
        List<Integer> codes = new ArrayList<>();
        for (int i = 0; i < techProblems.length; i++) {
            // For example, ticks at positions 0 and 2 give [1, 3].
            if (techProblems[i]) codes.add(i + 1);
        }
        return codes;
    }

    private Map<String, Object> buildAnswers() {
        Map<String, Object> answers = new HashMap<>();
        if (CATEGORY_NAME_TEACHER.equals(categoryName)) {
            answers.put("teacherRank", rank);
        } else if (CATEGORY_NAME_ABORT.equals(categoryName)) {
            // The sent codes are 1-based: reason index 0 is sent as 1, and the suggestion the same
            // way. Only the material and teacher reasons send a suggestion.
            answers.put("abortReason", abortReason + 1);
            if (abortReason == SelectAbortReason.REASON_MATERIAL) {
                answers.put("materialImprovement", abortSuggestion + 1);
            } else if (abortReason == SelectAbortReason.REASON_TEACHER) {
                answers.put("teacherImprovement", abortSuggestion + 1);
            }
        } else {
            answers.put("audioQuality", techProblemCodes());
        }
        // An empty comment field adds no comment key.
        if (!TextUtils.isEmpty(commentField.getText())) {
            answers.put("comment", commentField.getText().toString());
        }
        return answers;
    }

    private void submit() {
        SurveyWebApiClient.SurveyResult result = new SurveyWebApiClient.SurveyResult();
        result.answers = buildAnswers();
        result.surveyName = categoryName;
        result.memberId = getIntent().getStringExtra("SURVEY_MEMBER_ID");
        // A missing class or teacher id extra becomes Integer.MIN_VALUE and is sent unchanged.
        result.classId = getIntent().getIntExtra("SURVEY_CLASS_ID", Integer.MIN_VALUE);
        result.teacherId = getIntent().getIntExtra("SURVEY_TEACHER_ID", Integer.MIN_VALUE);
        result.deviceMode = Utils.getModelName();
        result.appName = Utils.appNameWithVersion();
        SurveyManager.submitSurveyResult(result);
        // The result is set as soon as the answers are handed over, so leaving by back after this
        // still reports RESULT_OK.
        setResult(RESULT_OK);

        // Hiding the submit button stops the same answers from being submitted a second time.
        findViewById(R.id.pl_survey_submit).setVisibility(View.GONE);
        Thanks thanks = findViewById(R.id.pl_survey_thanks);
        thanks.setVisibility(View.VISIBLE);
        thanks.setOnClickListener(v -> finish());
        thanks.startBalloomAnimation();
    }
}
