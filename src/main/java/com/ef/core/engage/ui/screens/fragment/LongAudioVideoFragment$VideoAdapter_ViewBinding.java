/*
 * Connects a VideoAdapter to its inflated layout. The constructor finds the video player and
 * replay button inside source, stores them in the adapter's fields and routes replay clicks to
 * onReplayButtonClicked, and unbind undoes this once.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;

public class LongAudioVideoFragment$VideoAdapter_ViewBinding implements Unbinder {
  private LongAudioVideoFragment.VideoAdapter target;

  /**
   * Kept apart from target.replayButton so that unbind can still remove the click listener after
   * the adapter's fields are cleared.
   */
  private View replayButtonView;

  @UiThread
  public LongAudioVideoFragment$VideoAdapter_ViewBinding(LongAudioVideoFragment.VideoAdapter target,
      View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.multiquestion_video_player, "field 'videoPlayer'", VideoPlayer.class);
    // findRequiredView throws with the quoted description if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.multiquestion_video_replaybutton, "field 'replayButton' and method 'onReplayButtonClicked'");
    target.replayButton = view;
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReplayButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongAudioVideoFragment.VideoAdapter target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.replayButton = null;

    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
  }
}
