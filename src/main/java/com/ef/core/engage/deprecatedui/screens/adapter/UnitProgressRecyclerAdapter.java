/*
 * Shows a vertical list of study-plan units. Each row shows a translated unit title with the unit
 * number, plus a status icon chosen from the unit's status. onCreateViewHolder inflates one row
 * layout, and the holder binds its views through ButterKnife. onBindViewHolder then fills the text
 * and icon and sets the dividers, the row height and the extra top view from the row's position,
 * so the first row is drawn differently from the rest.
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

public class UnitProgressRecyclerAdapter extends RecyclerView.Adapter<UnitProgressRecyclerAdapter.UnitProgressViewHolder> {

    /**
     * A private copy of the list passed in, so later changes to the caller's list do not change
     * the rows shown here.
     */
    private final List<StudyPlanUnitProgress> unitProgresses;
    private final LayoutInflater inflater;
    private final Activity activity;

    public UnitProgressRecyclerAdapter(Activity activity, List<StudyPlanUnitProgress> unitProgresses) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.unitProgresses = new ArrayList<>(unitProgresses);
    }

    @Override
    public int getItemCount() {
        return unitProgresses.size();
    }

    @Override
    public void onBindViewHolder(UnitProgressViewHolder holder, int position) {
        StudyPlanUnitProgress item = unitProgresses.get(position);
        // The row text is the translated unit-title blurb, a single space, then the unit number.
        String unitProgressStr = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_UNIT)+" "+item.getUnitNo();
        holder.unitProgressText.setText(unitProgressStr);

        Drawable icon = ContextCompat.getDrawable(activity, getDrawableByType(item.getUnitStatus()));
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to the
        // icon's natural size first; without this the icon would have no size and would not
        // appear.
        icon.setBounds(0,0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        holder.unitProgressText.setCompoundDrawables(icon, null, null, null);
        // The status enum's name is used as the accessibility description, so screen readers hear
        // the status that the icon shows.
        holder.unitProgressText.setContentDescription(item.getUnitStatus().toString());

        // The first row hides its top divider and the last row hides its bottom divider. With a
        // single row, position 0 matches first, so that row keeps its bottom divider visible.
        if (position == 0) {
            holder.topDivider.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else if (position == getItemCount() - 1) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        // Only the first row uses the taller expand height. Every later row uses the normal item
        // height, which also resets a recycled holder that was previously bound at position 0.
        holder.itemView.getLayoutParams().height = position == 0 ?
                activity.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_item_height_expand) :
                activity.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_item_height);

        // GONE rather than INVISIBLE, so the top view takes up no space outside the first row.
        holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public UnitProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.deprecated_recycler_adapter_item_study_unit_progress, parent, false);

        return new UnitProgressViewHolder(view);
    }

    /**
     * Maps a unit status to its icon resource. IN_PROGRESS and PASSED have their own icons, and
     * any other status keeps the not-started icon.
     */
    private int getDrawableByType(StudyPlanUnitProgress.UnitStatus unitStatus) {
        int res = R.drawable.icon_unit_not_started;
        switch(unitStatus){
            case IN_PROGRESS:
                res = R.drawable.icon_unit_started;
                break;
            case PASSED:
                res = R.drawable.icon_unit_passed;
                break;
        }

        return res;
    }

    protected static class UnitProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.unit_progress_text)
        TextView unitProgressText;

        @BindView(R.id.divider_top)
        View topDivider;

        @BindView(R.id.divider_bottom)
        View bottomDivider;

        @BindView(R.id.top_view)
        View topView;

        public UnitProgressViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
