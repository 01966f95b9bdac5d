/*
 * Binds the role-play video adapter's extra views on top of what the parent video adapter binding
 * already wires. It adds the skip container, the left replay button, and click handlers on the
 * left replay, main replay and skip buttons that call back into the adapter. unbind clears this
 * class's fields and listeners first, then lets the parent clear its own.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RolePlayAudioVideoFragment$RolePlayVideoAdapter_ViewBinding extends LongAudioVideoFragment$VideoAdapter_ViewBinding {
  private RolePlayAudioVideoFragment.RolePlayVideoAdapter target;

  /**
   * Kept only so unbind can detach its click listener. The three view fields match the three
   * listeners set in the constructor.
   */
  private View view7f0a016a;

  private View view7f0a02ca;

  private View view7f0a0415;

  @UiThread
  public RolePlayAudioVideoFragment$RolePlayVideoAdapter_ViewBinding(final RolePlayAudioVideoFragment.RolePlayVideoAdapter target, View source) {
    // Parent bindings are set up first, so fields such as the adapter's replayButton exist before
    // this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.rolePlaySkip = Utils.findRequiredViewAsType(source, R.id.roleplay_video_replaybutton_skip, "field 'rolePlaySkip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.replay_button_left, "field 'replayButtonLeft' and method 'onReplayLeftButtonClicked'");
    target.replayButtonLeft = view;
    view7f0a016a = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayLeftButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.multiquestion_video_replaybutton, "method 'onReplayButtonClicked'");
    view7f0a02ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onClickSkipButton'");
    view7f0a0415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipButton();
      }
    });
  }

  @Override
  public void unbind() {
    RolePlayAudioVideoFragment.RolePlayVideoAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rolePlaySkip = null;
    target.replayButtonLeft = null;

    view7f0a016a.setOnClickListener(null);
    view7f0a016a = null;
    view7f0a02ca.setOnClickListener(null);
    view7f0a02ca = null;
    view7f0a0415.setOnClickListener(null);
    view7f0a0415 = null;

    // Called last, so the parent clears its fields only after this class's listeners are removed.
    super.unbind();
  }
}
