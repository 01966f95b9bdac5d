/*
 * Shows a fill-in-the-blank question whose answer options, time limit and answer tracking are
 * handled by a MultiChoiceComponent. The component is created in onCreate, registered with
 * viewModelAdapter, and used later when the layout is inflated and when each question is updated.
 * The base class drives the screen through numeric states in onSetState. On a correct answer, the
 * prompt template's blank runs are replaced with the text of the selected option. The raw template
 * is stored so that state 5 can show it again unfilled.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.ef.core.engage.utils.MarkupStringParser;
import com.ef.core.engage.utils.Utils;

public class MultiChoiceTextFragment extends BaseQuestionsFragment {
    /**
     * A blank is any run of five or more underscores.
     */
    public static final String PATTERN_BLANK = "_{5,}";
    /**
     * Several answers in a single option are separated by a comma, with any number of spaces on
     * either side.
     */
    public static final String PATTERN_ANSWER_SEPARATOR = " *, *";

    @BindView(R.id.multichoice_text_question) TextView questionText;
    /**
     * Holds the unparsed prompt text, which fillBlank rewrites and which state 5 restores.
     */
    private String questionTemplate;
    private MultiChoiceComponent multiChoiceComponent;

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.deprecated_multiquestion_text_layout, container, true);
        multiChoiceComponent.createTimeLimitView(inflater, container);
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {
        super.onUpdateQuestion(userInputViewModel);
        multiChoiceComponent.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments run onCreate before their view is created, so the component exists by the time
        // createContentView and onUpdateQuestion use it.
        multiChoiceComponent = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceComponent.registerQuestionFinishListener(this);
        multiChoiceComponent.registerTimeOutListener(this);
        viewModelAdapter.registerComponent(multiChoiceComponent);
        viewModelAdapter.notifyComponents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the view is gone, so the timer no longer runs against released
        // views.
        multiChoiceComponent.stopCountDown();
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {
        questionTemplate = promptViewModel.getText();
        questionText.setText(Utils.getSpannableMarkupText(questionTemplate));
    }

    @Override
    protected void onSetState(int state) {
        switch (state) {
            case 1:
                multiChoiceComponent.enableOptions(true);
                multiChoiceComponent.showOptionsEnabled();
                multiChoiceComponent.initTimeLimit( 2300L );
                break;
            case 3:
                if (multiChoiceComponent.isQuiz()) {
                    multiChoiceComponent.setTimeLimitProgress(0);
                    postState(6, 2000L);
                } else {
                    multiChoiceComponent.enableOptions(true);
                }
                break;
            case 4:
                multiChoiceComponent.onCorrect();
                View selectedOption = multiChoiceComponent.getLastSelectedOption();
                // The answer text comes from the option the user last selected, not from the view
                // model.
                fillBlank( getOptionTextView( selectedOption ).getText().toString() );
                break;
            case 5:
                // The template is shown here without markup parsing, unlike in onUpdatePrompt and
                // fillBlank.
                questionText.setText(questionTemplate);
                break;
            case 7:
                multiChoiceComponent.onNextQuestionForTextImage();
                break;
            case 8:
                multiChoiceComponent.stopCountDown();
                break;
        }
    }

    // Shows the question with its blanks filled by the answer; the template itself is left unchanged.
    protected void fillBlank(String answerString) {
    	// A limit of -1 keeps trailing empty pieces, so the length is always the blank count plus
    	// one; for example, "A _____ b _____" splits into ["A ", " b ", ""], which means two
    	// blanks.
    	final String[] blanks = questionTemplate.split(PATTERN_BLANK, -1);
    	String filledText;
    	if (blanks.length <= 2) {
    		// In replaceFirst, "$" in the replacement refers to a group, so a literal "$" in the
    		// answer must be escaped; with no blank at all the text is left unchanged.
    		answerString = answerString.replace("$", "\\$");
    		filledText = questionTemplate.replaceFirst(PATTERN_BLANK, answerString);
    	} else {
    		// The limit caps the answers at the blank count, and any surplus stays in the last
    		// piece: with two blanks, "red, blue, green" becomes ["red", "blue, green"].
    		String[] answers = answerString.split(PATTERN_ANSWER_SEPARATOR, blanks.length - 1);
    		// answers.length is never above blanks.length - 1, so count is in effect the number of
    		// answers.
    		int i, count = Math.min(blanks.length, answers.length);
            Matcher blank = Pattern.compile(PATTERN_BLANK).matcher(questionTemplate);
            String result = "";
    		for (i = 0; i < blanks.length - 1; i++) {
                blank.find();
                result += blanks[i];
                // The matcher walks the blanks in the same order as the split pieces, so blanks
                // without an answer keep their original underscores: answer "red" with two blanks
                // gives "A red b _____".
                result += i < count ? answers[i] : blank.group();
    		}
            result += blanks[blanks.length - 1];
            filledText = result;
    	}
    	questionText.setText(MarkupStringParser.parse(filledText));
    }

    @Override
    protected void showTryAgain() {
        // In quiz mode a wrong answer shows the incorrect message directly instead of the base
        // try-again behaviour.
        if(multiChoiceComponent.isQuiz()){
            showMessage(messageIncorrect, colorIncorrect);
        }else{
            super.showTryAgain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        multiChoiceComponent.setActivityPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        multiChoiceComponent.setActivityPaused(false);
    }
}
