/*
 * Binds one row per class unit progress, each a segmented circle bar showing the class name and
 * its finished and total counts. Only the first row gets a fixed top margin from a dimension
 * resource. Each view holder records the bar's layout margins when it is created. Later rows are
 * put back to those margins after a holder that showed position 0 is recycled.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.SegmentedCircleBar;
import com.ef.engage.domainlayer.model.StudyPlanClassUnitProgress;

import java.util.List;

public class StudyPlanClassProgressRecyclerAdapter extends
        RecyclerView.Adapter<StudyPlanClassProgressRecyclerAdapter.CourseStateViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the row count follows the caller's list.
     */
    private final List<StudyPlanClassUnitProgress> unitProgresses;

    public StudyPlanClassProgressRecyclerAdapter(Context context,
                                                 List<StudyPlanClassUnitProgress> unitProgresses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.unitProgresses = unitProgresses;
    }

    @Override
    public int getItemCount() {
        return unitProgresses.size();
    }

    @Override
    public void onBindViewHolder(CourseStateViewHolder holder, int position) {
        StudyPlanClassUnitProgress unitProgress = unitProgresses.get(position);

        holder.segmentedCircleBar.setName(unitProgress.getClassName());
        holder.segmentedCircleBar.setCount(unitProgress.getFinishedCount(), unitProgress.getTotalCount());

        // The first row replaces all four margins: top becomes the dimension value, and left,
        // right and bottom become 0.
        if (position == 0) {
            // The cast requires the bar to sit directly in a RelativeLayout in the item layout;
            // the params object is changed in place.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.segmentedCircleBar.getLayoutParams();
            layoutParams.setMargins(0,
                    context.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_margin_top),
                    0, 0);
            holder.segmentedCircleBar.setLayoutParams(layoutParams);
        } else {
            // Other rows get back the margins the item layout gave the bar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.segmentedCircleBar.getLayoutParams();
            layoutParams.setMargins(holder.defaultLeftMargin, holder.defaultTopMargin,
                    holder.defaultRightMargin, holder.defaultBottomMargin);
            holder.segmentedCircleBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public CourseStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.deprecated_recycler_adapter_item_study_course_state, parent, false);
        return new CourseStateViewHolder(itemView);
    }

    /**
     * Holds the bar and its original margins. The margins are final so they keep the layout's
     * values even after binding edits the bar's params.
     */
    protected static class CourseStateViewHolder extends RecyclerView.ViewHolder {

        SegmentedCircleBar segmentedCircleBar;
        final int defaultLeftMargin;
        final int defaultTopMargin;
        final int defaultRightMargin;
        final int defaultBottomMargin;

        public CourseStateViewHolder(View itemView) {
            super(itemView);
            segmentedCircleBar = (SegmentedCircleBar) itemView.findViewById(R.id.course_state);
            // Read once here, before onBindViewHolder can change them, so these are the margins
            // the inflated layout declared.
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) segmentedCircleBar.getLayoutParams();
            defaultLeftMargin = margins.leftMargin;
            defaultTopMargin = margins.topMargin;
            defaultRightMargin = margins.rightMargin;
            defaultBottomMargin = margins.bottomMargin;
        }
    }
}
