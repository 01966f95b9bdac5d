/*
 * Runs a horizontal word-ordering question on top of BaseSequencingComponent, with a
 * FixSentenceContainerView as the drag area. addDragLayout must run before updateQuestion or
 * check, because it finds the container and answer layout those methods use. updateQuestion fills
 * the container with the shuffled options. Drag callbacks from the container turn the check button
 * off while dragging and call setCheckButton when a drag ends. check compares each slot with
 * optionList. If all match, it shows the right answer and calls onCorrect; otherwise it marks the
 * question failed, reports false to the finish listener and shakes the wrong words.
 */
package com.ef.core.engage.ui.screens.components;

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

public class HorizontalSequencingComponent extends BaseSequencingComponent implements FixSentenceContainerView.Listener{
    private FixSentenceContainerView sequencingView;
    private LinearLayout answerLayout;

    public HorizontalSequencingComponent(Context context) {
        super(context);
    }

    @Override
    public View addDragLayout(LayoutInflater layoutInflater, RelativeLayout drawAnswerLayout) {
        View view = super.addDragLayout(layoutInflater, drawAnswerLayout);
        answerLayout = (LinearLayout) view.findViewById(R.id.answerLayout);
        sequencingView = (FixSentenceContainerView)view.findViewById(R.id.fixSentenceView);
        // Registers this class for onStartDrag and onDragFinished, which control whether the check
        // button is active.
        sequencingView.setListener(this);
        return view;
    }

    @Override
    public View addSequencingLayout(LayoutInflater layoutInflater, RelativeLayout sequencingLayout) {
        View view = layoutInflater.inflate(R.layout.horizontal_sequencing_layout, sequencingLayout, false);
        return view;
    }

    @Override
    public void check() {
        if (checkable) {
            // Compare each placed word with the expected one
            List<Integer> wrongPositionList = new ArrayList<>();
            boolean allTextCorrect = true;
            // The loop is bounded by optionList, so getWord is asked for each expected index in
            // order. For example, expected [I, am, here] against placed [am, I, here] records
            // positions 0 and 1 as wrong.
            for (int i = 0; i < optionList.size(); i++) {
                String correctText = optionList.get(i);
                String userText = sequencingView.getWord(i);
                if (!userText.equals(correctText)) {
                    wrongPositionList.add(i);
                    allTextCorrect = false;
                }
            }

            if (allTextCorrect) {
                setCorrectAnswer();
            } else {
                currentQuestionFailed = true;
                QuestionFinishListener questionFinishListener = this.questionFinishListener;
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(false);
                }

                sequencingView.shakeWords(wrongPositionList);
            }
            // Both outcomes end this check: checkable becomes false and the button turns gray, so
            // a repeated call does nothing until checkable is set again.
            checkable = false;
            checkBtn.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    @Override
    public boolean isQuestionPerfect() {
        // Nothing in this class clears currentQuestionFailed, so a wrong check before a correct
        // one still makes this false.
        return !currentQuestionFailed;
    }

    @Override
    public void updateQuestion(List<OptionViewModel> optionViewModels) {
        super.updateQuestion(optionViewModels);
        // Old word views and stored words are cleared before initSubViews, so the new question
        // does not add to the previous one.
        sequencingView.removeAllViews();
        sequencingView.clearWords();
        sequencingView.initSubViews(shuffledOptions, R.layout.horizontal_sequencing_item, correctList);
        // demoScrolling waits for the first layout pass after the new words are added. The
        // listener removes itself, so it runs once per update.
        sequencingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Utils.removeGlobalLayoutListenerFor(sequencingView, this);
                sequencingView.demoScrolling();
            }
        });

    }

    private void setCorrectAnswer() {
        String answerText = sequencingView.getRightAnswer();
        // On success the drag container is hidden and the answer layout shows the text from
        // getRightAnswer.
        answerLayout.setVisibility(View.VISIBLE);
        sequencingView.setVisibility(View.GONE);
        answerTextView.setText(answerText);

        onCorrect();
    }

    @Override
    public void onStartDrag() {
        // Starting a drag cancels any pending check until onDragFinished runs.
        checkable = false;
        checkBtn.setBackgroundResource(R.drawable.gray_round_bg);
    }

    @Override
    public void onDragFinished() {
        setCheckButton();
    }
}
