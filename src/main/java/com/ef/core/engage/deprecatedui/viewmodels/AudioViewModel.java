/*
 * Captures an Audio's media and image paths and its cue-mark times, and exposes the paths both as
 * stored and resolved to files.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.Audio;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;

public class AudioViewModel extends BaseViewModel {

    private String audioPath;
    /**
     * Null when the audio has no cue marks; otherwise it holds one timestamp per cue mark in the
     * same order.
     */
    private double[] timestamps;
    private String imagePath;

    public AudioViewModel(Audio audio) {
        Preconditions.checkNotNull(audio);
        audioPath = audio.getAudioPath();
        imagePath = audio.getImagePath();
        if (audio.getCueMarks() != null) {
            this.timestamps = new double[audio.getCueMarks().length];
            for (int i = 0; i < timestamps.length; i++) {
                this.timestamps[i] = audio.getCueMarks()[i].getTimestamp();
            }
        }
    }

    /**
     * Resolution goes through the inherited getDownLoadedFile, so it follows any path changed by
     * the setter.
     */
    public File getAudioFile() {
        return getDownLoadedFile(audioPath);
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public File getImageFile() {
        return getDownLoadedFile(imagePath);
    }

    public String getImagePath() {
        return this.imagePath;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up here.
     */
    public double[] getTimestamps() {
        return this.timestamps;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTimestamps(double[] timestamps) {
        this.timestamps = timestamps;
    }
}
