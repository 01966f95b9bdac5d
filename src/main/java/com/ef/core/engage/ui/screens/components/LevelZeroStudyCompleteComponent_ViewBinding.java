/*
 * Assigns and later clears the three view fields of a LevelZeroStudyCompleteComponent, looking
 * each one up by ID in the given root view.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroStudyCompleteComponent_ViewBinding implements Unbinder {
  private LevelZeroStudyCompleteComponent target;

  @UiThread
  public LevelZeroStudyCompleteComponent_ViewBinding(LevelZeroStudyCompleteComponent target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another class, naming the field in
    // the message.
    target.llStudyComplete = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_study_complete, "field 'llStudyComplete'", LinearLayout.class);
    target.tvCongrats = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'tvCongrats'", TextView.class);
    target.tvStartNewJourney = Utils.findRequiredViewAsType(source, R.id.tv_start_new_journey, "field 'tvStartNewJourney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroStudyCompleteComponent target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target first makes any repeated unbind fail the null check above.
    this.target = null;

    target.llStudyComplete = null;
    target.tvCongrats = null;
    target.tvStartNewJourney = null;
  }
}
