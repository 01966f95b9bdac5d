/*
 * Binds a unit-progress view holder's text view, two dividers and top view to their fields by
 * layout id, failing at once if a required view is missing. unbind clears the target and nulls
 * those fields, so the holder stops referencing the views.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class UnitProgressNoOfflineRecyclerAdapter$UnitProgressViewHolder_ViewBinding implements Unbinder {
  private UnitProgressNoOfflineRecyclerAdapter.UnitProgressViewHolder target;

  @UiThread
  public UnitProgressNoOfflineRecyclerAdapter$UnitProgressViewHolder_ViewBinding(UnitProgressNoOfflineRecyclerAdapter.UnitProgressViewHolder target,
      View source) {
    this.target = target;

    target.unitProgressText = Utils.findRequiredViewAsType(source, R.id.unit_progress_text, "field 'unitProgressText'", TextView.class);
    target.leftDivider = Utils.findRequiredView(source, R.id.divider_left, "field 'leftDivider'");
    target.rightDivider = Utils.findRequiredView(source, R.id.divider_right, "field 'rightDivider'");
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitProgressNoOfflineRecyclerAdapter.UnitProgressViewHolder target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitProgressText = null;
    target.leftDivider = null;
    target.rightDivider = null;
    target.topView = null;
  }
}
