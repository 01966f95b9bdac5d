/*
 * Image view that meets the MediaView contract for string content by handing the string to the Ion
 * library, which loads it center-cropped into this view. All lifecycle and playback callbacks are
 * empty.
 */
package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.deprecatedui.screens.widget.MediaView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.koushikdutta.ion.Ion;

public class ImageViewComponent extends AppCompatImageView implements MediaView<String> {

    public ImageViewComponent(final Context context) {
        super(context);
    }

    public ImageViewComponent(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCompletePlaying() {

    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onStartPlaying() {
    }

    @Override
    public void setContent(String content) {
        // Ion loads asynchronously, so the image appears after this call returns.
        Ion.with(this)
                .centerCrop()
                .load(content);
    }
}
