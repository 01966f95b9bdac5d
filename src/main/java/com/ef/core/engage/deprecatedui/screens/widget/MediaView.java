/*
 * Callbacks a media widget receives for content, playback and lifecycle events.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

public interface MediaView<T>
{
    void setContent(T content);
    void onCompletePlaying();
    void onStartPlaying();
    void onPause();
    void onDispose();
    void onResume();
}
