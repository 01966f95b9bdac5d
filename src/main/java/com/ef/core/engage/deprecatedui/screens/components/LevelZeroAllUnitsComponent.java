/*
 * Shows a titled grid of level zero units in a RecyclerView whose adapter is created once, in the
 * constructor, over the component's own unit list. setData replaces that list's contents in place,
 * and refresh sets the translated title again and tells the adapter the data changed. The grid
 * therefore updates only when setData is followed by refresh. Item clicks go to a listener that is
 * passed on to the adapter.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.LevelZeroAllUnitsRecyclerAdapter;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitListItemViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.utils.DeviceSupport;

import java.util.ArrayList;
import java.util.List;

public class LevelZeroAllUnitsComponent {

    @BindView(R.id.ll_level_zero_all_units)
    LinearLayout llAllUnits;
    @BindView(R.id.tv_all_units)
    TextView tvAllUnits;
    @BindView(R.id.rv_all_units)
    RecyclerView rvAllUnits;

    /**
     * This list object is never replaced: setData only changes its contents, so it stays the list
     * that was passed to the adapter.
     */
    private List<LevelZeroUnitListItemViewModel> unitList = new ArrayList<>();
    private int tabletColumnCount = 4;
    private int phoneColumnCount = 2;
    protected BaseSimpleActivity parentActivity;
    protected View rootView;

    public LevelZeroAllUnitsComponent(BaseSimpleActivity activity, View rootView) {
        this.parentActivity = activity;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LevelZeroAllUnitsRecyclerAdapter adapter = new LevelZeroAllUnitsRecyclerAdapter(this.parentActivity, unitList);

        RecyclerView.LayoutManager layoutManager;

        // Tablets get four columns and phones two, chosen once when the component is built.
        if (DeviceSupport.isTabletDevice(EFApplication.getContext())) {
            layoutManager = new GridLayoutManager(this.parentActivity, tabletColumnCount);
        } else {
            layoutManager = new GridLayoutManager(this.parentActivity, phoneColumnCount);
        }

        rvAllUnits.setLayoutManager(layoutManager);
        // Nested scrolling and focus are turned off for the list, and with fixed size set, adapter
        // changes do not make it re-measure itself.
        rvAllUnits.setNestedScrollingEnabled(false);
        rvAllUnits.setHasFixedSize(true);
        rvAllUnits.setFocusable(false);
        rvAllUnits.setAdapter(adapter);
    }

    private void refreshTitleText() {
        tvAllUnits.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_ALL_TOPICS));
    }

    public void refresh() {
        refreshTitleText();

        LevelZeroAllUnitsRecyclerAdapter adapter = (LevelZeroAllUnitsRecyclerAdapter) rvAllUnits.getAdapter();
        // The adapter is set in the constructor, so this check matters only if something else has
        // removed it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(List<LevelZeroUnitListItemViewModel> unitListItemViewModels) {
        // Because the list is cleared before adding, passing an empty list empties the grid on the
        // next refresh.
        unitList.clear();
        unitList.addAll(unitListItemViewModels);
    }

    public void setUnitItemClickListener(LevelZeroUnitItemClickListener listener) {
        LevelZeroAllUnitsRecyclerAdapter adapter = (LevelZeroAllUnitsRecyclerAdapter) rvAllUnits.getAdapter();
        if (adapter != null) {
            adapter.setUnitItemClickListener(listener);
        }
    }
}
