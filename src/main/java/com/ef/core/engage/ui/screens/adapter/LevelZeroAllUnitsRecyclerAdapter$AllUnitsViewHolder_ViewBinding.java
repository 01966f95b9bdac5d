/*
 * Binds the four child views of an all-units list item to the matching holder fields on
 * construction, and clears them again on unbind.
 */
package com.ef.core.engage.ui.screens.adapter;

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
  public LevelZeroAllUnitsRecyclerAdapter$AllUnitsViewHolder_ViewBinding(LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.flUnitItem = Utils.findRequiredViewAsType(source, R.id.fl_unit_item, "field 'flUnitItem'", FrameLayout.class);
    target.pbUnit = Utils.findRequiredViewAsType(source, R.id.pb_unit, "field 'pbUnit'", CirclePieProgress.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.ivUnitIcon = Utils.findRequiredViewAsType(source, R.id.iv_unit_icon, "field 'ivUnitIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder target = this.target;
    // unbind works only once: target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUnitItem = null;
    target.pbUnit = null;
    target.tvUnitName = null;
    target.ivUnitIcon = null;
  }
}
