/*
 * Connects LevelZeroStartNewJourneyComponent's view fields to the views in an inflated layout, and
 * clears them again. The constructor looks up each id in the source view and fails if one is
 * missing or has the wrong type. unbind nulls every field and can run only once per binding.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;

public class LevelZeroStartNewJourneyComponent_ViewBinding implements Unbinder {
  private LevelZeroStartNewJourneyComponent target;

  @UiThread
  public LevelZeroStartNewJourneyComponent_ViewBinding(LevelZeroStartNewJourneyComponent target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, and the quoted
    // field name goes into the error message.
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
    // The target is read and cleared before the fields are nulled, so a second unbind finds null
    // and throws instead of clearing twice.
    LevelZeroStartNewJourneyComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
