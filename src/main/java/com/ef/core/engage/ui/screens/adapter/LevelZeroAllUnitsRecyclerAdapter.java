/*
 * Shows the units of level zero in a RecyclerView, one item per view model in the list given to
 * the constructor. Each bound item shows a circular progress out of 100, the translated unit name
 * and an icon loaded from a URL. Its frame forwards taps, with the position and unit id, to the
 * listener set through setUnitItemClickListener. The listener is read at tap time, so it can be
 * set before or after binding, and with no listener set, taps do nothing.
 */
package com.ef.core.engage.ui.screens.adapter;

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.components.interfaces.LevelZeroUnitItemClickListener;
import com.ef.core.engage.deprecatedui.screens.widget.CirclePieProgress;
import com.ef.core.engage.ui.viewmodels.LevelZeroUnitListItemViewModel;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class LevelZeroAllUnitsRecyclerAdapter extends RecyclerView.Adapter<LevelZeroAllUnitsRecyclerAdapter.AllUnitsViewHolder> {

    private BaseSimpleActivity mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is kept; a null list counts as empty in getItemCount.
     */
    private List<LevelZeroUnitListItemViewModel> mData;
    private LevelZeroUnitItemClickListener mUnitListener;

    public LevelZeroAllUnitsRecyclerAdapter(BaseSimpleActivity context, List<LevelZeroUnitListItemViewModel> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    private void onUnitItemClicked(int position, int unitId) {
        if (mUnitListener != null) {
            mUnitListener.onClick(position, unitId);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setUnitItemClickListener(LevelZeroUnitItemClickListener listener) {
        this.mUnitListener = listener;
    }

    @Override
    public AllUnitsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout =
                (ViewGroup) mInflater.inflate(R.layout.level_zero_all_units_list_item, parent, false);
        return new AllUnitsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(AllUnitsViewHolder holder, final int position) {
        LevelZeroUnitListItemViewModel data = mData.get(position);
        int unitProgress = data.getProgress();
        // Progress values from the view model are read against a maximum of 100.
        holder.pbUnit.setMax(100);
        holder.pbUnit.setProgress(unitProgress);
        String unitName = Utils.getGenericTranslation(data.getUnitName());
        holder.tvUnitName.setText(unitName);
       final int unitId = data.getUnitId();
        String unitIcon = data.getUnitIcon();
        // Ion shows the same logo drawable while the icon loads and again if the load fails.
        Ion.with(holder.ivUnitIcon).placeholder(R.drawable.icon_share_ef_logo)
                .error(ContextCompat.getDrawable(mContext, R.drawable.icon_share_ef_logo)).load(unitIcon);
        // Each bind replaces the previous listener. The new listener captures position and unitId
        // as they were at bind time.
        holder.flUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUnitItemClicked(position, unitId);
            }
        });
    }


    /**
     * ButterKnife.bind fills the annotated fields through the generated
     * AllUnitsViewHolder_ViewBinding class, which requires all four views.
     */
    static class AllUnitsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_unit_item)
        FrameLayout flUnitItem;
        @BindView(R.id.pb_unit)
        CirclePieProgress pbUnit;
        @BindView(R.id.tv_unit_name)
        TextView tvUnitName;
        @BindView(R.id.iv_unit_icon)
        ImageView ivUnitIcon;

        public AllUnitsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
