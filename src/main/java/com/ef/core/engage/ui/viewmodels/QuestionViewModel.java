/*
 * Holds one question of a prompt for display: the prompt's English and localized text, plus the
 * answer options of the prompt's user input at the given index.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;

import java.util.List;

public class QuestionViewModel {
    private String localizedText;
    private String questionText;
    private List<OptionViewModel> options;

    public QuestionViewModel(PromptViewModel prompt, int index) {
        questionText = prompt.getEnglishText();
        localizedText = prompt.getLocalizedText();
        // The index must lie within the prompt's user input list.
        options = prompt.getUserInputViewModelList().get(index).getOptions();
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public List<OptionViewModel> getOptions() {
        return options;
    }

    public String getQuestionText() {
        return questionText;
    }
}
