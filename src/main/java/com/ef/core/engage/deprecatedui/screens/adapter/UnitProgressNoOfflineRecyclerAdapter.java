/*
 * Lists study-plan unit progress as rows showing a translated "unit N" title, a status icon and
 * dividers. Each row's divider visibility, height and top spacer depend on its position and on
 * whether the item count is odd. The adapter works on its own copy of the list, which is fixed
 * once built.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanUnitProgress;

import java.util.ArrayList;
import java.util.List;

public class UnitProgressNoOfflineRecyclerAdapter extends RecyclerView.Adapter<UnitProgressNoOfflineRecyclerAdapter.UnitProgressViewHolder> {
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    private final List<StudyPlanUnitProgress> progressList;

    public UnitProgressNoOfflineRecyclerAdapter(Activity activity, List<StudyPlanUnitProgress> progressList) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        // Copying the list means later changes to the caller's list do not change this adapter's
        // items or count.
        this.progressList = new ArrayList<>(progressList);
    }

    @Override
    public UnitProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.deprecated_recycler_adapter_item_study_unit_progress_no_offline, parent, false);
        return new UnitProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UnitProgressViewHolder holder, int position) {
        StudyPlanUnitProgress progress = progressList.get(position);
        // For unit number 3 this gives the translated unit title, a space, then "3".
        String title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_UNIT) + " " + progress.getUnitNo();
        holder.unitProgressText.setText(title);

        Drawable drawable = ContextCompat.getDrawable(activity, getDrawableByType(progress.getUnitStatus()));
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // setCompoundDrawables draws a drawable using its bounds, so they are set to its intrinsic
        // size first.
        drawable.setBounds(0, 0, w, h);
        holder.unitProgressText.setCompoundDrawables(drawable, null, null, null);

        // The status enum's string form serves as the accessibility description.
        holder.unitProgressText.setContentDescription(progress.getUnitStatus().toString());

        /* Odd item count and last item: hide both dividers, else show the divider on the inner side */
        int itemCount = getItemCount() % 2;
        if (itemCount == 1 && position == (getItemCount() - 1)) {
            holder.leftDivider.setVisibility(View.INVISIBLE);
            holder.rightDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.leftDivider.setVisibility((position % 2 == 0) ? View.INVISIBLE : View.VISIBLE);
            holder.rightDivider.setVisibility((position % 2 == 0) ? View.VISIBLE : View.INVISIBLE);
        }

        // Positions 0 and 1 get the expanded height and show the top view. Every later row uses
        // the normal item height.
        holder.itemView.getLayoutParams().height = (position == 0 || position == 1) ? activity.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_no_offline_height_expand) : activity.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_no_offline_item_height);

        holder.topView.setVisibility((position == 0 || position == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return progressList.size();
    }

    private int getDrawableByType(StudyPlanUnitProgress.UnitStatus unitStatus) {
        // Any status other than PASSED or IN_PROGRESS keeps the not-started icon.
        int drawable = R.drawable.icon_unit_not_started;
        switch (unitStatus) {
            case PASSED:
                drawable = R.drawable.icon_unit_passed;
                break;
            case IN_PROGRESS:
                drawable = R.drawable.icon_unit_started;
                break;
        }
        return drawable;
    }

    protected static class UnitProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.unit_progress_text)
        TextView unitProgressText;

        @BindView(R.id.divider_left)
        View leftDivider;

        @BindView(R.id.divider_right)
        View rightDivider;

        @BindView(R.id.top_view)
        View topView;

        public UnitProgressViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated view binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
