/*
 * Shows one badge image per study plan action badge and reports row taps to a single listener. For
 * each action badge it picks which material badge to show. It then resolves that badge's icon to a
 * downloaded file and loads the file into the row's image with Ion.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class StudyPlanSettingBadgeAdapter extends RecyclerView.Adapter<StudyPlanSettingBadgeAdapter.StudyPlanBadgeViewHolder> {

    private Context context;
    private List<StudyPlanActionBadge> badges;
    private OnItemClickListener itemClickListener;
    /**
     * Holds only the most recently inflated row view.
     */
    private View badgeItemView;

    public StudyPlanSettingBadgeAdapter(Context context, List<StudyPlanActionBadge> badges) {
        this.context = context;
        this.badges = badges;
    }

    /**
     * Walks the badges in order and keeps the last obtained one before the first that is not
     * obtained. For example, obtained flags true, true, false, true pick the second badge. If the
     * first badge is not obtained, it falls back to the first badge, so the list must hold at
     * least one badge.
     */
    private StudyPlanMaterialBadge getStudyPlanMaterialBadge(List<StudyPlanMaterialBadge> badges) {
        StudyPlanMaterialBadge result = null;
        for (StudyPlanMaterialBadge materialBadge : badges) {
            if (materialBadge.isObtained()) {
                result = materialBadge;
            } else {
                break;
            }
        }
        return result == null ? badges.get(0) : result;
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener();
    }

    @Override
    public void onBindViewHolder(StudyPlanBadgeViewHolder holder, final int position) {
        StudyPlanActionBadge badge = badges.get(position);
        StudyPlanMaterialBadge materialBadge = getStudyPlanMaterialBadge(badge.getMaterialBadges());

        File badgeFile = Utils.getDownloadedFile(materialBadge.getBadgeIcon());

        Ion.with(holder.badgeImage)
                .load(badgeFile.getPath());

        // A new click listener is set on every bind and reads itemClickListener at tap time. A
        // listener set or replaced after binding still gets taps, and with none set, taps are
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onClickListener();
            }
        });

        // Only on debug emulator builds does the image get a content description, such as
        // "level:2" for material badge type 2. Locale.ENGLISH keeps the digits ASCII.
        if (KotlinUtils.isDebugBuildOnEmulator()) {
            List<StudyPlanMaterialBadge> materialBadges = badge.getMaterialBadges();
            if (materialBadges != null && materialBadges.size() > 0) {
                holder.badgeImage
                        .setContentDescription(String.format(Locale.ENGLISH, "level:%d", materialBadge.getType()));
            }
        }
    }

    @Override
    public StudyPlanBadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        badgeItemView = LayoutInflater
                .from(context)
                .inflate(R.layout.deprecated_study_plan_setting_badge_item, parent,
                        false);
        return new StudyPlanBadgeViewHolder(badgeItemView);
    }

    class StudyPlanBadgeViewHolder extends RecyclerView.ViewHolder {

        ImageView badgeImage;

        public StudyPlanBadgeViewHolder(View itemView) {
            super(itemView);
            badgeImage = (ImageView) itemView.findViewById(R.id.image_badge);
        }
    }
}
