/*
 * Drives a gap-fill writing exercise over a WritingMaterial that is split into components.
 * cloneFrom must run first: it stores the material, starts at component 0 and loads it, and
 * updateNextComponent loads each following component while hasNext reports that one remains. Each
 * load rebuilds answers (gap position to correct option text) and optionItems (one option array
 * per gap), then pushes the text and options to the registered listener. The checker methods
 * compare user answers against answers in ascending position order, and scoring goes through an
 * optional ScoreResolver.
 */
package com.ef.core.engage.ui.viewmodels;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ef.core.engage.content.activities.MultipleSelect;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.content.activities.ParagraphComponent;
import com.ef.core.engage.content.activities.WordConstraint;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.content.activities.WritingUserInput;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.deprecatedui.viewmodels.listener.ScoreResolver;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class WritingMaterialViewModel extends BaseViewModel implements AnswerCorrectionChecker {
	
	public enum GapFillStyle {
		MULTIPLE_SELECTION,	FREE_FORM;
	}

	public static class ParagraphItem {
		public String text;
		public String hintMessage;
		public int maxWordsNum;
		public int minWordsNum;
		public boolean limitationEnabled = false;
	}
	
	private ArrayList<String[]> optionItems;
	private ScoreResolver scoreResolver;
	private WritingDataListener listener;
	private String rawStr;
	/**
	 * Maps the position of an input within the current component to its correct option text.
	 * Inputs without options have no entry, so the keys can have gaps.
	 */
	private HashMap<Integer, String> answers;

	private WritingMaterial writingMaterial;
	private GapFillStyle gapFillStyle;
	
	private int writingComponentIndex;
	private int writingComponentLastIndex;
	private int correctAnswerNum;
	
	private boolean optionShuffled = true;

	public interface WritingDataListener {
		void onUpdate(String rawText, List<String[]> optionItems);
	}

	public WritingMaterialViewModel() {
		optionItems = new ArrayList<>();
		answers = new HashMap<>();
	}

	private void resetStates() {
		correctAnswerNum = 0;
	}

	/**
	 * Sorts the keys in ascending order so that the n-th answer in a user list lines up with the
	 * n-th recorded gap.
	 */
	private List<Integer> sortedAnswerKeys() {
		final List<Integer> keys = new ArrayList<>(answers.keySet());
		Collections.sort(keys);
		return keys;
	}

	/**
	 * The writing material is split by several writing components, retrieve new
	 * writing data from the current component
	 */
	private void updateQuestionAnswerSource() {

		answers.clear();
		optionItems.clear();
		correctAnswerNum = 0;

		rawStr = writingMaterial.getText(writingComponentIndex);
		List<WritingUserInput> writingUserInputs = writingMaterial.getUserInputs(writingComponentIndex);

		// index counts every input, including those without options, so it keeps each input's true
		// position as the answers key.
		if (writingUserInputs != null && writingUserInputs.size() > 0) {
			int index = 0;
			for (WritingUserInput writingUserInput : writingUserInputs) {
				MultipleSelect multipleSelect = writingUserInput.getMultipleSelect();
				if (multipleSelect != null && multipleSelect.getOptions() != null) {
					List<Option> optionInList = multipleSelect.getOptions();
					int optionCount = optionInList.size();

					LinkedList<String> options = new LinkedList<String>();
					for (int i = 0; i < optionCount; i++) {
						Option option = optionInList.get(i);
						options.add(option.getText());
						if (option.isCorrect()) {
							// If an input marks several options correct, the last one in option
							// order is kept.
							answers.put(index, option.getText());
						}
					}
					// Shuffling happens after answers are recorded, and answers hold texts rather
					// than positions, so they stay valid after the shuffle.
					if (optionShuffled) {
						Collections.shuffle(options);
					}

					optionItems.add(options.toArray(new String[optionCount]));
				}
				index++;
			}
		}
		if (listener != null) {
			listener.onUpdate(rawStr, Collections.unmodifiableList(optionItems));
		}
	}

	@Override
	public boolean allAnswerCorrect(List<String> userAnswers) {
		// Free-form writing has no fixed answers, so any input is accepted.
		if (GapFillStyle.FREE_FORM.equals(getGapFillStyle())){
			return true;
		}

		// Answer counts must match exactly. Each position i is compared with the answer recorded at
		// that position, in question order, stopping at the first mismatch.
		if (userAnswers == null || userAnswers.size() != answers.size()) {
			return false;
		}
		boolean correct = true;
		List<Integer> keys = sortedAnswerKeys();
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			// Example: if inputs 0 and 2 have options, the keys are [0, 2], so userAnswers[1] is
			// checked against answers.get(2).
			correct = userAnswers.get(i).equals(answers.get(keys.get(i)));
			if (!correct) {
				break;
			}
		}

		return correct;
	}

	public void cloneFrom(WritingMaterial writingMaterial) {
		this.writingMaterial = writingMaterial;
		Preconditions.checkNotNull(this.writingMaterial);
		this.writingComponentIndex = 0;
		// A material of size 3 gives a last index of 2. A size of 0 gives -1, so hasNext is false
		// from the start.
		this.writingComponentLastIndex = this.writingMaterial.getSize() - 1;
		updateQuestionAnswerSource();
	}

    public void countNewCorrectAnswer() {
        // The count is pre-incremented, so the resolver receives the new total, for example 1
        // after the first call.
        int correct = ++correctAnswerNum;
        if (scoreResolver != null) {
			scoreResolver.updateActivityScore(correct);
		}
    }

	/**
	 * Drops the listener and resolver and sets the count to zero; the loaded material, text and
	 * answers remain.
	 */
	public void dispose() {
		listener = null;
		scoreResolver = null;
		resetStates();
	}

	public int getCorrectAnswerNum() {
		Timber.d(">>> Writing material correctAnswerNum "+correctAnswerNum);
		return correctAnswerNum;
	}

	public GapFillStyle getGapFillStyle() {
		gapFillStyle = GapFillStyle.MULTIPLE_SELECTION;
		// Returns FREE_FORM only when the current component produced no option lists and the
		// material carries a word constraint; every other case is MULTIPLE_SELECTION.
		if (optionItems.size() == 0 && writingMaterial.getWordConstraint() != null) {
			return GapFillStyle.FREE_FORM;
		}
		return gapFillStyle;
	}

	public List<String[]> getOptionItems() {
		return Collections.unmodifiableList(optionItems);
	}

	@NonNull
	public List<ParagraphItem> getParagraphItems() {
		// When there is no challenging paragraph, the result is the shared immutable empty list,
		// so callers must not add to it.
		List<ParagraphItem> result = Collections.emptyList();
		if (writingMaterial.hasChallengingParagraph()) {
			result = new ArrayList<>();
			for (ParagraphComponent paragraphComponent : writingMaterial.getParagraphComponents()) {
				ParagraphItem item = new ParagraphItem();
				item.text = paragraphComponent.getText();

				String instruction = paragraphComponent.getInstruction();
				if (instruction != null) {
					item.hintMessage = instruction;
				}

				// only the first constrained input of a component is used
				if (paragraphComponent.getUserInputs() != null) {
					for (WritingUserInput userInput : paragraphComponent.getUserInputs()) {
						if (userInput != null && userInput.hasConstraint()) {
							WordConstraint wordConstraint = userInput.getConstraint();
							item.maxWordsNum = wordConstraint.getMaxWords();
							item.minWordsNum = wordConstraint.getMinWords();
							item.limitationEnabled = true;
							break;
						}
					}
				}
				result.add(item);
			}
		}
		return result;
	}

	public String getText() {
		return rawStr;
	}

	public int getWordNumMaxLimitation() {
		int maxWordNum = 0;
		if (writingMaterial.getWordConstraint() != null) {
			maxWordNum = writingMaterial.getWordConstraint().getMaxWords();
		}
		return maxWordNum;
	}

	public boolean hasChallengingParagraph() {
		return writingMaterial.hasChallengingParagraph();
	}
	
	public boolean hasFeedback() {
		return hasChallengingParagraph() || writingMaterial.hasConstraint();
	}

	public boolean hasNext() {
		int nextComponentIndex = this.writingComponentIndex + 1;
		// At index 1 of a size-3 material, next index 2 is within last index 2, so the result is
		// true; at index 2 it is false.
		return nextComponentIndex <= writingComponentLastIndex;
	}

	@Override
	public boolean isAnswerCorrect(int index, String correctAnswer) {
		// The gap at index takes the answer recorded at that position, in question order.
		List<Integer> keys = sortedAnswerKeys();
		// An index past the recorded gaps yields null, so the result is false.
		String answer = index < keys.size() ? answers.get(keys.get(index)) : null;
		return answer != null && answer.equals(correctAnswer);
	}

	public void registerListener(WritingDataListener listener) {
		Preconditions.checkNotNull(listener);
		this.listener = listener;
		// A listener registered after cloneFrom receives the already loaded text and options at
		// once, without waiting for the next component.
		if (!TextUtils.isEmpty(rawStr)) {
			listener.onUpdate(rawStr, Collections.unmodifiableList(optionItems));
		}
	}

	@Override
	public int retrieveCorrectAnswers(List<String> userAnswers) {
		int correctAnswerCount = 0;
		if (userAnswers != null) {
			List<Integer> keys = sortedAnswerKeys();
			// Only the overlapping length is compared, so extra user answers are ignored and
			// missing ones count as wrong.
			int size = Math.min(keys.size(), userAnswers.size());
			for (int i = 0; i < size; i++) {
				if (answers.get(keys.get(i)).equals(userAnswers.get(i))) {
					correctAnswerCount++;
				}
			}
		}
		return correctAnswerCount;
	}

	public void setScoreResolver(ScoreResolver scoreResolver) {
		this.scoreResolver = scoreResolver;
	}

	public void unregisterListener() {
		this.listener = null;
	}

	public void updateFinishedAnswers(int finishedAnswers) {
		if (scoreResolver != null) {
			scoreResolver.updateQuestionProgress(finishedAnswers);
		}
	}

	public void updateNextComponent() {
		this.writingComponentIndex++;
		updateQuestionAnswerSource();
	}
}
