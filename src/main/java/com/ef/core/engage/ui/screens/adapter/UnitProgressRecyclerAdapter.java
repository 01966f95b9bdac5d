/*
 * Shows each study plan unit as a row with a translated unit title, the unit number and a status
 * icon. The caller's list is copied once at construction, and only that copy is read afterwards.
 * On each bind the icon comes from the unit status, and the top and bottom dividers are hidden at
 * the ends of the list. Only the first row gets a taller height with its top spacer shown.
 */
package com.ef.core.engage.ui.screens.adapter;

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

    private final LayoutInflater inflater;
    private final List<StudyPlanUnitProgress> unitProgresses;
    private final Activity context;

    /**
     * Class Constructor.
     *
     * @param context        The instance of the current activity.
     * @param unitProgresses The list of {@link StudyPlanUnitProgress}.
     */
    public UnitProgressRecyclerAdapter(final Activity context, final List<StudyPlanUnitProgress> unitProgresses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Because of this copy, later changes to the caller's list are not reflected, and the
        // adapter offers no way to replace its data.
        this.unitProgresses = new ArrayList<>(unitProgresses);
    }

    @Override
    public UnitProgressViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.recycler_adapter_item_study_unit_progress, parent, false);
        return new UnitProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UnitProgressViewHolder holder, final int postion) {
        StudyPlanUnitProgress unitProgress = unitProgresses.get(postion);
        final String prefix = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_UNIT);
        final String unitNo = prefix + " " + unitProgress.getUnitNo();
        holder.unitProgressText.setText(unitNo);
        Drawable drawable = ContextCompat.getDrawable(context, getDrawableByType(unitProgress.getUnitStatus()));
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // setCompoundDrawables uses the bounds the drawable already has, so they are set to its
        // intrinsic size here; with empty bounds the icon would not be drawn.
        drawable.setBounds( 0, 0, width, height );
        holder.unitProgressText.setCompoundDrawables(drawable, null, null, null);
        holder.unitProgressText.setContentDescription(unitProgress.getUnitStatus().toString());

        // The first row hides its top divider and the last row hides its bottom one, so dividers
        // only join neighbouring rows. With three items this gives bottom only, then both, then
        // top only. A single item matches the first branch, so it shows only its bottom divider.
        if (postion == 0) {
            holder.topDivider.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else if (postion == getItemCount() - 1) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Only position 0 gets the expanded height and shows the top spacer. Other rows use the
        // normal height and set the spacer to GONE, so it takes no room. Both branches set these
        // values because recycled holders keep the previous position's settings.
        if (postion == 0) {
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_item_height_expand);
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_item_height);
            holder.topView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return unitProgresses.size();
    }


    /**
     * IN_PROGRESS and PASSED each map to their own icon, and every other status maps to the
     * not-started icon. A null status throws NullPointerException at the switch.
     */
    private int getDrawableByType(StudyPlanUnitProgress.UnitStatus unitStatus) {
        int res = R.drawable.icon_unit_not_started;
        switch (unitStatus) {
            case IN_PROGRESS:
                res = R.drawable.icon_unit_started;
                break;
            case PASSED:
                res = R.drawable.icon_unit_passed;
                break;
            default:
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

        public UnitProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
