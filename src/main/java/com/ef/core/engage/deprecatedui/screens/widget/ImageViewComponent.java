/*
 * Image media component that uses Ion to load the content string into this view with center
 * cropping. It does nothing on the lifecycle and playback callbacks.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.koushikdutta.ion.Ion;

public class ImageViewComponent extends AppCompatImageView implements MediaView<String> {
    public ImageViewComponent(Context context) {
        super(context);
    }

    public ImageViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContent(String content) {
        Ion.with(this).centerCrop().load(content);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDispose() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStartPlaying() {

    }

    @Override
    public void onCompletePlaying() {

    }
}
