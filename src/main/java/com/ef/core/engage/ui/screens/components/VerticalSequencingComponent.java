/*
 * Runs a vertical drag-to-order exercise: the learner reorders shuffled options in a
 * VerticalDragSequencingView, and the result is checked against optionList. addDragLayout finds
 * the scroll view and the sequencing view and registers this class as the drag listener, so every
 * finished swap calls setCheckButton. updateQuestion passes the inherited correctList and
 * shuffledOptions to the view. check compares the order position by position, locks the items in
 * the right place and shakes the wrong ones. When every item matches, the list is replaced with a
 * text of the correct order.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.deprecatedui.screens.widget.VerticalDragSequencingView;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;

import java.util.ArrayList;
import java.util.List;

public class VerticalSequencingComponent extends BaseSequencingComponent implements VerticalDragSequencingView.DragListener {

    private ScrollView answerScrollView;
    private VerticalDragSequencingView sequencingView;

    public VerticalSequencingComponent(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View addSequencingLayout(LayoutInflater inflater, RelativeLayout rootLayout) {
        // attachToRoot is false, so rootLayout only supplies layout parameters and the caller
        // decides where the returned view goes.
        return inflater.inflate(R.layout.vertical_sequencing_layout, rootLayout, false);
    }

    @Override
    public View addDragLayout(LayoutInflater inflater, RelativeLayout rootLayout) {
        // The child views are looked up in the layout that super.addDragLayout returns, so that
        // layout must contain answerLayout and sequencingView.
        View sequencingLayout = super.addDragLayout(inflater, rootLayout);
        answerScrollView = (ScrollView) sequencingLayout.findViewById(R.id.answerLayout);
        sequencingView = (VerticalDragSequencingView) sequencingLayout.findViewById(R.id.sequencingView);
        sequencingView.setDragListener(this);
        return sequencingLayout;
    }

    @Override
    public void onSwapFinished() {
        setCheckButton();
    }

    @Override
    public void check() {
        // Does nothing unless checkable is true, and clears it at the end, so checkable must be
        // set again before the next check.
        if (!checkable) return;
        List<String> errorList = new ArrayList<>();
        boolean isCorrect = true;
        // optionList holds the correct order. For A, B, C arranged as A, C, B, item A is locked
        // and made inactive, while C and B go to errorList and the question fails.
        for (int i = 0; i < optionList.size(); i++) {
            String correctAnswer = optionList.get(i);
            String currentSelected = sequencingView.getItemByPosition(i);
            if (!currentSelected.equals(correctAnswer)) {
                errorList.add(currentSelected);
                isCorrect = false;
            } else {
                sequencingView.lock(currentSelected);
                sequencingView.setInactiveItem(currentSelected);
            }
        }
        if (isCorrect) {
            setCorrectAnswer();
        } else {
            // Once this is set, isQuestionPerfect returns false; nothing in this class clears it.
            currentQuestionFailed = true;
            QuestionFinishListener listener = this.questionFinishListener;
            if (listener != null) {
                listener.onQuestionFinished(false);
            }
            sequencingView.shake(errorList);
        }
        checkable = false;
        checkBtn.setBackgroundResource(R.drawable.vertical_sequencing_check_gray_bg);
    }

    @Override
    public boolean isQuestionPerfect() {
        return !currentQuestionFailed;
    }

    @Override
    public void updateQuestion(List<OptionViewModel> options) {
        super.updateQuestion(options);
        // Runs after super.updateQuestion, so the view gets correctList and shuffledOptions as
        // they stand once the base class has taken the new options.
        sequencingView.setIsCorrectList(correctList);
        sequencingView.setAdapter(shuffledOptions);
    }

    private void setCorrectAnswer() {
        // Each option is followed by a blank line, so A, B becomes "A\n\nB\n\n", with a trailing
        // gap.
        StringBuilder answer = new StringBuilder();
        for (String correct : optionList) {
            answer.append(correct).append("\n\n");
        }
        String correctText = answer.toString();
        answerScrollView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the space of the sequencing view in the layout while the answer text is
        // shown.
        sequencingView.setVisibility(View.INVISIBLE);
        answerTextView.setText(correctText);
        onCorrect();
    }
}
