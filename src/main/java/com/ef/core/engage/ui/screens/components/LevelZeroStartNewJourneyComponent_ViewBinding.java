/*
 * Fills and clears the view fields of a LevelZeroStartNewJourneyComponent. The constructor looks
 * each view up by ID in the inflated layout and stores it on the target, and unbind reverses this
 * once.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;

public class LevelZeroStartNewJourneyComponent_ViewBinding implements Unbinder {
  private LevelZeroStartNewJourneyComponent target;

  @UiThread
  public LevelZeroStartNewJourneyComponent_ViewBinding(LevelZeroStartNewJourneyComponent target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
    // given class, and the quoted text names the field in that error. A layout change that drops
    // one of these IDs therefore fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", TextView.class);
    target.blStartNewJourney = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'blStartNewJourney'", ButtonLayout.class);
    target.btStartNewJourney = Utils.findRequiredViewAsType(source, R.id.bt_start_new_journey, "field 'btStartNewJourney'", Button.class);
    target.btNotNow = Utils.findRequiredViewAsType(source, R.id.bt_not_now, "field 'btNotNow'", Button.class);
    target.pbProcessing = Utils.findRequiredViewAsType(source, R.id.pb_processing, "field 'pbProcessing'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroStartNewJourneyComponent target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvBottomTips = null;
    target.blStartNewJourney = null;
    target.btStartNewJourney = null;
    target.btNotNow = null;
    target.pbProcessing = null;
  }
}
