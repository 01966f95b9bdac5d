/*
 * Wraps an item's media, which can include an image URL, an audio model and a video model, and
 * fixes one MediaType in the constructor. getResource switches on that type and resolves the
 * matching downloaded file through getDownLoadedFile from BaseViewModel, using the audio or video
 * model's path or the image URL. The type never changes after construction, since all fields are
 * final.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

import java.io.File;

public class MediaViewModel extends BaseViewModel {


    private final MediaType mediaType;
    private final AudioViewModel audioViewModel;
    private final String imageUrl;
    private final VideoViewModel videoViewModel;

    public MediaViewModel(String imageUrl, AudioViewModel audioViewModel, VideoViewModel videoViewModel) {
        this.imageUrl = imageUrl;
        this.audioViewModel = audioViewModel;
        this.videoViewModel = videoViewModel;
        // Determine Media Type
        if (videoViewModel != null) {
            mediaType = MediaType.VIDEO;
        } else if (audioViewModel != null) {
            mediaType = MediaType.AUDIO;
        } else if (imageUrl != null) {
            mediaType = MediaType.IMAGE;
        } else {
            mediaType = MediaType.NONE;
        }
    }

    private File getAudioResourceFile() {
        if (audioViewModel != null) {
            return getDownLoadedFile(audioViewModel.getAudioPath());
        } else
            return null;
    }

    private File getVideoResourceFile() {
        if (videoViewModel != null) {
            return getDownLoadedFile(videoViewModel.getVideoPath());
        } else
            return null;
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    /**
     * Unlike the audio and video helpers this has no null guard, so imageUrl goes to
     * getDownLoadedFile even when it is null.
     */
    public File getImage() {
        return getDownLoadedFile(imageUrl);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public File getResource() {
        switch (mediaType) {
            case IMAGE:
                return getImage();
            case AUDIO:
                return getAudioResourceFile();
            case VIDEO:
                return getVideoResourceFile();
            // NONE reaches this branch and returns null, so callers must handle a null file.
            default:
                return null;

        }
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public enum MediaType {
        IMAGE,
        AUDIO,
        VIDEO,
        NONE
    }
}
