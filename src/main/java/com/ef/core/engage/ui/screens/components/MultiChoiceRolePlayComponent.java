/*
 * Presents multiple-choice role-play options, each inflated from the role-play option layout with
 * its text set in a TextView, using the inherited options and optionViews lists. setQuestion fills
 * options and asrWords in the same random order and skips options that have no ASR data. Callers
 * then mark selections with setOptionSelected, switch sets of options on or off with enableOptions
 * or disableOptions, ask whether an option is correct by index, and insert an ASR view into a
 * chosen option's container.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceRolePlayComponent extends MultiChoiceComponent {
    /**
     * ASR texts kept in the same shuffled order as options; null until setQuestion runs and
     * rebuilt on each call.
     */
    private ArrayList<String> asrWords;

    public MultiChoiceRolePlayComponent(Context context, int optionPageId) {
        super(context, optionPageId);
    }

    @Override
    protected View createOptionView(LayoutInflater inflater, LinearLayout parent, String optionStr) {
        View view = inflater.inflate(R.layout.roleplay_option, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(optionStr);
        return view;
    }

    /**
     * The body is empty, so tapping an option view does nothing in this component.
     */
    @Override
    protected void onOptionClick(View optionView) {

    }

    /**
     * Walks optionViews by index and reads disableList at the same index, so the list must be at
     * least as long as optionViews or get throws. Views whose flag is false have their text view
     * disabled and are collected, then all their text colours animate from the enabled to the
     * disabled colour in one call; for flags [true, false, false] only the second and third views
     * change.
     */
    public void disableOptions(List<Boolean> disableList) {
        List<View> optionTextViews = new ArrayList<>();
        for (int i = 0; i < optionViews.size(); i++) {
            if (!disableList.get(i)) {
                final View optionView = optionViews.get(i);
                optionTextViews.add(optionView);
                getOptionTextView(optionView).setEnabled(false);
            }
        }
        animateOptionTextColour(colourEnabledText, colourDisabledText,
                getOptionTextViews(optionTextViews).toArray(new TextView[optionTextViews.size()]));
    }

    /**
     * Mirrors disableOptions: entries that are false get their text view enabled and their colour
     * animated from the disabled colour back to the enabled one, while true entries are left as
     * they are.
     */
    public void enableOptions(List<Boolean> enableList) {
        List<View> optionTextViews = new ArrayList<>();
        for (int i = 0; i < optionViews.size(); i++) {
            if (!enableList.get(i)) {
                final View optionView = optionViews.get(i);
                optionTextViews.add(optionView);
                getOptionTextView(optionView).setEnabled(true);
            }
        }
        animateOptionTextColour(colourDisabledText, colourEnabledText,
                getOptionTextViews(optionTextViews).toArray(new TextView[optionTextViews.size()]));
    }

    @Override
    protected TextView getOptionTextView(View optionView) {
        TextView textView = (TextView) optionView.findViewById(R.id.textView);
        return textView;
    }

    /**
     * Throws IllegalArgumentException when optionIndex is not below the option count; the index
     * refers to the shuffled order built in setQuestion.
     */
    public boolean isOptionCorrect(final int optionIndex) {
        Preconditions.checkArgument(optionIndex < options.size());
        return options.get(optionIndex).isCorrect;
    }

    /**
     * Adds asrView as a child of the asr_container inside the option view at index; calling again
     * for the same index adds another child rather than replacing the first.
     */
    public void setASRView(View asrView, int index) {
        View optionView = optionViews.get(index);
        ViewGroup asrViewGroup = (ViewGroup) optionView.findViewById(R.id.asr_container);
        asrViewGroup.addView(asrView);
    }

    /**
     * Enables only options that are not yet selected, so after setOptionSelected(1) a call with
     * true still leaves option 1 disabled; relies on each option view's tag holding its Option.
     */
    @Override
    public void enableOptions(boolean enable) {

        for (View optionView : optionViews) {
            Option option = (Option) optionView.getTag();
            getOptionTextView(optionView).setEnabled(enable && !option.isSelected);
        }
    }

    public void setOptionSelected(final int optionIndex) {
        Preconditions.checkArgument(optionIndex < options.size());
        options.get(optionIndex).isSelected = true;
    }

    /**
     * Replaces the previous options and asrWords. Each option with ASR data is inserted at a
     * random index from 0 to the current size, which shuffles them: with two options already kept,
     * the third lands at 0, 1 or 2. The same index is used in both lists, so asrWords.get(i) is
     * the text of options.get(i).
     */
    @Override
    public void setQuestion(QuestionViewModel question) {
        options = new ArrayList<>();
        asrWords = new ArrayList<>();
        List<OptionViewModel> optionViewModelList = question.getOptions();

        for (OptionViewModel optionViewModel : optionViewModelList) {
            int rand = MultiChoiceRolePlayComponent.this.rand.nextInt(options.size() + 1);
            Asr asr = optionViewModel.getAsr();
            if (asr != null) {
                options.add(rand, new Option(asr.getText(), optionViewModel.isCorrect()));
                asrWords.add(rand, asr.getText());
            }
        }
    }

    /**
     * Returns the field itself, so changes made by the caller show up in this component.
     */
    public List<String> getAsrWords() {
        return asrWords;
    }

    public int getOptionSize() {
        return options.size();
    }
}
