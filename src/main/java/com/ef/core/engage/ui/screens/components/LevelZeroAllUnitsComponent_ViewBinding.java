/*
 * Looks up the three views of LevelZeroAllUnitsComponent inside a source view, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class LevelZeroAllUnitsComponent_ViewBinding implements Unbinder {
  private LevelZeroAllUnitsComponent target;

  @UiThread
  public LevelZeroAllUnitsComponent_ViewBinding(LevelZeroAllUnitsComponent target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted text
    // names the field in that error.
    target.llAllUnits = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_all_units, "field 'llAllUnits'", LinearLayout.class);
    target.tvAllUnits = Utils.findRequiredViewAsType(source, R.id.tv_all_units, "field 'tvAllUnits'", TextView.class);
    target.rvAllUnits = Utils.findRequiredViewAsType(source, R.id.rv_all_units, "field 'rvAllUnits'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroAllUnitsComponent target = this.target;
    // A second unbind call fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAllUnits = null;
    target.tvAllUnits = null;
    target.rvAllUnits = null;
  }
}
