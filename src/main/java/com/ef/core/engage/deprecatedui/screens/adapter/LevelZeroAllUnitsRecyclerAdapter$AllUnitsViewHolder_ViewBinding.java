/*
 * Binds the four views of an all-units list row into the fields of its view holder by resource id,
 * and clears them again on unbind. The constructor fills the fields at once, and unbind nulls them
 * and drops its reference to the holder.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.CirclePieProgress;

public class LevelZeroAllUnitsRecyclerAdapter$AllUnitsViewHolder_ViewBinding implements Unbinder {
  private LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder target;

  @UiThread
  public LevelZeroAllUnitsRecyclerAdapter$AllUnitsViewHolder_ViewBinding(
      LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the quoted field name in that message.
    target.flUnitItem = Utils.findRequiredViewAsType(source, R.id.fl_unit_item, "field 'flUnitItem'", FrameLayout.class);
    target.pbUnit = Utils.findRequiredViewAsType(source, R.id.pb_unit, "field 'pbUnit'", CirclePieProgress.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.ivUnitIcon = Utils.findRequiredViewAsType(source, R.id.iv_unit_icon, "field 'ivUnitIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder target = this.target;
    // A second unbind finds the target already dropped and throws, so a binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUnitItem = null;
    target.pbUnit = null;
    target.tvUnitName = null;
    target.ivUnitIcon = null;
  }
}
