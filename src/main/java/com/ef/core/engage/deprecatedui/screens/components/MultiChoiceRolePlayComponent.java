/*
 * Multiple-choice variant for role-play, where taps on options do nothing. Callers mark options
 * selected by index, attach speech views into each option's container, and enable or disable
 * options from a list of per-option flags. Options are built from each option's speech-recognition
 * text. asrWords keeps the same shuffled order, so index i there matches option i and view i.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceRolePlayComponent extends MultiChoiceComponent {

    private ArrayList<String> asrWords;

    public MultiChoiceRolePlayComponent(Context context, int questionType) {
        super(context, questionType);
    }

    @Override
    protected View createOptionView(LayoutInflater layoutInflater, LinearLayout container, String text) {
        View view = layoutInflater.inflate(R.layout.deprecated_roleplay_option, container, false);

        // set text
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(text);

        return view;
    }

    /**
     * Index i of isAlreadyCorrect matches view i. Options flagged true keep their state and
     * colour, and the rest are disabled and faded. The list needs at least one entry per view.
     */
    public void disableOptions(List<Boolean> isAlreadyCorrect) {
        List<View> temporaryViews = new ArrayList<>();
        for (int i = 0; i < optionViews.size(); i++) {
            if (!isAlreadyCorrect.get(i)) {
                View optionView = optionViews.get(i);
                temporaryViews.add(getOptionTextView(optionView));
                getOptionTextView(optionView).setEnabled(false);
            }
        }

        animateOptionTextColour(colourEnabledText, colourDisabledText, getOptionTextViews(temporaryViews).toArray(new TextView[temporaryViews.size()]));
    }

    @Override
    public void enableOptions(boolean enable) {
        for (View optionView : optionViews) {
            Option optionObj = (Option) optionView.getTag();
            boolean enableOption = enable && !optionObj.selected;
            // Only the inner text view changes its enabled state, unlike the base class, which
            // toggles the whole option view.
            getOptionTextView(optionView).setEnabled(enableOption);
        }
    }

    public List<String> getAsrWords() {
        return asrWords;
    }

    public int getOptionSize() {
        return options.size();
    }

    @Override
    protected TextView getOptionTextView(View view) {
        return (TextView) view.findViewById(R.id.textView);
    }

    public boolean isOptionCorrect(int index) {
        // Indexes at or beyond the option count throw IllegalArgumentException.
        Preconditions.checkArgument(index < options.size());
        return options.get(index).correct;
    }

    @Override
    protected void onOptionClick(View view) {
        // do nothing
    }

    /**
     * index is in the shuffled order, the same order as getAsrWords and isOptionCorrect.
     */
    public void setASRView(View view, int index) {
        ViewGroup asrContainer = (ViewGroup) optionViews.get(index).findViewById(R.id.asr_container);
        asrContainer.addView(view);
    }

    public void setOptionSelected(int index) {
        Preconditions.checkArgument(index < options.size());
        options.get(index).selected = true;
    }

    @Override
    public void setQuestion(QuestionViewModel question) {
        options = new ArrayList<>();
        asrWords = new ArrayList<>();
        for (OptionViewModel option : question.getOptions()) {
            // The insertion index is drawn before the speech-text check. An option without speech
            // text is skipped, and its drawn index is simply unused.
            int index = rand.nextInt(options.size() + 1);
            Asr asr = option.getAsr();
            if (asr != null) {
                options.add(index, new Option(asr.getText(), option.isCorrect()));
                // Inserted at the same index as the option, so both lists stay aligned.
                asrWords.add(index, asr.getText());
            }
        }
    }

    /**
     * Mirror of disableOptions with the same index alignment: only options not already correct are
     * re-enabled and faded in.
     */
    public void enableOptions(List<Boolean> isAlreadyCorrect) {
        List<View> temporaryViews = new ArrayList<>();
        for (int i = 0; i < optionViews.size(); i++) {
            if (!isAlreadyCorrect.get(i)) {
                View optionView = optionViews.get(i);
                temporaryViews.add(getOptionTextView(optionView));
                getOptionTextView(optionView).setEnabled(true);
            }
        }
        animateOptionTextColour(colourDisabledText, colourEnabledText, getOptionTextViews(temporaryViews).toArray(new TextView[temporaryViews.size()]));
    }
}
