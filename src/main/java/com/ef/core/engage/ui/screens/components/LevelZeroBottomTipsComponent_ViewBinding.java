/*
 * Looks up the two text views of LevelZeroBottomTipsComponent inside a source view and assigns
 * them, then nulls them on unbind.
 */
package com.ef.core.engage.ui.screens.components;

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

    // Throws if the id is missing or the view is not a TextView, naming the field in the message.
    target.tvCompleteUnits = Utils.findRequiredViewAsType(source, R.id.tv_complete_units, "field 'tvCompleteUnits'", TextView.class);
    target.tvStartNewJourney = Utils.findRequiredViewAsType(source, R.id.tv_start_new_journey_bottom, "field 'tvStartNewJourney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroBottomTipsComponent target = this.target;
    // Unbinding twice fails because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompleteUnits = null;
    target.tvStartNewJourney = null;
  }
}
