/*
 * Holds the display fields of a vocabulary word (English and localized text, phonetics,
 * definition, examples and image path) plus an audio view model. The constructor copies these once
 * from a Word, and the setters let callers overwrite all of them except the image path.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.Word;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

public class WordViewModel extends BaseViewModel{

    private AudioViewModel audioViewModel;
    private String englishText;
    private String localizedText;
    private String phonetics;
    private String definition;
    private String examples;
    private String imagePath;

    public WordViewModel(Word word) {
        // A null word leaves every field null, including the audio view model.
        if(word==null){
            return;
        }
        // For any non-null word an audio view model is built from whatever getAudio returns.
        this.audioViewModel = new AudioViewModel(word.getAudio());
        this.englishText = word.getEnglishText();
        this.localizedText = word.getLocalizedText();
        this.phonetics =  word.getPhonetics();
        this.definition = word.getDefinition();
        this.examples = word.getExamples();
        this.imagePath = word.getImagePath();
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public String getDefinition() {
        return definition;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getExamples() {
        return examples;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public String getPhonetics() {
        return phonetics;
    }

    public void setAudioViewModel(AudioViewModel audioViewModel) {
        this.audioViewModel = audioViewModel;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setEnglishText(String englishText) {
        this.englishText = englishText;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    public void setLocalizedText(String localizedText) {
        this.localizedText = localizedText;
    }

    public void setPhonetics(String phonetics) {
        this.phonetics = phonetics;
    }
}
