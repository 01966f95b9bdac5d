/*
 * Supplies the items for a horizontal picker of weekly study hours. The list holds one value per
 * goal of the study plan, padded with two blank entries at each end. Each item is a text view
 * sized to one fifth of the parent's width, so five items fit across. Padding entries show empty
 * text and real entries show the hour count.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.engage.domainlayer.model.GoalInfoPhoenix;
import com.ef.engage.domainlayer.model.StudyPlanInfoPhoenix;

import java.util.ArrayList;
import java.util.List;

public class WeeklyHourPickerAdapter extends RecyclerView.Adapter<WeeklyHourPickerAdapter.PickerItemViewHolder> {

    /**
     * Marks a padding slot. The -1 value cannot be an hour count, so onBindViewHolder shows it as
     * empty text.
     */
    private static final int DEFAULT_VALUE = -1;

    private List<Integer> weeklyHours = new ArrayList<>();
    private Context context;
    StudyPlanInfoPhoenix studyPlanInfo;

    public WeeklyHourPickerAdapter(Context context, StudyPlanInfoPhoenix studyPlanInfo) {
        this.context = context;
        this.studyPlanInfo = studyPlanInfo;

        // The two padding entries before and the two after the goal hours give five more items
        // than goals, e.g. a plan with 3 goals gives 7 items: -1, -1, h1, h2, h3, -1, -1.
        weeklyHours.add(DEFAULT_VALUE);
        weeklyHours.add(DEFAULT_VALUE);
        for (GoalInfoPhoenix goalInfoPhoenix: studyPlanInfo.getGoalInfos()) {
            weeklyHours.add(goalInfoPhoenix.getWeeklyStudyHours());
        }
        weeklyHours.add(DEFAULT_VALUE);
        weeklyHours.add(DEFAULT_VALUE);
    }

    @Override
    public int getItemCount() {
        return weeklyHours.size();
    }

    @Override
    public void onBindViewHolder(PickerItemViewHolder holder, int position) {
        Log.d("WeeklyHourPickerAdapter","Binding the view as the type of : "+position);
        // padding entries are shown as empty text
        holder.pickerItemText.setText(weeklyHours.get(position) == -1? "" : String.valueOf(weeklyHours.get(position)));
    }

    @Override
    public PickerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the log message depends on viewType; every item is inflated from the same layout.
        Log.d("WeeklyHourPickerAdapter","Creating the view as the type of : "+(viewType == 1? "selected view" : "unselected view"));
        View view = inflater.inflate(R.layout.deprecated_weekly_hour_picker_item, parent, false);
        // Uses the parent's measured width, so the parent must already have been measured. A
        // parent 500 px wide gives items 500/5-5 = 95 px wide.
        int width = parent.getMeasuredWidth();
        // five items share the width of the parent view
        view.getLayoutParams().width = width/5-5;
        return new PickerItemViewHolder(view);
    }



    class PickerItemViewHolder extends RecyclerView.ViewHolder {

        TextView pickerItemText;

        public PickerItemViewHolder(View view) {
            super(view);
            this.pickerItemText = view.findViewById(R.id.picker_item);
        }
    }

}
