/*
 * Shows one badge image per study plan action badge and forwards row taps to a single optional
 * listener. For each row, getStudyPlanMaterialBadge picks one material badge, its icon is resolved
 * to a local downloaded file through Utils, and Ion loads that file path into the row's image. On
 * debug builds running on an emulator, the image also gets a content description carrying the
 * chosen badge's type.
 */
package com.ef.core.engage.ui.screens.adapter;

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

public class StudyPlanSettingBadgeAdapter extends RecyclerView.Adapter<StudyPlanSettingBadgeAdapter.StudyPlanSettingBadgeViewHolder> {

	private Context context;
	private List<StudyPlanActionBadge> actionBadgeList;
	private View settingBadgeItemView;
	private OnItemClickListener onItemClickListener;

	public StudyPlanSettingBadgeAdapter(Context context, List<StudyPlanActionBadge> actionBadgeList) {
		this.context = context;
		this.actionBadgeList = actionBadgeList;
	}

	/**
	 * Walks the list in order and stops at the first badge that is not obtained, so it returns the
	 * last badge of the leading obtained run. For example, obtained, obtained, not obtained,
	 * obtained returns the second badge. If the first badge is not obtained, it falls back to
	 * index 0, so an empty list throws from get(0).
	 */
	private StudyPlanMaterialBadge getStudyPlanMaterialBadge(List<StudyPlanMaterialBadge> materialBadgeList) {
		StudyPlanMaterialBadge materialBadgeTemp = null;
		for (StudyPlanMaterialBadge badge : materialBadgeList) {
			if (badge.isObtained()) {
				materialBadgeTemp = badge;
			} else {
				break;
			}
		}
		if (materialBadgeTemp == null) {
			materialBadgeTemp = materialBadgeList.get(0);
		}
		return materialBadgeTemp;
	}

	@Override
	public int getItemCount() {
		return actionBadgeList.size();
	}

	public void setItemOnClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(StudyPlanSettingBadgeViewHolder holder, int position) {
		// The material badge list must be non-null and non-empty, because the helper reads it
		// before the null and size check further down.
		StudyPlanActionBadge studyPlanActionBadge = actionBadgeList.get(position);
		StudyPlanMaterialBadge materialBadge = getStudyPlanMaterialBadge(studyPlanActionBadge.getMaterialBadges());
		File downloadedFile = Utils.getDownloadedFile(materialBadge.getBadgeIcon());
		// Ion loads the local file path into the image view asynchronously.
		Ion.with(holder.imageBadge).load(downloadedFile.getPath());

		// A new click listener is set on every bind. The listener field is read at tap time, so
		// setItemOnClickListener also affects rows that are already bound.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onItemClickListener != null) {
					onItemClickListener.onClickListener();
				}
			}
		});
		if (KotlinUtils.isDebugBuildOnEmulator()) {
			List<StudyPlanMaterialBadge> materialBadges = studyPlanActionBadge.getMaterialBadges();
			if (materialBadges != null && materialBadges.size() > 0) {
				// Produces text such as "level:3" from the chosen badge's type.
				holder.imageBadge.setContentDescription(String.format(Locale.ENGLISH, "level:%d",materialBadge.getType()));
			}
		}
	}

	@Override
	public StudyPlanSettingBadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The field keeps only the most recently inflated row view.
		settingBadgeItemView = LayoutInflater.from(context).inflate(R.layout.study_plan_setting_badge_item, parent, false);
		return new StudyPlanSettingBadgeViewHolder(settingBadgeItemView);
	}

	class StudyPlanSettingBadgeViewHolder extends RecyclerView.ViewHolder {
		ImageView imageBadge;

		public StudyPlanSettingBadgeViewHolder(View itemView) {
			super(itemView);
			imageBadge = (ImageView) itemView.findViewById(R.id.image_badge);
		}
	}

	public interface OnItemClickListener {
		void onClickListener();
	}
}
