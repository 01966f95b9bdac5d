/*
 * Binds LevelZeroRecommendationComponent's heading, container and recycler view fields from a
 * source view through ButterKnife's Unbinder contract. The constructor fills all three fields, and
 * unbind clears them once, refusing any second attempt.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.MyRecyclerView;

/**
 * Provides binding and unbinding logic for {@link LevelZeroRecommendationComponent}.
 */
public class LevelZeroRecommendationComponent_ViewBinding implements Unbinder {
    private LevelZeroRecommendationComponent target;

    @UiThread
    public LevelZeroRecommendationComponent_ViewBinding(LevelZeroRecommendationComponent target,
                                                        View source) {
        // Kept only so that unbind can reach the component. Nulling it later marks the binding as
        // used.
        this.target = target;

        // Each field must find a view with its id and of the stated type. The quoted field name
        // identifies the binding in any error.
        target.llRecommendation = Utils.findRequiredViewAsType(source, R.id.ll_level_zero_recommendation, "field 'llRecommendation'", LinearLayout.class);
        target.tvRecommendation = Utils.findRequiredViewAsType(source, R.id.tv_recommendation, "field 'tvRecommendation'", TextView.class);
        target.rvRecommendation = Utils.findRequiredViewAsType(source, R.id.rv_recommendation, "field 'rvRecommendation'", MyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelZeroRecommendationComponent target = this.target;
        // Repeated unbinding is an error, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the component's references to the views.
        target.llRecommendation = null;
        target.tvRecommendation = null;
        target.rvRecommendation = null;
    }
}
