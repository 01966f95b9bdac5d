/*
 * Wraps one MultipleSelect activity for display. The constructor copies its text, image path and
 * wrong-option flag, turns each Option into an OptionViewModel, and wraps the audio when present.
 * getImageFile looks the image up in the download cache by path on each call.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.MultipleSelect;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultipleSelectViewModel extends BaseViewModel {

    private  String text;
    private  String imagePath;
    private  List<OptionViewModel> options;
    private  boolean disableWrongOptions;
    private AudioViewModel audioViewModel;

    /**
     * A null activity returns at once, leaving text, image path, options and audio null, so
     * getOptions then returns null.
     */
    public MultipleSelectViewModel(MultipleSelect activity) {
        if (activity == null) {
            return;
        }

        this.text = activity.getText();
        this.imagePath = activity.getImagePath();
        this.disableWrongOptions = activity.isDisableWrongOptions();

        // The list is created before the option check, so a null option list from the activity
        // still yields an empty list.
        this.options = new ArrayList<>();

        List<Option> optionList = activity.getOptions();
        if (optionList != null) {
            for (Option option : optionList) {
                options.add(new OptionViewModel(option));
            }
        }

        // Without audio, getAudioViewModel returns null.
        if(activity.getAudio() != null) {
            audioViewModel = new AudioViewModel(activity.getAudio());
        }
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public File getImageFile() {
        return domainProvider.getDownloadService().getDownloadCache().getFile(imagePath);
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<OptionViewModel> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }
}
