/*
 * Assigns the days text and evaluation image of a LevelZeroStudyDaysComponent from a root view,
 * and unbind clears them again.
 */
package com.ef.core.engage.ui.screens.components;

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
  public LevelZeroStudyDaysComponent_ViewBinding(LevelZeroStudyDaysComponent target,
      View source) {
    this.target = target;

    // A missing ID or a wrong view class throws here, naming the field.
    target.tvDaysTaken = Utils.findRequiredViewAsType(source, R.id.tv_day_taken, "field 'tvDaysTaken'", TextView.class);
    target.ivEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_evaluation, "field 'ivEvaluation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroStudyDaysComponent target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind throws rather than repeating.
    this.target = null;

    // Nulling the fields releases the component's references to the views.
    target.tvDaysTaken = null;
    target.ivEvaluation = null;
  }
}
