/*
 * Copies the text, speaker id and optional media of a TextComponent into a mutable holder for the
 * screen layer. The constructor reads each value once, and the setters let callers replace any of
 * them afterwards.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.TextComponent;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

public class TextComponentViewModel  extends BaseViewModel{

    private String englishText;
    private String localizedText;
    private int speakerId;

    private AudioViewModel audioViewModel;

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        this.videoViewModel = videoViewModel;
    }

    private VideoViewModel videoViewModel;

    public TextComponentViewModel(TextComponent textComponent){
        // A null component leaves every field at its default: null texts, null media view models
        // and speaker id 0.
        if(textComponent==null){
            return;
        }
        this.englishText = textComponent.getEnglishText();
        this.localizedText = textComponent.getLocalizedText();
        this.speakerId = textComponent.getSpeakerId();
        // Video and audio view models are built only when the component carries that media, so
        // either getter can return null.
        if (textComponent.getVideo()!=null){
            this.videoViewModel = new VideoViewModel(textComponent.getVideo());
        }
        if (textComponent.getAudio()!=null){
            this.audioViewModel = new AudioViewModel(textComponent.getAudio());
        }
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public void setAudioViewModel(AudioViewModel audioViewModel) {
        this.audioViewModel = audioViewModel;
    }

    public void setEnglishText(String englishText) {
        this.englishText = englishText;
    }

    public void setLocalizedText(String localizedText) {
        this.localizedText = localizedText;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }
}
