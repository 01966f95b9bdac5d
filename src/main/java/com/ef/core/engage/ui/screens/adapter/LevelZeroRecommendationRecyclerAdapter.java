/*
 * Lists recommended units in a RecyclerView, each item bound from one view model in the list given
 * at construction. A bound item shows the unit id as text, the translated unit name, a circular
 * progress, and a background image and unit icon, both fetched by Ion with placeholders. Taps on
 * the item frame are forwarded to the listener from setUnitItemClickListener. Null entries in the
 * list are skipped when binding, so such an item gets no text, images or click listener from that
 * bind.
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
import com.ef.core.engage.ui.viewmodels.LevelZeroRecommendationViewModel;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.util.List;

/**
 * Adapter class for the recommendation items in Level0
 */
public class LevelZeroRecommendationRecyclerAdapter extends RecyclerView.Adapter<LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder> {

    private BaseSimpleActivity mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself is kept; a null list counts as empty.
     */
    private List<LevelZeroRecommendationViewModel> mData;
    private LevelZeroUnitItemClickListener mUnitListener;

    public LevelZeroRecommendationRecyclerAdapter(BaseSimpleActivity context, List<LevelZeroRecommendationViewModel> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    private void onUnitItemClicked(int position, int unitId) {
        if (mUnitListener != null) {
            mUnitListener.onClick(position, unitId);
        }
    }

    /**
     * Sets only the progress. Unlike the all-units adapter, no maximum is set here, so the
     * widget's own maximum applies.
     */
    private void updateStatus(CirclePieProgress progressBar, int progress) {
        progressBar.setProgress(progress);

    }

    @Override
    public int getItemCount() {
        // Because a null list reports zero items, onBindViewHolder is never asked to read from it.
        return mData != null ? mData.size() : 0;
    }
    public void setUnitItemClickListener(LevelZeroUnitItemClickListener listener) {
        this.mUnitListener = listener;
    }

    @Override
    public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout =
                (ViewGroup) mInflater.inflate(R.layout.level_zero_recommendation_item, parent, false);
        return new RecommendationViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecommendationViewHolder holder, final int position) {
        LevelZeroRecommendationViewModel data = mData.get(position);
        if (data != null) {
            final int unitId = data.getUnitId();
            // String.valueOf is needed because setText with an int would treat the number as a
            // string resource id.
            holder.tvUnitId.setText(String.valueOf(unitId));
            String unitName = Utils.getGenericTranslation(data.getUnitName());
            holder.tvUnitName.setText(unitName);
            updateStatus(holder.pbProgressUnitRecommend, data.getUnitProgress());
            String imgUrl = data.getImgUrl();
            // The background and the icon each use their own placeholder drawable, both while
            // loading and when the load fails.
            Ion.with(holder.ivBackground).placeholder(R.drawable.ic_lesson_thumb_placeholder)
                    .error(ContextCompat.getDrawable(mContext, R.drawable.ic_lesson_thumb_placeholder)).load(imgUrl);
            String unitIcon = data.getUnitIcon();
            Ion.with(holder.ivUnitIconRecommend).placeholder(R.drawable.settings_profile_ef)
                    .error(ContextCompat.getDrawable(mContext, R.drawable.settings_profile_ef)).load(unitIcon);

            // The listener captures the bind-time position and unit id. The listener field is read
            // when the item is tapped, so if none is set, taps do nothing.
            holder.flRecommendationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUnitItemClicked(position, unitId);
                }
            });
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * RecommendationViewHolder_ViewBinding class, which requires all six views.
     */
    static class RecommendationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.iv_unit_icon_recommend)
        ImageView ivUnitIconRecommend;
        @BindView(R.id.pb_unit_progress_recommend)
        CirclePieProgress pbProgressUnitRecommend;
        @BindView(R.id.tv_unit_id)
        TextView tvUnitId;
        @BindView(R.id.tv_unit_name_recommend)
        TextView tvUnitName;
        @BindView(R.id.fl_recommendation_item)
        FrameLayout flRecommendationItem;

        public RecommendationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
