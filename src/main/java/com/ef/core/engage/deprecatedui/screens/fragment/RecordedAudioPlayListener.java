/*
 * Single callback fired when playback of a recorded audio clip finishes.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

public interface RecordedAudioPlayListener {
    public void onRecordedAudioPlayFinished();
}
