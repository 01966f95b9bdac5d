/*
 * Shows a header and a grid of unit items: the constructor binds the three views through
 * ButterKnife and installs a grid adapter over the list mData. Callers fill that list with
 * setData, then call refresh to reload the translated header and tell the adapter the data
 * changed; setData alone updates nothing on screen. The click listener is handed straight to the
 * adapter, so it only takes effect once initView has set one.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.adapter.LevelZeroAllUnitsRecyclerAdapter;
import com.ef.core.engage.ui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitListItemViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.utils.DeviceSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * All units component
 */
public class LevelZeroAllUnitsComponent {

    @BindView(R.id.ll_level_zero_all_units)
    LinearLayout llAllUnits;
    @BindView(R.id.tv_all_units)
    TextView tvAllUnits;
    @BindView(R.id.rv_all_units)
    RecyclerView rvAllUnits;

    protected BaseSimpleActivity parentActivity;
    protected View rootView;

    /**
     * Columns per grid row: with 10 units a tablet shows rows of 4, 4 and 2, while a phone shows
     * five rows of 2.
     */
    private int tabletSpanCount = 4;
    private int mobileSpanCount = 2;


    /**
     * Passed to the adapter once in initView; setData refills this same instance rather than
     * replacing it.
     */
    private List<LevelZeroUnitListItemViewModel> mData = new ArrayList<>();

    public LevelZeroAllUnitsComponent(BaseSimpleActivity parent, View root) {
        parentActivity = parent;
        rootView = root;

        // Fills the @BindView fields through the matching _ViewBinding class; it must run before
        // initView, which uses rvAllUnits.
        ButterKnife.bind(this, root);

        initView();
    }

    private void initView() {
        LevelZeroAllUnitsRecyclerAdapter adapter = new LevelZeroAllUnitsRecyclerAdapter(parentActivity, mData);
        if (DeviceSupport.isTabletDevice(EFApplication.getContext())) {
            rvAllUnits.setLayoutManager(new GridLayoutManager(parentActivity, tabletSpanCount));
        } else {
            rvAllUnits.setLayoutManager(new GridLayoutManager(parentActivity, mobileSpanCount));
        }
        rvAllUnits.setNestedScrollingEnabled(false);
        rvAllUnits.setHasFixedSize(true);
        rvAllUnits.setFocusable(false);

        rvAllUnits.setAdapter(adapter);
    }

    private void refreshStaticBlurbs(){
        tvAllUnits.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_ALL_TOPICS));
    }

    public void refresh() {
        refreshStaticBlurbs();
        LevelZeroAllUnitsRecyclerAdapter adapter = (LevelZeroAllUnitsRecyclerAdapter)rvAllUnits.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(List<LevelZeroUnitListItemViewModel> list) {
        // A null list throws NullPointerException from addAll after mData has already been
        // emptied.
        mData.clear();

        mData.addAll(list);
    }

    public void setUnitItemClickListener(LevelZeroUnitItemClickListener l) {
        LevelZeroAllUnitsRecyclerAdapter adapter = (LevelZeroAllUnitsRecyclerAdapter)rvAllUnits.getAdapter();
        if (adapter != null) {
            adapter.setUnitItemClickListener(l);
        }
    }
}
