/*
 * Shows a list of level-zero units as rows, each with a circular progress, a translated name and
 * an icon loaded from a URL. RecyclerView gets row views from onCreateViewHolder, where
 * ButterKnife fills the holder fields, and onBindViewHolder then copies one view model into them.
 * A tap on a row goes to the listener set by setUnitItemClickListener, if one is set, with the row
 * position and unit id.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.deprecatedui.screens.widget.CirclePieProgress;
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitListItemViewModel;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class LevelZeroAllUnitsRecyclerAdapter extends
        RecyclerView.Adapter<LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder> {

    private BaseSimpleActivity activity;
    private LayoutInflater inflater;
    /**
     * Kept as the reference passed in, and a null list shows as empty.
     */
    private List<LevelZeroUnitListItemViewModel> units;

    private LevelZeroUnitItemClickListener clickListener;

    public LevelZeroAllUnitsRecyclerAdapter(BaseSimpleActivity activity, List<LevelZeroUnitListItemViewModel> units) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.units = units;
    }

    static class AllUnitsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_unit_item)
        FrameLayout flUnitItem;
        @BindView(R.id.pb_unit)
        CirclePieProgress pbUnit;
        @BindView(R.id.tv_unit_name)
        TextView tvUnitName;
        @BindView(R.id.iv_unit_icon)
        ImageView ivUnitIcon;

        public AllUnitsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Does nothing while no listener is set, so taps before setUnitItemClickListener are dropped.
     */
    private void onUnitItemClicked(int position, int unitId) {
        if(clickListener != null){
            clickListener.onClick(position, unitId);
        }
    }

    @Override
    public int getItemCount() {
        return units != null ? units.size() : 0;
    }

    public void setUnitItemClickListener(LevelZeroUnitItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final AllUnitsViewHolder holder, final int position) {
        final LevelZeroUnitListItemViewModel unitListItemViewModel = units.get(position);

        int progress = unitListItemViewModel.getProgress();
        // The maximum is fixed at 100, so the view model's progress is read as a percentage; for
        // example, 40 fills 40 of 100.
        holder.pbUnit.setMax(100);
        holder.pbUnit.setProgress(progress);

        // The raw unit name is passed through the generic translation lookup before it is shown.
        String translatedUnitName = Utils.getGenericTranslation(unitListItemViewModel.getUnitName());
        holder.tvUnitName.setText(translatedUnitName);

        final int unitId = unitListItemViewModel.getUnitId();

        String iconUrl = unitListItemViewModel.getUnitIcon();
        // The logo drawable shows while the icon loads and also takes its place when loading
        // fails.
        Ion.with(holder.ivUnitIcon)
                .placeholder(R.drawable.icon_share_ef_logo)
                .error(ContextCompat.getDrawable(activity, R.drawable.icon_share_ef_logo))
                .load(iconUrl);

        // A new listener is set on each bind and replaces the one from the row's previous use; it
        // captures this bind's position and unit id.
        holder.flUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUnitItemClicked(position, unitId);
            }
        });

    }

    @Override
    public AllUnitsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.deprecated_level_zero_all_units_list_item, parent, false);
        return new AllUnitsViewHolder(viewGroup);
    }
}
