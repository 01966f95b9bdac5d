/*
 * Shows a fill-in-the-blank prompt with multiple-choice options and a time limit, both run by
 * MultiChoiceComponent. onUpdatePrompt keeps the raw prompt text. When the base class moves to
 * state 4, the chosen option's text is written into the blanks, and state 5 puts the raw prompt
 * back. Pause, resume and view destruction are passed on to the component, so its countdown
 * follows the fragment lifecycle.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.ef.core.engage.utils.MarkupStringParser;
import com.ef.core.engage.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiChoiceTextFragment extends BaseQuestionsFragment {
    /**
     * A blank is a run of five or more underscores.
     */
    public static final String PATTERN_BLANK = "_{5,}";
    /**
     * Answers for several blanks are separated by commas, with any spaces around each comma.
     */
    public static final String PATTERN_ANSWER_SEPARATOR = " *, *";
    @BindView(R.id.multichoice_text_question)
    TextView questionText;
    private MultiChoiceComponent multiChoiceManager;
    private String text;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.multiquestion_text_layout, parent, true);
        // Add time limit view
        multiChoiceManager.createTimeLimitView(inflater, parent);
    }

    protected void fillBlank(String answer) {
        // Fill the blank
        String[] ques = text.split(PATTERN_BLANK, -1);
        String textWithAns = "";
        // With one blank, the whole answer replaces it, and quoteReplacement keeps any $ or \ in
        // the answer literal; with no blank, the text stays as it is.
        if (ques.length <= 2) {
            textWithAns = text.replaceFirst(PATTERN_BLANK, Matcher.quoteReplacement(answer));
        } else {
            // The answer is split into at most one piece per blank. "A _____ B _____ C" with "x,
            // y" gives "A x B y C"; a blank left without a piece stays as it is.
            String[] ans = answer.split(PATTERN_ANSWER_SEPARATOR, ques.length - 1);
            // The split limit equals the blank count, so extra commas stay in the last piece: two
            // blanks with "x, y, z" give "x" and "y, z".
            int minLen = Math.min(ques.length, ans.length);
            // The matcher steps through the blanks in step with the pieces, so a blank without a
            // piece keeps its own underscores.
            Matcher blank = Pattern.compile(PATTERN_BLANK).matcher(text);
            for (int i = 0; i < ques.length - 1; i++) {
                blank.find();
                textWithAns = textWithAns + ques[i] + (i < minLen ? ans[i] : blank.group());
            }
            textWithAns = textWithAns + ques[ques.length - 1];
        }
        questionText.setText(MarkupStringParser.parse(textWithAns));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiChoiceManager = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceManager.registerQuestionFinishListener(this);
        multiChoiceManager.registerTimeOutListener(this);
        viewModelAdapter.setQuestionInterface(multiChoiceManager);
        viewModelAdapter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        multiChoiceManager.stopCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        multiChoiceManager.setActivityPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        multiChoiceManager.setActivityPaused(false);
    }

    @Override
    protected void onSetState(int state) {
        switch (state) {
            case 3:
                // In a quiz, the time bar is emptied and state 6 is posted 2000 ms later, in place
                // of re-enabling the options.
                if (multiChoiceManager.isQuiz()) { // For quiz
                    multiChoiceManager.setTimeLimitProgress(0);
                    postState(6, 2000L);
                } else {
                    multiChoiceManager.enableOptions(true);
                }
                break;
            case 7:
                multiChoiceManager.onNextQuestionForTextImage();
                break;
            case 4:
                multiChoiceManager.onCorrect();
                // The text of the last selected option's view is what fillBlank writes into the
                // blanks.
                View ansIndex = multiChoiceManager.getLastSelectedOption();
                String chosenAns = getOptionTextView(ansIndex).getText().toString();
                fillBlank(chosenAns);
                break;
            case 8:
                multiChoiceManager.stopCountDown();
                break;
            case 5:
                // Puts back the raw prompt text, which removes any filled-in answer.
                questionText.setText(text);
                break;
            case 1:
                // Enable the options and start the time limit countdown
                multiChoiceManager.enableOptions(true);
                multiChoiceManager.showOptionsEnabled();
                multiChoiceManager.initTimeLimit(2300L);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel model) {
        // The raw text is kept for fillBlank and state 5, while the view shows the
        // markup-formatted form.
        text = model.getText();
        questionText.setText(Utils.getSpannableMarkupText(text));
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel viewModel) {
        super.onUpdateQuestion(viewModel);
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
    }

    @Override
    protected void showTryAgain() {
        // In a quiz, a wrong answer shows the incorrect message and color in place of the base
        // try-again handling.
        if (multiChoiceManager.isQuiz()) {
            showMessage(messageIncorrect, colorIncorrect);
        } else {
            super.showTryAgain();
        }
    }
}
