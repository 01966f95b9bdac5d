/*
 * Shows the recommendation section of the level zero home as a vertical staggered grid. The
 * component binds its views from the shared home root view and attaches an adapter once, over a
 * list it owns. setData replaces the list's contents in place, and refresh then picks one or two
 * columns, sets the heading text and notifies the adapter. Nothing is redrawn until refresh runs,
 * so callers must call setData first and refresh afterwards.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.adapter.LevelZeroRecommendationRecyclerAdapter;
import com.ef.core.engage.ui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.ui.screens.widget.MyRecyclerView;
import com.ef.core.engage.ui.viewmodels.LevelZeroRecommendationViewModel;
import com.ef.core.engage.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LevelZeroRecommendationComponent {
    private BaseSimpleActivity parentActivity;
    private View rootView;
    /**
     * Passed to the adapter in initView and never reassigned. setData therefore changes what the
     * adapter reads, without a new adapter.
     */
    private List<LevelZeroRecommendationViewModel> mData;
    @BindView(R.id.rv_recommendation)
    MyRecyclerView rvRecommendation;

    @BindView(R.id.ll_level_zero_recommendation)
    LinearLayout llRecommendation;


    @BindView(R.id.tv_recommendation)
    TextView tvRecommendation;

    public LevelZeroRecommendationComponent(BaseSimpleActivity parentActivity, View rootView) {
        this.mData = new ArrayList<>();
        this.parentActivity = parentActivity;
        this.rootView = rootView;
        // Binding must finish before initView uses rvRecommendation.
        ButterKnife.bind(this, rootView);
        initView();
    }

    /**
     * Zero or one recommendation uses one column; two or more use two. For example, three items
     * give two columns.
     */
    private void adjustColumnNumber() {
        if (mData.size() <= 1) {
            rvRecommendation.setLayoutColNum(1);
        } else {
            rvRecommendation.setLayoutColNum(2);
        }
    }

    private void initView() {

        LevelZeroRecommendationRecyclerAdapter adapter = new LevelZeroRecommendationRecyclerAdapter(parentActivity, mData);

        // Starts with a single span. refresh corrects the column count from the data size before
        // the first redraw.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        rvRecommendation.setLayoutManager(layoutManager);

        // Nested scrolling is off, which lets the enclosing scroll view do the scrolling.
        rvRecommendation.setNestedScrollingEnabled(false);
        rvRecommendation.setHasFixedSize(true);
        rvRecommendation.setFocusable(false);
        rvRecommendation.setAdapter(adapter);
    }

    private void refreshStaticBlurbs() {
        tvRecommendation.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_RECOMMENDATION));
    }

    /**
     * Column count is set before notifying, so items are laid out against the new span count.
     */
    public void refresh() {
        adjustColumnNumber();
        refreshStaticBlurbs();
        LevelZeroRecommendationRecyclerAdapter adapter = (LevelZeroRecommendationRecyclerAdapter) rvRecommendation.getAdapter();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the same list in place rather than replacing it. An empty argument leaves
     * the section with no items.
     */
    public void setData(List<LevelZeroRecommendationViewModel> viewModels) {
        mData.clear();
        mData.addAll(viewModels);
    }


    /**
     * The adapter exists from construction, so the listener reaches it unless the adapter was
     * later removed from the recycler view.
     */
    public void setUnitItemClickListener(LevelZeroUnitItemClickListener listener) {
        LevelZeroRecommendationRecyclerAdapter adapter = (LevelZeroRecommendationRecyclerAdapter) rvRecommendation.getAdapter();
        if (null != adapter) {
            adapter.setUnitItemClickListener(listener);
        }
    }

    public void showSelf(boolean show) {
        if (show) {
            llRecommendation.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the whole section from layout, including the heading.
            llRecommendation.setVisibility(View.GONE);
        }
    }
}
