/*
 * Runs a horizontal word-ordering question: the user drags shuffled words inside a
 * FixSentenceContainerView, and check compares each slot with optionList in order. addDragLayout
 * must run before updateQuestion or check, because it finds the answer layout and the container
 * and registers this class as the drag listener. Starting a drag greys out the check button, and
 * finishing a drag calls setCheckButton. A right answer swaps the container for the answer text
 * and calls onCorrect. A wrong answer marks the question failed, reports it, and shakes the
 * misplaced words.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.deprecatedui.screens.widget.FixSentenceContainerView;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalSequencingComponent extends BaseSequencingComponent implements FixSentenceContainerView.Listener {

    private LinearLayout answerLayout;

    private FixSentenceContainerView fixSentenceContainer;

    public HorizontalSequencingComponent(Context context) {
        super(context);
    }

    /**
     * Hides the draggable words and shows the container's right answer as plain text in the answer
     * layout, then hands off to onCorrect.
     */
    private void showRightAnswer() {
        final String rightAnswer = fixSentenceContainer.getRightAnswer();
        answerLayout.setVisibility(View.VISIBLE);
        fixSentenceContainer.setVisibility(View.GONE);
        answerTextView.setText(rightAnswer);

        onCorrect();
    }

    @Override
    public View addDragLayout(LayoutInflater inflater, RelativeLayout dragQuestionLayout) {
        View dragLayout = super.addDragLayout(inflater, dragQuestionLayout);
        answerLayout = dragLayout.findViewById(R.id.answerLayout);
        fixSentenceContainer = dragLayout.findViewById(R.id.fixSentenceView);
        fixSentenceContainer.setListener(this);
        return dragLayout;
    }

    @Override
    public View addSequencingLayout(LayoutInflater inflater, RelativeLayout dragQuestionLayout) {
        return inflater.inflate(R.layout.deprecated_horizontal_sequencing_layout, dragQuestionLayout, false);
    }

    @Override
    public void check() {
        // Each check clears checkable and greys the button, so repeat calls do nothing until
        // checkable is set again.
        if (checkable) {
            boolean isRightAnswer = true;
            List<Integer> errorIndexes = new ArrayList<>();
            // Compares slot by slot. For example, optionList [I, am, here] against container words
            // [am, I, here] gives errorIndexes [0, 1].
            for (int i = 0; i < optionList.size(); i++) {
                final String rightAnswer = optionList.get(i);
                String wrongAnswer = fixSentenceContainer.getWord(i);
                if (!wrongAnswer.equals(rightAnswer)) {
                    isRightAnswer = false;
                    errorIndexes.add(i);
                }
            }
            if (isRightAnswer) {
                showRightAnswer();
            } else {
                // isQuestionPerfect returns false while this flag is set.
                currentQuestionFailed = true;
                // A local copy, so the null check and the call use the same reference.
                QuestionFinishListener questionFinishListener = this.questionFinishListener;
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(false);
                }
                fixSentenceContainer.shakeWords(errorIndexes);
            }
            checkable = false;
            checkBtn.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    @Override
    public void onDragFinished() {
        setCheckButton();
    }

    @Override
    public void onStartDrag() {
        // Starting a drag blocks checking until onDragFinished calls setCheckButton.
        checkable = false;
        checkBtn.setBackgroundResource(R.drawable.gray_round_bg);
    }

    @Override
    public void updateQuestion(final List<OptionViewModel> optionList) {
        super.updateQuestion(optionList);
        // Clears the previous question's views and words before initSubViews rebuilds them from
        // shuffledOptions and correctList, which super.updateQuestion prepares.
        fixSentenceContainer.removeAllViews();
        fixSentenceContainer.clearWords();
        fixSentenceContainer.initSubViews(shuffledOptions, R.layout.deprecated_horizontal_sequencing_item, correctList);
        // Waits for the next layout pass so demoScrolling runs on measured views; the listener
        // removes itself so it runs only once per update.
        fixSentenceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utils.removeGlobalLayoutListenerFor(fixSentenceContainer, this);
                fixSentenceContainer.demoScrolling();
            }
        });
    }

    @Override
    public boolean isQuestionPerfect() {
        return !currentQuestionFailed;
    }
}
