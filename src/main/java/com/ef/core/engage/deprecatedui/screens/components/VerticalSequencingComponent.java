/*
 * Vertical drag-and-drop sequencing question. The user reorders items in a
 * VerticalDragSequencingView, and check compares each position against optionList, the correct
 * order held by the base class. addDragLayout must run before updateQuestion or check, because
 * both use the sequencingView it finds. A correct check shows the whole answer and calls
 * onCorrect. A wrong check marks the question failed, tells the finish listener and shakes the
 * misplaced items. Swaps made in the view come back through onSwapFinished, which calls
 * setCheckButton.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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

public class VerticalSequencingComponent extends BaseSequencingComponent implements  VerticalDragSequencingView.DragListener{
    private VerticalDragSequencingView sequencingView;
    private ScrollView answerScrollView;

    public VerticalSequencingComponent(Context context) {
        super(context);
        this.context=context;
    }


    @Override
    public View addDragLayout(LayoutInflater inflater, RelativeLayout parent){
        View view = super.addDragLayout(inflater, parent);
        answerScrollView = view.findViewById(R.id.answerLayout);
        sequencingView = view.findViewById(R.id.sequencingView);
        // Registering as drag listener is what routes finished swaps to onSwapFinished.
        sequencingView.setDragListener(this);
        return view;
    }

    @Override
    public View addSequencingLayout(LayoutInflater inflater, RelativeLayout parent){
        return inflater.inflate(R.layout.deprecated_vertical_sequencing_layout,parent, false);
    }

    @Override
    public void updateQuestion(List<OptionViewModel> optionViewModels) {
        super.updateQuestion(optionViewModels);
        // correctList and shuffledOptions are read after the base updateQuestion, so the super
        // call has to come first.
        sequencingView.setIsCorrectList(correctList);
        sequencingView.setAdapter(shuffledOptions);
    }

    private void showAnswer(){
        // Joins the correct order with a blank line after each item, so A and B give "A\n\nB\n\n".
        // The drag view is then hidden and the answer scroll view shown in its place.
        StringBuilder builder = new StringBuilder();
        for(String item:optionList){
            builder.append(item).append("\n\n");
        }
        String answer = builder.toString();
        answerScrollView.setVisibility(View.VISIBLE);
        sequencingView.setVisibility(View.INVISIBLE);
        answerTextView.setText(answer);
        onCorrect();
    }

    @Override
    public void check() {
        // A repeated check does nothing until checkable is set again, since it is cleared at the
        // end of every evaluated check.
        if (!checkable){
            return;
        }
        boolean correct = true;
        List<String> xList = new ArrayList<>();
        //to show if there is correct options
        for (int i = 0; i < optionList.size();i++){
            // Positions are compared one by one. For the correct order A,B,C and a user order
            // A,C,B, A is locked and made inactive, while C and B go into xList to be shaken.
            String correctItem = optionList.get(i);
            String userItem = sequencingView.getItemByPosition(i);
            if(!userItem.equals(correctItem)){
                correct = false;
                xList.add(userItem);
            }else{
                //drag to right place, lock it and make it inactive
                sequencingView.lock(userItem);
                sequencingView.setInactiveItem(userItem);
            }
        }

        if(correct){
            showAnswer();
        }else{
            // Once set, this makes isQuestionPerfect return false; this class never clears it,
            // even after a later correct check.
            currentQuestionFailed=true;
            QuestionFinishListener questionFinishListener = this.questionFinishListener;
            if(questionFinishListener!=null) {
                questionFinishListener.onQuestionFinished(false);
            }
            sequencingView.shake(xList);
        }
        // Checking is disabled after either outcome, and the button turns gray until a swap calls
        // setCheckButton.
        checkable=false;
        checkBtn.setBackgroundResource(R.drawable.vertical_sequencing_check_gray_bg);
    }


    @Override
    public void onSwapFinished() {
        setCheckButton();
    }

    @Override
    public boolean isQuestionPerfect() {
        return !currentQuestionFailed;
    }
}
