/*
 * Converts a content Prompt into a view model for the UI. Plain text fields and the shuffle flag
 * are copied, and optional audio, video, reading and writing material are wrapped only when
 * present. The user inputs, language focus components and words are each wrapped one by one into
 * lists. Those lists are created even when the prompt returns null for them, so they are empty
 * rather than null. The ASR getters read from the first user input, and getImageFile resolves the
 * image path through the download cache of the inherited domain provider.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.LanguageFocusComponentViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.WordViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;

import com.ef.core.engage.content.activities.LanguageFocusComponent;
import com.ef.core.engage.content.activities.Prompt;
import com.ef.core.engage.content.activities.ReadingMaterial;
import com.ef.core.engage.content.activities.UserInput;
import com.ef.core.engage.content.activities.Word;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PromptViewModel extends BaseViewModel {

    private String text;
    private String englishText;
    private String localizedText;
    private String imagePath;
    private boolean shuffled;
    private AudioViewModel audioViewModel;
    private VideoViewModel videoViewModel;
    private List<UserInputViewModel> userInputViewModelList;
    private List<LanguageFocusComponentViewModel> languageFocusComponentViewModelList;
    private List<WordViewModel> wordViewModelList;

    private ReadingMaterialViewModel readingMaterialViewModel;
    private WritingMaterialViewModel writingMaterialViewModel;

    public PromptViewModel(Prompt prompt) {
        super();
        // A null prompt throws NullPointerException before any field is set.
        Preconditions.checkNotNull(prompt);

        text = prompt.getText();
        englishText = prompt.getEnglishText();
        localizedText = prompt.getLocalizedText();
        imagePath = prompt.getImagePath();
        shuffled = prompt.isShuffled();
        // Audio and video view models stay null when the prompt has no media, so their getters can
        // return null.
        if (prompt.getAudio() != null) {
            audioViewModel = new AudioViewModel(prompt.getAudio());
        }

        if (prompt.getVideo() != null) {
            videoViewModel = new VideoViewModel(prompt.getVideo());
        }

        // The list is built before the null check, so a prompt without user inputs yields an empty
        // list.
        userInputViewModelList = new ArrayList<>();
        List<UserInput> userInputs = prompt.getUserInputs();
        if(userInputs != null) {

            for (UserInput userInput : userInputs) {
                userInputViewModelList.add(new UserInputViewModel(userInput));
            }
        }

        // Same pattern as the user inputs: an empty list when the prompt has no language focus
        // components.
        languageFocusComponentViewModelList = new ArrayList<>();
        List<LanguageFocusComponent> languageFocus = prompt.getLanguageFocusComponent();
        if(languageFocus != null) {

            for (LanguageFocusComponent languageFocusComponent : languageFocus) {
                languageFocusComponentViewModelList.add(new LanguageFocusComponentViewModel(languageFocusComponent));
            }
        }

        wordViewModelList = new ArrayList<>();
        List<Word> words = prompt.getWords();
        if(words != null) {

            for (Word word : words) {
                wordViewModelList.add(new WordViewModel(word));
            }
        }

        // Set reading material
        ReadingMaterial readingMaterial = prompt.getReadingMaterial();

        if(readingMaterial != null) {

            // The view model is created empty and then takes its state from the content object
            // through cloneFrom.
            readingMaterialViewModel = new ReadingMaterialViewModel();
            readingMaterialViewModel.cloneFrom(readingMaterial);
        }

        WritingMaterial writingMaterial = prompt.getWritingMaterial();

        if(writingMaterial != null) {

            // Writing material follows the reading material pattern and stays null when the prompt
            // has none.
            writingMaterialViewModel = new WritingMaterialViewModel();
            writingMaterialViewModel.cloneFrom(writingMaterial);
        }
    }

    /**
     * Reads only the first user input; with no user inputs the list is empty and get(0) throws
     * IndexOutOfBoundsException.
     */
    public String getAsrDictionaryData() {
        return userInputViewModelList.get(0).getAsrDictionaryData();
    }

    /**
     * Same first-input rule and empty-list failure as getAsrDictionaryData.
     */
    public String getAsrWords() {
        return userInputViewModelList.get(0).getAsrWords();
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public String getEnglishText() {
        return englishText;
    }

    /**
     * Looks the stored path up in the download cache on each call; the result depends on what the
     * cache holds for that path.
     */
    public File getImageFile() {
        return domainProvider.getDownloadService().getDownloadCache().getFile(imagePath);
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<LanguageFocusComponentViewModel> getLanguageFocusComponentViewModelList() {
        return languageFocusComponentViewModelList;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public ReadingMaterialViewModel getReadingMaterialViewModel() {
        return readingMaterialViewModel;
    }

    public String getText() {
        return text;
    }

    public int getUserInputCount() {
        // The constructor always assigns the list, so a prompt without user inputs gives 0 here.
        return userInputViewModelList == null ? 0 : userInputViewModelList.size();
    }

    public List<UserInputViewModel> getUserInputViewModelList() {
        return userInputViewModelList;
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public List<WordViewModel> getWordViewModelList() {
        return wordViewModelList;
    }

    public WritingMaterialViewModel getWritingMaterialViewModel() {
        return writingMaterialViewModel;
    }

    public boolean isShuffled() {
        return shuffled;
    }
}
