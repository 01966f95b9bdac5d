/*
 * Binds the six child views of a recommendation item to the holder fields on construction, and
 * clears them all again on unbind.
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

public class LevelZeroRecommendationRecyclerAdapter$RecommendationViewHolder_ViewBinding implements Unbinder {
  private LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder target;

  @UiThread
  public LevelZeroRecommendationRecyclerAdapter$RecommendationViewHolder_ViewBinding(LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the item layout
    // must contain every one of these ids.
    target.flRecommendationItem = Utils.findRequiredViewAsType(source, R.id.fl_recommendation_item, "field 'flRecommendationItem'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvUnitId = Utils.findRequiredViewAsType(source, R.id.tv_unit_id, "field 'tvUnitId'", TextView.class);
    // This holder's tvUnitName comes from the tv_unit_name_recommend id, not from tv_unit_name as
    // in the all-units item.
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name_recommend, "field 'tvUnitName'", TextView.class);
    target.ivUnitIconRecommend = Utils.findRequiredViewAsType(source, R.id.iv_unit_icon_recommend, "field 'ivUnitIconRecommend'", ImageView.class);
    target.pbProgressUnitRecommend = Utils.findRequiredViewAsType(source, R.id.pb_unit_progress_recommend, "field 'pbProgressUnitRecommend'", CirclePieProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRecommendationItem = null;
    target.ivBackground = null;
    target.tvUnitId = null;
    target.tvUnitName = null;
    target.ivUnitIconRecommend = null;
    target.pbProgressUnitRecommend = null;
  }
}
