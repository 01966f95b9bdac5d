/*
 * Wires the no-offline unit progress row's views into its view holder and later releases them. The
 * constructor looks up each of the four views by id in the inflated row and types the label as a
 * TextView. unbind nulls those same four fields, so the holder no longer holds the views.
 */
package com.ef.core.engage.ui.screens.adapter;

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
  public UnitProgressNoOfflineRecyclerAdapter$UnitProgressViewHolder_ViewBinding(
      UnitProgressNoOfflineRecyclerAdapter.UnitProgressViewHolder target, View source) {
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
    // The target is read into a local and cleared before the fields are nulled, so a second unbind
    // finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitProgressText = null;
    target.leftDivider = null;
    target.rightDivider = null;
    target.topView = null;
  }
}
