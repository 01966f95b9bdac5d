/*
 * Places a media view for a writing exercise into a container. It picks an audio, video or image
 * component from the view model's media type and binds that component to the matching content.
 */
package com.ef.core.engage.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.AudioViewLayout;
import com.ef.core.engage.ui.screens.widget.ImageViewComponent;
import com.ef.core.engage.ui.screens.widget.LongAudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.MediaView;
import com.ef.core.engage.deprecatedui.screens.widget.VideoViewComponent;
import com.ef.core.engage.ui.viewmodels.MediaViewModel;
import com.google.common.base.Preconditions;

public class WritingUtils {
    public static MediaView inflateMediaComponent(MediaViewModel mediaViewModel ,FrameLayout container) {
        // Both arguments must be non-null; otherwise Guava throws IllegalArgumentException.
        Preconditions.checkArgument(mediaViewModel != null &&
                container != null);

        MediaView mediaComponent = null;
        MediaViewModel.MediaType mediaType = mediaViewModel.getMediaType();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The audio component is built in code and added as a child. The video and image
        // components are inflated from layouts attached straight to the container.
        if (mediaType.equals(MediaViewModel.MediaType.AUDIO)) {
            AudioViewLayout audioComponent = initialiseAudioComponent(container.getContext());
            mediaComponent = audioComponent;
            container.addView(audioComponent);
            mediaComponent.setContent(mediaViewModel.getAudioViewModel());
        } else if (mediaType.equals(MediaViewModel.MediaType.VIDEO)) {
            inflater.inflate(R.layout.view_video_component, container);
            // Reads the inflated view back as child 0, so the container must be empty beforehand.
            // If it already has a child, the cast applies to that earlier child instead.
            mediaComponent = (VideoViewComponent)container.getChildAt(0);
            mediaComponent.setContent(mediaViewModel.getVideoViewModel());
        } else if (mediaType.equals(MediaViewModel.MediaType.IMAGE)) {
            inflater.inflate(R.layout.view_image_component, container);
            mediaComponent = (ImageViewComponent)container.getChildAt(0);
            // Images are bound by their absolute file path.
            mediaComponent.setContent(mediaViewModel.getImage().getAbsolutePath());
        }

        // Null when the media type is none of the three handled here.
        return mediaComponent;
    }

    /**
     * Audio uses the long audio layout with its boolean flag false, and initialize runs before the
     * caller adds and binds the component.
     */
    private static AudioViewLayout initialiseAudioComponent(Context context) {
        AudioViewLayout component = new LongAudioViewLayout(context, false);
        component.initialize();
        return component;
    }
}
