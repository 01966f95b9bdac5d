/*
 * Binds the recommendation component's container, title and RecyclerView fields to views found by
 * id in a source layout, and nulls them on unbind. Each ButterKnife lookup throws if its view is
 * missing or has another type, and the list view must be a MyRecyclerView. The target reference is
 * cleared first, so calling unbind twice throws.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.MyRecyclerView;

public class LevelZeroRecommendationComponent_ViewBinding implements Unbinder {
  private LevelZeroRecommendationComponent target;

  @UiThread
  public LevelZeroRecommendationComponent_ViewBinding(LevelZeroRecommendationComponent target,
      View source) {
    this.target = target;

    target.llRecommendation = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_recommendation, "field 'llRecommendation'", LinearLayout.class);
    target.tvRecommendation = Utils.findRequiredViewAsType(source, R.id.tv_recommendation, "field 'tvRecommendation'", TextView.class);
    target.rvRecommendation = Utils.findRequiredViewAsType(source, R.id.rv_recommendation, "field 'rvRecommendation'", MyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelZeroRecommendationComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecommendation = null;
    target.tvRecommendation = null;
    target.rvRecommendation = null;
  }
}
