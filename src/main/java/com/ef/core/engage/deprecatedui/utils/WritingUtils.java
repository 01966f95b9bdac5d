/*
 * Builds the view for a writing task's audio, video or image media inside a given FrameLayout, and
 * returns it as a MediaView already filled with the view model's content.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.AudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.ImageViewComponent;
import com.ef.core.engage.deprecatedui.screens.widget.LongAudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.MediaView;
import com.ef.core.engage.deprecatedui.screens.widget.VideoViewComponent;
import com.ef.core.engage.deprecatedui.viewmodels.MediaViewModel;
import com.google.common.base.Preconditions;

import java.io.File;

public class WritingUtils {
    public static MediaView inflateMediaComponent(MediaViewModel vm, FrameLayout parent) {
        // A null view model or parent fails here with IllegalArgumentException before any view
        // work.
        Preconditions.checkArgument(vm != null && parent != null);
        MediaViewModel.MediaType type = vm.getMediaType();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MediaView component = null;
        if (type.equals(MediaViewModel.MediaType.AUDIO)) {
            // Audio is built in code rather than inflated, then attached to the parent and given
            // the audio view model.
            AudioViewLayout audioViewLayout = WritingUtils.createAudioViewLayout(parent.getContext());
            component = audioViewLayout;
            parent.addView(audioViewLayout);
            component.setContent(vm.getAudioViewModel());
        } else if (type.equals(MediaViewModel.MediaType.VIDEO)) {
            inflater.inflate(R.layout.deprecated_view_video_component, parent);
            // Child 0 is the newly inflated view only when the parent had no children beforehand,
            // so callers should pass an empty parent.
            component = (VideoViewComponent) parent.getChildAt(0);
            component.setContent(vm.getVideoViewModel());
        } else if (type.equals(MediaViewModel.MediaType.IMAGE)) {
            inflater.inflate(R.layout.deprecated_view_image_component, parent);
            component = (ImageViewComponent) parent.getChildAt(0);
            File file = vm.getImage();
            component.setContent(file.getAbsolutePath());
        }
        // Stays null for any media type other than the three handled.
        return component;
    }

    private static AudioViewLayout createAudioViewLayout(Context context) {
        AudioViewLayout audioViewLayout = new LongAudioViewLayout(context, false);
        // initialize runs before the layout is returned, so callers receive a ready view.
        audioViewLayout.initialize();
        return audioViewLayout;
    }
}
