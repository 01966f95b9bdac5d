/*
 * Builds the display model for one Prompt. Scalar fields are copied, and audio and video are
 * wrapped only when present. User inputs, language-focus components and words are each wrapped
 * into lists that are always allocated. Reading and writing material are cloned into their own
 * view models. The Asr getters read the first user-input model, and the image file is resolved
 * from the download cache by path.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.LanguageFocusComponent;
import com.ef.core.engage.content.activities.Prompt;
import com.ef.core.engage.content.activities.ReadingMaterial;
import com.ef.core.engage.content.activities.UserInput;
import com.ef.core.engage.content.activities.Word;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PromptViewModel extends BaseViewModel {

    private String text;
    private String englishText;
    private String localizedText;
    private String imagePath;
    private AudioViewModel audioViewModel;
    private VideoViewModel videoViewModel;
    private ReadingMaterialViewModel readingMaterialViewModel;
    private WritingMaterialViewModel writingMaterialViewModel;
    private boolean shuffled;

    private List<UserInputViewModel> userInputViewModels;
    private List<LanguageFocusComponentViewModel> languageFocusComponentViewModels;
    private List<WordViewModel> wordViewModels;

    /**
     * After construction, audioViewModel, videoViewModel, readingMaterialViewModel and
     * writingMaterialViewModel are null when the prompt lacks that part, while all three lists are
     * non-null.
     */
    public PromptViewModel(Prompt prompt) {
        // A null prompt throws NullPointerException before any field is set.
        Preconditions.checkNotNull(prompt);
        this.text = prompt.getText();
        this.englishText = prompt.getEnglishText();
        this.localizedText = prompt.getLocalizedText();
        this.imagePath = prompt.getImagePath();
        this.shuffled = prompt.isShuffled();

        if (prompt.getAudio() != null) {
            this.audioViewModel = new AudioViewModel(prompt.getAudio());
        }

        if (prompt.getVideo() != null) {
            this.videoViewModel = new VideoViewModel(prompt.getVideo());
        }

        // A null source list leaves an empty list, so getUserInputCount returns 0 and the list
        // getters never return null.
        userInputViewModels = new ArrayList<>();
        List<UserInput> userInputList = prompt.getUserInputs();
        if (userInputList != null) {
            for (UserInput userInput : userInputList) {
                userInputViewModels.add(new UserInputViewModel(userInput));
            }
        }

        languageFocusComponentViewModels = new ArrayList<>();
        List<LanguageFocusComponent> languageFocusComponentList = prompt.getLanguageFocusComponent();
        if (languageFocusComponentList != null) {
            for (LanguageFocusComponent languageFocusComponent : languageFocusComponentList) {
                languageFocusComponentViewModels.add(new LanguageFocusComponentViewModel(languageFocusComponent));
            }
        }

        wordViewModels = new ArrayList<>();
        List<Word> wordList = prompt.getWords();
        if (wordList != null) {
            for (Word word : wordList) {
                wordViewModels.add(new WordViewModel(word));
            }
        }

        ReadingMaterial readingMaterial = prompt.getReadingMaterial();
        if (readingMaterial != null) {
            // The material model is created empty and then filled by cloneFrom; writing material
            // follows the same two steps below.
            this.readingMaterialViewModel = new ReadingMaterialViewModel();
            this.readingMaterialViewModel.cloneFrom(readingMaterial);
        }

        WritingMaterial writingMaterial = prompt.getWritingMaterial();
        if (writingMaterial != null) {
            this.writingMaterialViewModel = new WritingMaterialViewModel();
            this.writingMaterialViewModel.cloneFrom(writingMaterial);
        }
    }

    public String getAsrDictionaryData() {
        // Reads only the first user input. With no user inputs, get(0) throws
        // IndexOutOfBoundsException, so check getUserInputCount first.
        return userInputViewModels.get(0).getAsrDictionaryData();
    }

    public String getAsrWords() {
        // Follows the same first-element rule as getAsrDictionaryData.
        return userInputViewModels.get(0).getAsrWords();
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public String getEnglishText() {
        return englishText;
    }

    public File getImageFile() {
        // Resolves imagePath through the download cache on every call; this object keeps no File.
        return domainProvider.getDownloadService().getDownloadCache().getFile(imagePath);
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<LanguageFocusComponentViewModel> getLanguageFocusComponentViewModelList
            () {
        return languageFocusComponentViewModels;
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
        // For example, a prompt with two user inputs gives 2, and one without any gives 0.
        return userInputViewModels == null ? 0 : userInputViewModels.size();
    }

    public List<UserInputViewModel> getUserInputViewModelList() {
        return userInputViewModels;
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public List<WordViewModel> getWordViewModelList() {
        return wordViewModels;
    }

    public WritingMaterialViewModel getWritingMaterialViewModel() {
        return writingMaterialViewModel;
    }

    public boolean isShuffled() {
        return shuffled;
    }

}
