/*
 * Connects LevelZeroStudyCompleteComponent's three view fields to the views in a source layout,
 * and clears them on unbind. Construction fails if any id is missing or has the wrong type. unbind
 * can run once; a second call throws IllegalStateException.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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

    target.llStudyComplete = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_study_complete, "field 'llStudyComplete'", LinearLayout.class);
    target.tvCongrats = Utils.findRequiredViewAsType(source, R.id.tv_congrats, "field 'tvCongrats'", TextView.class);
    target.tvStartNewJourney = Utils.findRequiredViewAsType(source, R.id.tv_start_new_journey, "field 'tvStartNewJourney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before nulling the fields is what makes a repeated unbind fail at the
    // null check.
    LevelZeroStudyCompleteComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStudyComplete = null;
    target.tvCongrats = null;
    target.tvStartNewJourney = null;
  }
}
