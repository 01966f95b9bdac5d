/*
 * Binds the four views of one unit-progress row to the fields of a UnitProgressViewHolder, looking
 * each one up by id inside the given row view and failing if a required view is missing. unbind
 * sets those fields and the stored holder back to null. It can run only once per binding, because
 * the holder it needs is cleared on the first call.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class UnitProgressRecyclerAdapter$UnitProgressViewHolder_ViewBinding implements Unbinder {
  private UnitProgressRecyclerAdapter.UnitProgressViewHolder target;

  @UiThread
  public UnitProgressRecyclerAdapter$UnitProgressViewHolder_ViewBinding(
      UnitProgressRecyclerAdapter.UnitProgressViewHolder target, View source) {
    this.target = target;

    target.unitProgressText = Utils.findRequiredViewAsType(source, R.id.unit_progress_text, "field 'unitProgressText'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.divider_top, "field 'topDivider'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.divider_bottom, "field 'bottomDivider'");
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitProgressRecyclerAdapter.UnitProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are cleared, so any later unbind call
    // fails at the null check above.
    this.target = null;

    target.unitProgressText = null;
    target.topDivider = null;
    target.bottomDivider = null;
    target.topView = null;
  }
}
