/*
 * Binds the bottom tips component's two TextView fields to their views in a source layout, and
 * clears them again on unbind. The constructor looks up each view by id through ButterKnife, which
 * throws if a required view is missing or has another type.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroBottomTipsComponent_ViewBinding implements Unbinder {
  private LevelZeroBottomTipsComponent target;

  @UiThread
  public LevelZeroBottomTipsComponent_ViewBinding(LevelZeroBottomTipsComponent target,
      View source) {
    this.target = target;

    target.tvCompleteUnits = Utils.findRequiredViewAsType(source, R.id.tv_complete_units, "field 'tvCompleteUnits'", TextView.class);
    target.tvStartNewJourney = Utils.findRequiredViewAsType(source, R.id.tv_start_new_journey_bottom, "field 'tvStartNewJourney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroBottomTipsComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws above.
    this.target = null;

    target.tvCompleteUnits = null;
    target.tvStartNewJourney = null;
  }
}
