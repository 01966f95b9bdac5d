/*
 * Base for sequencing questions: it builds the order in which options are shown, inflates a
 * subclass layout with check and continue buttons, and reports results to a
 * QuestionFinishListener. A subclass supplies the layout and the check logic. setCheckButton and
 * the delayed showNext both use the buttons, so addDragLayout must run before either of them.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.fragment.QuestionInterface;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class BaseSequencingComponent implements QuestionInterface {

    /**
     * Milliseconds between reporting a correct answer and swapping the check button for the
     * continue button.
     */
    public static final int SHOW_ANSWER_DELAY = 2000;
    protected Button checkBtn;
    protected Button continueBtn;
    protected QuestionFinishListener questionFinishListener;
    protected TextView answerTextView;
    /**
     * Display order built by updateQuestion; optionList keeps the source order and correctList
     * holds only the correct texts.
     */
    protected List<String> shuffledOptions = new ArrayList<>();

    protected List<String> optionList = new ArrayList<>();
    protected List<String> correctList = new ArrayList<>();

    /**
     * Reset to false by setQuestion; nothing in this class sets it to true.
     */
    protected boolean currentQuestionFailed = false;
    protected boolean checkable = false;
    protected Context context;
    private final BaseViewModel viewModel;
    /**
     * Bound to the Looper of the thread that builds the component, so construction must happen on
     * a thread that has one, normally the UI thread.
     */
    protected Handler handler = new Handler();

    public abstract View addSequencingLayout(LayoutInflater inflater, RelativeLayout container);

    public BaseSequencingComponent(Context context) {
        this.context = context;
        viewModel = new BaseViewModel();
    }

    @Override
    public boolean isQuestionFailed() {
        return currentQuestionFailed;
    }

    @Override
    public boolean isQuestionFinished() {
        return false;
    }

    @Override
    public void setQuestion(QuestionViewModel questionViewModel) {
        currentQuestionFailed = false;
    }

    /**
     * Rebuilds all three lists from scratch, and a null options list leaves them empty. Example:
     * options A, B (correct), C, D give answerIndexList [1] and incorrectList [A, C, D]. If the
     * shuffle yields [C, D, A], shuffledOptions becomes [C, B, D, A], with B still at index 1.
     */
    protected void updateQuestion(List<OptionViewModel> options) {
        optionList.clear();
        correctList.clear();
        shuffledOptions.clear();

        List<String> incorrectList = new ArrayList<>();
        List<Integer> answerIndexList = new ArrayList<>();

        if (options != null) {
            OptionViewModel optionViewModel;
            for (int i = 0; i < options.size(); i++) {
                optionViewModel = options.get(i);
                String option = optionViewModel.getText();
                optionList.add(option);
                if (optionViewModel.isCorrect()) {
                    correctList.add(option);
                    answerIndexList.add(i);
                } else {
                    incorrectList.add(option);
                }
            }

            // Correct options keep their positions; incorrect ones fill the remaining slots in shuffled order
            List<String> incorrectShuffledList = shuffleList(incorrectList);
            int j = 0;

            // Each pass adds exactly one item, so i runs from 0 to size-1 and j ends equal to the
            // number of incorrect options.
            for (int i = 0; shuffledOptions.size() < options.size(); i++) {
                if (answerIndexList.contains(i)) {
                    shuffledOptions.add(options.get(i).getText());
                } else {
                    shuffledOptions.add(incorrectShuffledList.get(j));
                    j++;
                }
            }
        }
    }

    /**
     * Draws random indices and retries any repeat until every index from 0 to size-1 has been
     * drawn once, then reads the options in that order; an empty list skips the loop and comes
     * back empty.
     */
    private List<String> shuffleList(List<String> unshuffledOptionList) {
        int size = unshuffledOptionList.size();
        Random rand = new Random();
        List<Integer> uniqueRandomIndex = new ArrayList<>();
        while (uniqueRandomIndex.size() < size) {
            int nextInt = rand.nextInt(size);
            if (!uniqueRandomIndex.contains(nextInt)) {
                uniqueRandomIndex.add(nextInt);
            }
        }
        List<String> shuffledList = new ArrayList<>();
        for (Integer index : uniqueRandomIndex) {
            shuffledList.add(unshuffledOptionList.get(index));
        }
        // Avoid leaving the first option in its original place
        if (shuffledList.size() > 1 && unshuffledOptionList.get(0).equals(shuffledList.get(0))) {
            // Example: [A, B, C] shuffled to [A, C, B] becomes [C, A, B]; only index 0 is checked,
            // so other options may keep their places.
            Collections.swap(shuffledList, 1, 0);
        }
        return shuffledList;
    }

    public abstract void check();

    protected View addDragLayout(LayoutInflater inflater, RelativeLayout container) {
        // The subclass must return a view with no parent, because container.addView at the end
        // rejects a view already attached elsewhere.
        View view = addSequencingLayout(inflater, container);
        checkBtn = (Button) view.findViewById(R.id.checkBtn);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

        continueBtn = (Button) view.findViewById(com.ef.core.engage.smartenglish.R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        String continueString = getBlurb(ApplicationBlurbs.BLURB_CONTINUE);
        continueBtn.setText(continueString);

        String checkMyAnswerString = getBlurb(ApplicationBlurbs.BLURB_CHECK_MY_ANSWER);
        checkBtn.setText(checkMyAnswerString);

        answerTextView = (TextView) view.findViewById(R.id.answer);

        container.addView(view);
        return view;
    }

    /**
     * Marks the answer as checkable and gives the check button its active background.
     */
    protected void setCheckButton() {
        checkable = true;
        checkBtn.setBackgroundResource(R.drawable.black_round_button);
    }

    /**
     * The continue button reports a skip, not a finish, to the listener.
     */
    public void next() {
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionSkip();
        }
    }

    public void registerQuestionFinishListener(QuestionFinishListener listener) {
        questionFinishListener = listener;
    }

    /**
     * Success is reported at once, while the button swap waits SHOW_ANSWER_DELAY on the handler.
     */
    protected void onCorrect() {
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionFinished(true);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, SHOW_ANSWER_DELAY);
    }

    private void showNext() {
        continueBtn.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the check button's space in the layout, so the views around it do not
        // shift.
        checkBtn.setVisibility(View.INVISIBLE);
    }

    private String getBlurb(ApplicationBlurbs blurb) {
        return viewModel.getStaticBlurbTranslation(blurb);
    }
}
