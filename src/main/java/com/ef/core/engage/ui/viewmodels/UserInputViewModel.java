/*
 * Wraps one UserInput for display. It keeps the paragraph id, a multiple-select view model built
 * from the input, and the input's Asr object, and derives dictionary text and a word string from
 * whichever of these is present.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.OptionViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.MultipleSelectViewModel;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.UserInput;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.List;

public class UserInputViewModel extends BaseViewModel {

	private int paragraphId;
	private MultipleSelectViewModel multipleSelectViewModel;
	private Asr asr;

	/**
	 * A null input leaves paragraphId at 0 and both references null, so hasMultipleSelect is false
	 * and getMultipleSelectQuestion throws IllegalStateException.
	 */
	public UserInputViewModel(UserInput userInput) {
		if (userInput == null) {
			return;
		}
		this.paragraphId = userInput.getParagraphId();
		this.multipleSelectViewModel = new MultipleSelectViewModel(userInput.getMultipleSelect());
		this.asr = userInput.getAsr();
	}

	public String getAsrDictionaryData() {
		// When options exist, the dictionaries of all options are joined with no separator.
		// Otherwise the input's own Asr dictionary is used, and null comes back when neither
		// exists.
		if (hasMultipleSelect()) {
			StringBuilder stringBuilder = new StringBuilder();
			List<OptionViewModel> optionViewModelList = multipleSelectViewModel.getOptions();
			for (OptionViewModel optionViewModel : optionViewModelList) {
				stringBuilder.append(optionViewModel.getAsr().getDictionary());
			}
			return stringBuilder.toString();
		} else {
			if (asr != null) {
				return asr.getDictionary();
			}
		}
		return null;
	}

	public String getAsrWords() {
		if (asr != null) {
			// The dictionary words are joined by single spaces; the result is an empty string, not
			// null, when there is no Asr.
			return Joiner.on(" ").join(asr.getDictWords());
		}
		return "";
	}

	public String getMultipleSelectQuestion() {
		Preconditions.checkState(multipleSelectViewModel != null);
		return multipleSelectViewModel.getText();
	}

	public MultipleSelectViewModel getMultipleSelectViewModel() {
		return multipleSelectViewModel;
	}

	public List<OptionViewModel> getOptions() {
		return multipleSelectViewModel.getOptions();
	}

	public int getParagraphId() {
		return paragraphId;
	}

	public boolean hasMultipleSelect() {
		return multipleSelectViewModel != null && multipleSelectViewModel.getOptions() != null;
	}
}
