/*
 * Connects LevelZeroTotalStudyProgressComponent's progress bar and label fields to the views in a
 * source layout, failing if an id is missing or has the wrong type. unbind nulls both fields.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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

    target.pbTotal = Utils.findRequiredViewAsType(source, R.id.pb_total, "field 'pbTotal'", ProgressBar.class);
    target.tvTotalPercent = Utils.findRequiredViewAsType(source, R.id.tv_total_percent, "field 'tvTotalPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first lets unbind detect a repeat call: the second call finds
    // null and throws IllegalStateException.
    LevelZeroTotalStudyProgressComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbTotal = null;
    target.tvTotalPercent = null;
  }
}
