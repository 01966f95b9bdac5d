/*
 * Shows recommended units as cards, each with the unit id as text, a translated name, a circular
 * progress, a background image and a unit icon. Both images are fetched by URL through Ion. Rows
 * are inflated and bound with ButterKnife in onCreateViewHolder and filled from one view model in
 * onBindViewHolder. A card tap passes its position and unit id to the listener set through
 * setUnitItemClickListener.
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
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroRecommendationViewModel;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class LevelZeroRecommendationRecyclerAdapter extends
        RecyclerView.Adapter<LevelZeroRecommendationRecyclerAdapter.RecommendationViewHolder> {

    private BaseSimpleActivity activity;
    private LayoutInflater inflater;

    private LevelZeroUnitItemClickListener clickListener;
    /**
     * Kept by reference as given, and null counts as no items.
     */
    private List<LevelZeroRecommendationViewModel> recommendations;

    public LevelZeroRecommendationRecyclerAdapter(BaseSimpleActivity activity, List<LevelZeroRecommendationViewModel> recommendations) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.recommendations = recommendations;
    }

    static class RecommendationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_recommendation_item)
        FrameLayout flRecommendationItem;
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.tv_unit_id)
        TextView tvUnitId;
        @BindView(R.id.tv_unit_name_recommend)
        TextView tvUnitName;
        @BindView(R.id.iv_unit_icon_recommend)
        ImageView ivUnitIconRecommend;
        @BindView(R.id.pb_unit_progress_recommend) CirclePieProgress pbProgressUnitRecommend;

        public RecommendationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets only the progress, so the maximum stays whatever the progress view already holds. The
     * all-units list, by contrast, fixes it at 100.
     */
    private void updateProgressBar(CirclePieProgress pbUnit, int progress){
        pbUnit.setProgress(progress);
    }

    /**
     * Drops the tap when no listener is set.
     */
    private void onUnitItemClicked(int position, int unitId) {
        if(clickListener != null){
            clickListener.onClick(position, unitId);
        }
    }

    @Override
    public int getItemCount() {
        return recommendations != null ? recommendations.size() : 0;
    }

    public void setUnitItemClickListener(LevelZeroUnitItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecommendationViewHolder holder, final int position) {

        LevelZeroRecommendationViewModel recommendation = recommendations.get(position);

        if(recommendation != null) {
            final int unitId = recommendation.getUnitId();
            // The numeric id goes through String.valueOf because setText with a bare int would be
            // read as a string resource id.
            holder.tvUnitId.setText(String.valueOf(unitId));

            String translatedUnitName = Utils.getGenericTranslation(recommendation.getUnitName());
            holder.tvUnitName.setText(translatedUnitName);

            updateProgressBar(holder.pbProgressUnitRecommend, recommendation.getUnitProgress());

            String imgUrl = recommendation.getImgUrl();
            // The background shows the lesson-thumbnail placeholder both while loading and on
            // error.
            Ion.with(holder.ivBackground)
                    .placeholder(R.drawable.ic_lesson_thumb_placeholder)
                    .error(ContextCompat.getDrawable(activity, R.drawable.ic_lesson_thumb_placeholder))
                    .load(imgUrl);

            String unitIcon = recommendation.getUnitIcon();
            // The icon uses a different drawable from the background for its loading and error
            // states.
            Ion.with(holder.ivUnitIconRecommend)
                    .placeholder(R.drawable.settings_profile_ef)
                    .error(ContextCompat.getDrawable(activity, R.drawable.settings_profile_ef))
                    .load(unitIcon);

            // This listener replaces any earlier one on each bind, so a recycled card reports the
            // position and id captured here.
            holder.flRecommendationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUnitItemClicked(position, unitId);
                }
            });

        }

    }

    @Override
    public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is not attached to the parent here, because RecyclerView adds it itself.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.deprecated_level_zero_recommendation_item, parent, false);
        return new RecommendationViewHolder(viewGroup);
    }

}
