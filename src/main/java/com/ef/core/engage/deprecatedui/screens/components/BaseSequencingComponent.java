/*
 * Base for question components built from a list of options. It prepares a display order for the
 * options, adds check and continue buttons around a layout that a subclass supplies, and reports
 * results to a QuestionFinishListener. setQuestion() resets the failure flag and updateQuestion()
 * fills optionList, correctList and shuffledOptions. addDragLayout() must run before the button
 * methods, because it assigns checkBtn and continueBtn. After onCorrect() the continue button
 * replaces the check button two seconds later, and tapping continue reports a skip.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionInterface;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class BaseSequencingComponent implements QuestionInterface {
    /**
     * Milliseconds between a correct answer being reported and the continue button replacing the
     * check button.
     */
    public static final int SHOW_ANSWER_DELAY = 2000;
    private final BaseViewModel viewModel;
    protected QuestionFinishListener questionFinishListener;
    /**
     * Display order built by updateQuestion(); its size equals the number of options passed in.
     */
    protected List<String> shuffledOptions = new ArrayList<>();
    protected List<String> optionList = new ArrayList<>();
    protected List<String> correctList = new ArrayList<>();
    protected Context context;
    protected boolean currentQuestionFailed = false;
    protected boolean checkable = false;
    protected TextView answerTextView;
    protected Button checkBtn;
    protected Button continueBtn;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the component.
     */
    protected Handler handler = new Handler();

    public BaseSequencingComponent(Context context) {
        this.context = context;
        this.viewModel = new BaseViewModel();
    }

    private String getBlurbTranslation(ApplicationBlurbs blurbs) {
        return viewModel.getStaticBlurbTranslation(blurbs);
    }

    private void showContinueButton() {
        continueBtn.setVisibility(View.VISIBLE);
        checkBtn.setVisibility(View.INVISIBLE);
    }

    // Shuffles the options so that the first one does not stay in front
    private List<String> shuffleOptions(List<String> options) {
        List<String> originalOptions = options;
        List<String> shuffledOptions = new ArrayList<>();
        List<Integer> availableList = new ArrayList<>();
        // Draws random indices until every index from 0 to n-1 has been picked once, and the draw
        // order becomes the new order; for n = 0 the loop never runs and an empty list is
        // returned.
        int optionCount = originalOptions.size();
        Random random = new Random();
        while (availableList.size() < optionCount) {
            int current = random.nextInt(optionCount);
            if (!availableList.contains(current)) {
                availableList.add(current);
            }
        }
        for (int index : availableList) {
            shuffledOptions.add(originalOptions.get(index));
        }
        // With two distinct options the result is always reversed, e.g. [B, C] becomes [C, B]; the
        // test uses equals, so duplicate strings in front still trigger the swap.
        if (shuffledOptions.size() > 1 && originalOptions.get(0).equals(shuffledOptions.get(0)))
            Collections.swap(shuffledOptions, 1, 0);
        return shuffledOptions;
    }

    public abstract void check();

    /**
     * The buttons and answer view are looked up in the view returned by addSequencingLayout(), so
     * that layout must contain checkBtn, continueBtn and answer; continueBtn's id comes from a
     * different R class.
     */
    protected View addDragLayout(LayoutInflater inflater, RelativeLayout parent) {

        View contentView = addSequencingLayout(inflater, parent);
        checkBtn = contentView.findViewById(R.id.checkBtn);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check();
            }
        });
        continueBtn = contentView.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        String continueBlurb = getBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE);
        continueBtn.setText(continueBlurb);
        String checkBlurb = getBlurbTranslation(ApplicationBlurbs.BLURB_CHECK_MY_ANSWER);
        checkBtn.setText(checkBlurb);
        answerTextView = contentView.findViewById(R.id.answer);
        parent.addView(contentView);
        return contentView;
    }

    public abstract View addSequencingLayout(LayoutInflater inflater, RelativeLayout parent);

    @Override
    public boolean isQuestionFailed() {
        return currentQuestionFailed;
    }

    @Override
    public boolean isQuestionFinished() {
        // Always false in this base class; only a subclass override can report a finished
        // question.
        return false;
    }

    public void next() {
        // With no listener registered, the continue tap does nothing.
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionSkip();
        }
    }

    /**
     * Reports success right away and swaps the buttons only after SHOW_ANSWER_DELAY;
     * addDragLayout() must have run first, or the delayed call fails on null buttons.
     */
    protected void onCorrect() {
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionFinished(true);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showContinueButton();
            }
        }, SHOW_ANSWER_DELAY);
    }

    public void registerQuestionFinishListener(QuestionFinishListener questionFinishListener) {
        this.questionFinishListener = questionFinishListener;
    }

    protected void setCheckButton() {
        // Sets checkable to true; nothing in this class sets it back to false.
        checkable = true;
        checkBtn.setBackgroundResource(R.drawable.black_round_button);
    }

    @Override
    public void setQuestion(QuestionViewModel questionViewModel) {
        // Only resets the failure flag; the question's options reach this class through
        // updateQuestion().
        currentQuestionFailed = false;
    }

    // Correct options keep their position, wrong options are shuffled into the remaining slots
    protected void updateQuestion(List<OptionViewModel> options) {
        // All three lists are cleared before the null check, so a null options list leaves them
        // empty.
        optionList.clear();
        correctList.clear();
        shuffledOptions.clear();
        List<String> originalOptionList = new ArrayList<>();
        List<Integer> correctIndexes = new ArrayList<>();
        if (options != null) {
            for (int index = 0; index < options.size(); index++) {
                OptionViewModel viewModel = options.get(index);
                String option = viewModel.getText();
                optionList.add(option);
                if (viewModel.isCorrect()) {
                    correctList.add(option);
                    correctIndexes.add(index);
                } else {
                    originalOptionList.add(option);
                }
            }
        } else {
            return;
        }
        // Example: options [A correct, B, C, D correct] give correctIndexes [0, 3] and wrong
        // options [B, C], which always shuffle to [C, B], so the result is [A, C, B, D].
        List<String> wrongOptions = shuffleOptions(originalOptionList);
        int currentRealOptionIndex = 0;
        int currentWrongOptionIndex = 0;
        // Each pass fills the slot at currentRealOptionIndex. A correct slot takes its own text
        // and any other slot takes the next shuffled wrong option. Because there are exactly as
        // many wrong options as non-correct slots, both indices stay in range.
        while (shuffledOptions.size() < options.size()) {
            if (correctIndexes.contains(currentRealOptionIndex)) {
                shuffledOptions.add(options.get(currentRealOptionIndex).getText());
            } else {
                shuffledOptions.add(wrongOptions.get(currentWrongOptionIndex++));
            }
            currentRealOptionIndex++;
        }
    }
}
