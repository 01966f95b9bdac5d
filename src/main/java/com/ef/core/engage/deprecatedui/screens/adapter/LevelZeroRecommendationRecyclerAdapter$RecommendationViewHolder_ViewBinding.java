/*
 * Binds the six views of a recommendation card into the holder's fields by resource id: a frame, a
 * background image, two texts, a second image and a circular progress. Unbind nulls all of them
 * again. The id for the name text is tv_unit_name_recommend while its field is tvUnitName, so the
 * lookup follows the id and not the field name.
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

public class LevelZeroRecommendationRecyclerAdapter$RecommendationViewHolder_ViewBinding implements Unbinder {
  private LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder target;

  @UiThread
  public LevelZeroRecommendationRecyclerAdapter$RecommendationViewHolder_ViewBinding(
      LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, and names the field in the
    // message.
    target.flRecommendationItem = Utils.findRequiredViewAsType(source, R.id.fl_recommendation_item, "field 'flRecommendationItem'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvUnitId = Utils.findRequiredViewAsType(source, R.id.tv_unit_id, "field 'tvUnitId'", TextView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name_recommend, "field 'tvUnitName'", TextView.class);
    target.ivUnitIconRecommend = Utils.findRequiredViewAsType(source, R.id.iv_unit_icon_recommend, "field 'ivUnitIconRecommend'", ImageView.class);
    target.pbProgressUnitRecommend = Utils.findRequiredViewAsType(source, R.id.pb_unit_progress_recommend, "field 'pbProgressUnitRecommend'", CirclePieProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder target = this.target;
    // Clearing twice throws, because the first call already dropped the target.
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
