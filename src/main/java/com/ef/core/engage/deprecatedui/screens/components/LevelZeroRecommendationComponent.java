/*
 * Shows the level-zero recommendation block: a translated title over a RecyclerView grid of
 * recommended units, bound to part of a shared home layout. The view models live in one list that
 * is created with the component and handed to the adapter at setup. setData replaces that list's
 * contents in place. refresh then picks the column count, resets the title and notifies the
 * adapter, so setData alone redraws nothing.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.LevelZeroRecommendationRecyclerAdapter;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.deprecatedui.screens.widget.MyRecyclerView;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroRecommendationViewModel;
import com.ef.core.engage.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LevelZeroRecommendationComponent {

    @BindView(R.id.tv_recommendation)
    TextView tvRecommendation;

    @BindView(R.id.ll_level_zero_recommendation)
    LinearLayout llRecommendation;

    @BindView(R.id.rv_recommendation)
    MyRecyclerView rvRecommendation;

    private View view;

    /**
     * Never reassigned. setData clears and refills this same list object, which is the one passed
     * to the adapter.
     */
    private List<LevelZeroRecommendationViewModel> recommendations = new ArrayList<>();

    private BaseSimpleActivity activity;

    public LevelZeroRecommendationComponent(BaseSimpleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        ButterKnife.bind(this, view);

        setUpRecyclerView();
    }

    private void updateColumnNum() {
        // Zero or one item gives one column, and two or more give two; for example, 3
        // recommendations use two columns.
        if (recommendations.size() <= 1) {
            rvRecommendation.setLayoutColNum(1);
        } else {
            rvRecommendation.setLayoutColNum(2);
        }
    }

    private void setUpRecyclerView() {
        // prepare adapter
        LevelZeroRecommendationRecyclerAdapter adapter = new LevelZeroRecommendationRecyclerAdapter(activity, recommendations);

        // prepare layoutManager
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Starts with a single span, and updateColumnNum later sets the column count through the
        // recycler view. The gap strategy lets items move between spans to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvRecommendation.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls along with its enclosing scroll container
        // instead of on its own.
        rvRecommendation.setNestedScrollingEnabled(false);
        rvRecommendation.setHasFixedSize(true);
        rvRecommendation.setFocusable(false);
        rvRecommendation.setAdapter(adapter);
    }

    private void updateTitle() {
        String recommendationText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_RECOMMENDATION);
        tvRecommendation.setText(recommendationText);
    }

    public void refresh() {
        updateColumnNum();
        updateTitle();
        // notifyDataSetChanged redraws every item from the list contents last set by setData.
        LevelZeroRecommendationRecyclerAdapter adapter = (LevelZeroRecommendationRecyclerAdapter) rvRecommendation.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * viewModels must not be null. An empty list empties the grid at the next refresh.
     */
    public void setData(List<LevelZeroRecommendationViewModel> viewModels) {
        this.recommendations.clear();
        this.recommendations.addAll(viewModels);
    }

    public void setUnitItemClickListener(LevelZeroUnitItemClickListener l) {
        LevelZeroRecommendationRecyclerAdapter adapter = (LevelZeroRecommendationRecyclerAdapter) rvRecommendation.getAdapter();
        if (adapter != null) {
            adapter.setUnitItemClickListener(l);
        }
    }

    public void showSelf(boolean visible){
        if(visible){
            llRecommendation.setVisibility(View.VISIBLE);
        }else{
            llRecommendation.setVisibility(View.GONE);
        }
    }
}
