/*
 * Lists per-class study progress in a RecyclerView, one SegmentedCircleBar per entry, showing the
 * class name and a finished-out-of-total count. The list is kept by reference, so the item count
 * follows its current size. Only the first row gets a top margin taken from a dimension resource.
 * A holder saves the margins it had before that change, so it can put them back when it is
 * recycled for a later row.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.SegmentedCircleBar;
import com.ef.engage.domainlayer.model.StudyPlanClassUnitProgress;

import java.util.List;

public class StudyPlanClassProgressRecyclerAdapter extends RecyclerView.Adapter<StudyPlanClassProgressRecyclerAdapter.CourseStateViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held as given, not copied.
     */
    private final List<StudyPlanClassUnitProgress> classUnitProgresses;

    public StudyPlanClassProgressRecyclerAdapter(Context context, List<StudyPlanClassUnitProgress> classUnitProgresses) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.classUnitProgresses = classUnitProgresses;
    }

    @Override
    public int getItemCount() {
        return classUnitProgresses.size();
    }

    @Override
    public void onBindViewHolder(CourseStateViewHolder holder, int position) {
        StudyPlanClassUnitProgress classUnitProgress = classUnitProgresses.get(position);
        holder.circleBar.setName(classUnitProgress.getClassName());
        // Finished count first, then total; for example 3 and 5 when three of five units are done.
        holder.circleBar.setCount(classUnitProgress.getFinishedCount(), classUnitProgress.getTotalCount());

        if (position == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.circleBar.getLayoutParams();
            // Captured only on the holder's first bind at row 0, so a repeat bind at row 0 does
            // not overwrite the originals with the zeroed margins.
            if (holder.defaultMargins == null) {
                holder.defaultMargins = new int[] {params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
            }
            // Left, right and bottom become 0; only the top margin takes the dimension value.
            params.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.study_plan_unit_progress_margin_top), 0, 0) ;
            holder.circleBar.setLayoutParams(params);
        } else if (holder.defaultMargins != null) {
            // A holder that once showed the first row gets its layout margins back.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.circleBar.getLayoutParams();
            params.setMargins(holder.defaultMargins[0], holder.defaultMargins[1], holder.defaultMargins[2], holder.defaultMargins[3]);
            // Reassigning the params makes the bar lay out again with the restored margins.
            holder.circleBar.setLayoutParams(params);
        }
    }

    @Override
    public CourseStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_adapter_item_study_course_state, parent, false);
        CourseStateViewHolder holder = new CourseStateViewHolder(view);
        return holder;
    }

    protected static class CourseStateViewHolder extends RecyclerView.ViewHolder {
        SegmentedCircleBar circleBar;
        /**
         * Null until the holder binds row 0; after that it holds the left, top, right and bottom
         * margins in that order.
         */
        int[] defaultMargins;

        public CourseStateViewHolder(View view) {
            super(view);

            circleBar = (SegmentedCircleBar)view.findViewById(R.id.course_state);
        }
    }
}
