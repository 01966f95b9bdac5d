/*
 * Drives a writing activity over a WritingMaterial whose components are stepped through by index.
 * cloneFrom binds the material and calls refresh, which rebuilds the current component's text, one
 * option array per gap and the correct answer for each question index, then pushes the data to any
 * registered WritingDataListener. The answer checks compare user input, position by position, with
 * the correct answers ordered by question index. A ScoreResolver, when set, receives the running
 * correct count and the answered count. dispose drops the listener and resolver and resets the
 * count.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ef.core.engage.content.activities.MultipleSelect;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.content.activities.ParagraphComponent;
import com.ef.core.engage.content.activities.WordConstraint;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.content.activities.WritingUserInput;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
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

    /**
     * One paragraph of a challenging writing task; minWordsNum and maxWordsNum mean something only
     * when limitationEnabled is true.
     */
    public static class ParagraphItem {
        public String text;
        public String hintMessage;
        public boolean limitationEnabled = false;
        public int maxWordsNum;
        public int minWordsNum;
    }

    public static enum GapFillStyle {
        MULTIPLE_SELECTION,
        FREE_FORM;
    }

    public static interface WritingDataListener {
        public void onUpdate(String text, List<String[]> options);
    }

    // Data Model
    private WritingMaterial writingMaterial;
    /**
     * Index of the component on show; lastIndex is size - 1, so a material with 3 components gives
     * 2.
     */
    private int currentIndex;
    private int lastIndex;

    // View Model
    private String text;
    /**
     * One option array per question that has options. Questions without options add no entry, so
     * positions here can differ from question indices.
     */
    private ArrayList<String[]> optionItems = new ArrayList<>();
    private GapFillStyle gapFillStyle;
    /**
     * Maps question index to correct option text. A question with several correct options keeps
     * the last one, and a question with none has no key.
     */
    private HashMap<Integer, String> correctAnswers;
    private WritingDataListener writingDataListener;

    // Controller
    private ScoreResolver scoreResolver;
    private int correctAnswerCount;
    /**
     * When true, refresh shuffles each option array so the display order differs from the
     * material's order.
     */
    private boolean shuffled = true;

    public WritingMaterialViewModel() {
        correctAnswers = new HashMap<>();
    }

    private void resetCorrectAnswerCount() {
        correctAnswerCount = 0;
    }

    /**
     * Keys in ascending question order, so position i of the result matches the i-th question that
     * has a correct answer.
     */
    private List<Integer> sortedAnswerKeys() {
        final List<Integer> keys = new ArrayList<>(correctAnswers.keySet());
        Collections.sort(keys);
        return keys;
    }

    private void refresh() {
        // Clearing first stops answers and options of the previous component leaking into this
        // one.
        correctAnswers.clear();
        optionItems.clear();
        correctAnswerCount = 0;
        text = writingMaterial.getText(currentIndex);
        final List<WritingUserInput> questions = writingMaterial.getUserInputs(currentIndex);

        if (questions != null && questions.size() > 0) {// Process questions
            // Advances for every question, including those without options, so answer keys can
            // have gaps such as 0 and 2.
            int questionIndex = 0;

            for (WritingUserInput question : questions) {
                final MultipleSelect multipleSelect = question.getMultipleSelect();

                if (multipleSelect != null && multipleSelect.getOptions() != null) {// Process options
                    final List<Option> options = multipleSelect.getOptions();
                    final int count = options.size();
                    final LinkedList<String> temp = new LinkedList<>();

                    for (int i = 0; i < count; i++) {// Compute correct answers
                        final Option option = options.get(i);
                        temp.add(option.getText());

                        if (option.isCorrect()) {
                            correctAnswers.put(questionIndex, option.getText());
                        }
                    }

                    if (shuffled) {// Shuffle option display order
                        Collections.shuffle(temp);
                    }

                    optionItems.add(temp.toArray(new String[count]));
                }

                questionIndex++;
            }
        }

        if (writingDataListener != null) {// Update UI if necessary
            // The listener gets a read-only view of the live list, not a snapshot.
            writingDataListener.onUpdate(text, Collections.unmodifiableList(optionItems));
        }
    }

    @Override
    public boolean allAnswerCorrect(List<String> answers) {
        // Free-form gaps have no fixed answers, so any input passes.
        if (GapFillStyle.FREE_FORM.equals(getGapFillStyle())) {
            return true;
        }

        boolean allCorrect = true;

        // Answers are compared by position with the recorded answers taken in question order.
        // The size check also keeps answers.get(i) within the list.
        if (answers != null && answers.size() == correctAnswers.size()) {// This validation is necessary
            final List<Integer> keys = sortedAnswerKeys();
            // Stops at the first mismatch. With keys [0, 2], answers.get(0) is compared with
            // question 0's answer and answers.get(1) with question 2's. Two empty lists give true.
            for (int i = 0, size = keys.size(); i < size && allCorrect; i++) {
                allCorrect = answers.get(i).equals(correctAnswers.get(keys.get(i)));
            }
        } else {
            allCorrect = false;
        }

        return allCorrect;
    }

    public void cloneFrom(WritingMaterial material) {
        this.writingMaterial = material;
        // Throws NullPointerException for a null material before the index is reset or refresh
        // runs.
        Preconditions.checkNotNull(material);
        currentIndex = 0;
        lastIndex = material.getSize() - 1;
        refresh();
    }

    public void countNewCorrectAnswer() {
        // Adds one and reports the new total to the resolver; dispose sets it back to 0.
        correctAnswerCount += 1;//Increase by a unit

        if (scoreResolver != null) {// Update score
            scoreResolver.updateActivityScore(correctAnswerCount);
        }
    }

    public void dispose() {
        writingDataListener = null;
        scoreResolver = null;
        resetCorrectAnswerCount();
    }

    public int getCorrectAnswerNum(){
        Timber.d(">>> Writing material correctAnswerNum " + correctAnswerCount);

        return correctAnswerCount;
    }

    public GapFillStyle getGapFillStyle() {
        // FREE_FORM only when the current component produced no option arrays and the material has
        // a word constraint; otherwise MULTIPLE_SELECTION.
        gapFillStyle = GapFillStyle.MULTIPLE_SELECTION;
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
        // Items are built only for a challenging paragraph; otherwise an immutable empty list is
        // returned, never null.
        if (writingMaterial.hasChallengingParagraph()) {
            final ArrayList<ParagraphItem> paragraphItems = new ArrayList<>();

            for (ParagraphComponent component : writingMaterial.getParagraphComponents()) {
                final ParagraphItem paragraphItem = new ParagraphItem();
                paragraphItem.text = component.getText();
                final String instruction = component.getInstruction();

                if (instruction != null) {
                    paragraphItem.hintMessage = instruction;
                }

                if (component.getUserInputs() != null) {
                    // The first input with a constraint sets the limits, and later ones in the
                    // same paragraph are ignored.
                    for (WritingUserInput userInput : component.getUserInputs()) {
                        if (userInput != null && userInput.hasConstraint()) {
                            final WordConstraint wordConstraint = userInput.getConstraint();
                            paragraphItem.maxWordsNum = wordConstraint.getMaxWords();
                            paragraphItem.minWordsNum = wordConstraint.getMinWords();
                            paragraphItem.limitationEnabled = true;
                            break;
                        }
                    }
                }

                paragraphItems.add(paragraphItem);
            }

            return paragraphItems;
        }

        return Collections.emptyList();
    }

    public String getText() {
        return text;
    }

    public int getWordNumMaxLimitation() {
        // 0 when the material has no word constraint.
        return writingMaterial.getWordConstraint() != null ? writingMaterial.getWordConstraint().getMaxWords() : 0;
    }

    public boolean hasChallengingParagraph() {
        return writingMaterial.hasChallengingParagraph();
    }

    public boolean hasFeedback() {
        return hasChallengingParagraph() || writingMaterial.hasConstraint();
    }

    public boolean hasNext() {
        // With lastIndex 2, currentIndex 1 gives true and currentIndex 2 gives false.
        return currentIndex + 1 > lastIndex ? false : true;
    }

    @Override
    public boolean isAnswerCorrect(int answerIndex, String answer) {
        // The gap at answerIndex takes the recorded answer at that position, in question order. An
        // index with no recorded correct answer always counts as wrong.
        final List<Integer> keys = sortedAnswerKeys();
        // With keys [0, 2], answerIndex 1 looks up question 2's answer, and answerIndex 2 or
        // higher gives null.
        final String correctAnswer = answerIndex < keys.size() ? correctAnswers.get(keys.get(answerIndex)) : null;

        if (correctAnswer == null || !correctAnswer.equals(answer)) {
            return false;
        }

        return true;
    }

    public void registerListener(WritingDataListener listener) {
        Preconditions.checkNotNull(listener);
        writingDataListener = listener;

        // Before the first refresh text is null, so a listener registered then is called only when
        // data arrives; one registered later gets the current data at once.
        if (!TextUtils.isEmpty(text)) {
            writingDataListener.onUpdate(text, Collections.unmodifiableList(optionItems));
        }
    }

    @Override
    public int retrieveCorrectAnswers(List<String> answers) {
        int count = 0;

        if (answers != null) {
            // Counts positions where the input equals the recorded answer at that position, taken
            // in question order.
            final List<Integer> keys = sortedAnswerKeys();
            // Compares only up to the shorter list, so extra answers are ignored and missing ones
            // add nothing to the count.
            for (int i = 0, size = Math.min(keys.size(), answers.size()); i < size; i++) {
                if (correctAnswers.get(keys.get(i)).equals(answers.get(i))) {
                    count++;
                }
            }
        }

        return count;
    }

    public void setScoreResolver(ScoreResolver resolver) {
        this.scoreResolver = resolver;
    }

    public void unregisterListener() {
        writingDataListener = null;
    }

    public void updateFinishedAnswers(int answerCount) {
        // Forwards the number of answered gaps only when a resolver is set.
        if (scoreResolver != null) {
            scoreResolver.updateQuestionProgress(answerCount);
        }
    }

    public void updateNextComponent() {
        // Moves to the next component; refresh then resets the correct count and pushes the new
        // data to the listener.
        currentIndex += 1;
        refresh();
    }
}
