/*
 * Binds a list of material badges into rows for a RecyclerView; the action type fixed at
 * construction goes out with every tap, paired with the tapped badge's own type. The listener is
 * optional and may be set after binding, because each click reads the field only when it fires.
 * Badge icons are decoded from downloaded files on each bind.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;

import java.io.File;
import java.util.List;

/**
 * The material badges of one action badge in a row: each shows its downloaded icon (dimmed until
 * obtained) and its title. A tap reports the action type and the badge's material type.
 */
public class MyBadgesItemAdapter extends RecyclerView.Adapter<MyBadgesItemAdapter.BadgeHolder> {

    /**
     * Receives the adapter's fixed action type and the tapped badge's getType() value.
     */
    public interface OnItemClickListener {
        void onClickListener(int actionTypeCode, int materialTypeCode);
    }

    private final List<StudyPlanMaterialBadge> materialBadges;
    private final Context context;
    private final int actionType;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener itemClickListener;

    public MyBadgesItemAdapter(List<StudyPlanMaterialBadge> materialBadges, Context context, int actionType) {
        this.materialBadges = materialBadges;
        this.context = context;
        this.actionType = actionType;
    }

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BadgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false, because RecyclerView
        // attaches the row itself.
        return new BadgeHolder(LayoutInflater.from(context).inflate(R.layout.deprecated_item_badge_material, parent, false));
    }

    @Override
    public void onBindViewHolder(BadgeHolder holder, int position) {
        final StudyPlanMaterialBadge badge = materialBadges.get(position);
        // Decoded from disk on every bind; a missing file clears the image, so a recycled row does
        // not keep the previous badge's icon.
        File icon = Utils.getDownloadedFile(badge.getBadgeIcon());
        if (icon != null && icon.exists()) {
            holder.icon.setImageBitmap(BitmapFactory.decodeFile(icon.getAbsolutePath()));
        } else {
            holder.icon.setImageDrawable(null);
        }
        // Set on every bind for the same recycling reason: unobtained badges draw at 40% opacity,
        // obtained ones at full.
        holder.icon.setAlpha(badge.isObtained() ? 1f : 0.4f);
        holder.name.setText(Utils.getGenericTranslation(badge.getTitle()));
        // A new listener per bind captures the badge bound here, so a tap reports this badge and
        // not one from a later position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickListener(actionType, badge.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items, so the adapter shows an empty list instead of throwing.
        return materialBadges == null ? 0 : materialBadges.size();
    }

    /**
     * Keeps the two child views so binding avoids repeated findViewById lookups.
     */
    static class BadgeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        BadgeHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.badge_item_icon);
            name = itemView.findViewById(R.id.badge_item_name);
        }
    }
}
