/*
 * Assigns the progress bar and percentage text of a LevelZeroTotalStudyProgressComponent from a
 * root view, and unbind clears them again.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroTotalStudyProgressComponent_ViewBinding implements Unbinder {
  private LevelZeroTotalStudyProgressComponent target;

  @UiThread
  public LevelZeroTotalStudyProgressComponent_ViewBinding(
      LevelZeroTotalStudyProgressComponent target, View source) {
    this.target = target;

    // Throws when the ID is absent or the view is not of the given class; the quoted field name
    // appears in the message.
    target.pbTotal = Utils.findRequiredViewAsType(source, R.id.pb_total, "field 'pbTotal'", ProgressBar.class);
    target.tvTotalPercent = Utils.findRequiredViewAsType(source, R.id.tv_total_percent, "field 'tvTotalPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroTotalStudyProgressComponent target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.pbTotal = null;
    target.tvTotalPercent = null;
  }
}
