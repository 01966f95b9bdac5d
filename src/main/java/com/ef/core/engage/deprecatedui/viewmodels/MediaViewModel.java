package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

import java.io.File;

/**
 * Middle layer between the domain service and the user interface.
 *
 *         This is a composition of several View Models, used to facilitate the display of different types of media files.
 *         This may include images, audio and video files.
 *
 *         VMs don't handle showing views, it only encapsulates data and contains program logic
 */
public class MediaViewModel extends BaseViewModel {

    /**
     * NONE is the fallback when no audio, video or image source was given.
     */
    public enum MediaType {
        IMAGE,
        AUDIO,
        VIDEO,
        NONE
    }

    // Private members
    private final String imagePath;
    private final VideoViewModel videoViewModel;
    private final AudioViewModel audioViewModel;
    private final MediaType mediaType;

    /**
     * videoList is a single VideoViewModel, not a list. The media type is fixed here and never
     * changes later, so a getter that disagrees with it has no effect on getResource.
     */
    public MediaViewModel(String imagePath, AudioViewModel audioViewModel, VideoViewModel videoList) {
        this.imagePath = imagePath;
        this.audioViewModel = audioViewModel;
        this.videoViewModel = videoList;

        // Determine the correct media type for the value. Video overrides audio, audio overrides image, image overrides none value
        if (videoList != null) {
            mediaType = MediaType.VIDEO;
        }
        else if (audioViewModel != null) {
            mediaType = MediaType.AUDIO;
        }
        else if (imagePath != null) {
            mediaType = MediaType.IMAGE;
        }
        else {
            mediaType = MediaType.NONE;
        }
    }

    /**
     * This function retrieves the audio file for the Media view model. it checks for downloaded instances of the media file and opens it. If no media file is available, it will return null.
     */
    private File getAudioFile() {
        File resource = null;

        // Check if there is an actual view model available
        if (audioViewModel != null) {
            resource = getDownLoadedFile(audioViewModel.getAudioPath());
        }

        return resource;
    }

    /**
     * This function retrieves the video file for the Media view model. it checks for downloaded instances of the media file and opens it. If no media file is available, it will return null.
     */
    private File getVideoFile() {
        File resource = null;

        // Check if there is an actual view model available
        if (videoViewModel != null) {
            resource = getDownLoadedFile(videoViewModel.getVideoPath());
        }

        return resource;
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public File getImage() {
        return getDownLoadedFile(imagePath);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Retrieve the downloaded media resource based on the type of the media model (Video, Audio or Image based)
     * @return  The resource, downloaded by the download service and opened based on its available media type
     */
    public File getResource() {
        // Stays null for NONE, and also when the chosen source has no downloaded file.
        File resource = null;

        switch (mediaType) {
            case AUDIO:
                resource = getAudioFile();
                break;

            case VIDEO:
                resource = getVideoFile();
                break;

            case IMAGE:
                resource = getImage();
                break;

            default:
                break;
        }

        return resource;
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

}
