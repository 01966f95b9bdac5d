/*
 * Binds the role-play video adapter's views and click handlers on top of what its parent binding
 * class sets up, and tears them down again in unbind(). The constructor calls super first. It then
 * looks up the skip container, the left replay view, the replay button and the skip button in the
 * source view, and sends each click to a method on the adapter. unbind() can run only once,
 * because the cleared target makes a second call throw.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RolePlayAudioVideoFragment$RolePlayVideoAdapter_ViewBinding
    extends LongAudioVideoFragment$VideoAdapter_ViewBinding {
  /**
   * Kept so unbind() can clear the adapter's fields; it is null once unbound.
   */
  private RolePlayAudioVideoFragment.RolePlayVideoAdapter target;

  /**
   * Held only so unbind() can detach this view's click listener.
   */
  private View replayButtonLeftView;

  private View replayButtonView;

  private View skipButtonView;

  @UiThread
  public RolePlayAudioVideoFragment$RolePlayVideoAdapter_ViewBinding(
      final RolePlayAudioVideoFragment.RolePlayVideoAdapter target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // adapter's layout must contain all four ids.
    target.rolePlaySkip = Utils.findRequiredViewAsType(source, R.id.roleplay_video_replaybutton_skip, "field 'rolePlaySkip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.replay_button_left, "field 'replayButtonLeft' and method 'onReplayLeftButtonClicked'");
    target.replayButtonLeft = view;
    replayButtonLeftView = view;
    // A debounced listener drops a second click in the same frame, so rapid taps trigger one
    // replay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayLeftButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.multiquestion_video_replaybutton, "method 'onReplayButtonClicked'");
    replayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onClickSkipButton'");
    skipButtonView = view;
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
    // A null target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rolePlaySkip = null;
    target.replayButtonLeft = null;

    replayButtonLeftView.setOnClickListener(null);
    replayButtonLeftView = null;
    replayButtonView.setOnClickListener(null);
    replayButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    // The parent's bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
