/*
 * Connects LevelZeroStudyDaysComponent's text and image fields to the views in a source layout,
 * failing on a missing or mistyped id. unbind nulls both fields and can run only once per binding.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroStudyDaysComponent_ViewBinding implements Unbinder {
  private LevelZeroStudyDaysComponent target;

  @UiThread
  public LevelZeroStudyDaysComponent_ViewBinding(LevelZeroStudyDaysComponent target, View source) {
    this.target = target;

    target.tvDaysTaken = Utils.findRequiredViewAsType(source, R.id.tv_day_taken, "field 'tvDaysTaken'", TextView.class);
    target.ivEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_evaluation, "field 'ivEvaluation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so the null check makes a second unbind throw.
    LevelZeroStudyDaysComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDaysTaken = null;
    target.ivEvaluation = null;
  }
}
