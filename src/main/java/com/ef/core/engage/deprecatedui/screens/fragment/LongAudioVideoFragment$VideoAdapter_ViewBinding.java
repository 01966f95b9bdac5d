/*
 * Connects a VideoAdapter to its inflated layout. The constructor looks up the video player and
 * the replay button under the given root and stores them on the adapter. It also routes replay
 * clicks to onReplayButtonClicked, and unbind reverses all of it.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.VideoPlayer;

public class LongAudioVideoFragment$VideoAdapter_ViewBinding implements Unbinder {
  private LongAudioVideoFragment.VideoAdapter target;

  private View replayButtonView;

  @UiThread
  public LongAudioVideoFragment$VideoAdapter_ViewBinding(
      final LongAudioVideoFragment.VideoAdapter target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.multiquestion_video_player, "field 'videoPlayer'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.multiquestion_video_replaybutton, "field 'replayButton' and method 'onReplayButtonClicked'");
    target.replayButton = view;
    replayButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot start two replays.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongAudioVideoFragment.VideoAdapter target = this.target;
    // A second unbind throws because target was cleared by the first. The click listener is
    // detached so the button no longer holds the adapter.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.replayButton = null;

    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
  }
}
