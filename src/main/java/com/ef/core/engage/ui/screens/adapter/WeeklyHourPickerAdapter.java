/*
 * Feeds an hour picker with the weekly study hours of each goal in the study plan, padded with two
 * blank cells on each side. The constructor builds the list once. Each item is sized to about a
 * fifth of the parent's width, so the first five cells are two blanks, then the first value in the
 * middle, then two more cells.
 */
package com.ef.core.engage.ui.screens.adapter;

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

public class WeeklyHourPickerAdapter extends RecyclerView.Adapter<WeeklyHourPickerAdapter.TextViewHolder> {

    /**
     * Marks padding cells, which bind as an empty string. A goal whose weekly hours equal -1 would
     * also show as blank.
     */
    private static final int DEFAULT_VALUE = -1;

    private Context context;
    private List<Integer> mContent = new ArrayList<>();

    StudyPlanInfoPhoenix studyPlanInfoPhoenix;

    public WeeklyHourPickerAdapter(Context ctx, StudyPlanInfoPhoenix studyPlanInfoPhoenix) {
        context = ctx;
        this.studyPlanInfoPhoenix = studyPlanInfoPhoenix;
        // For example, goals with 3, 5 and 7 hours give [-1, -1, 3, 5, 7, -1, -1], which is seven
        // items.
        mContent.add(DEFAULT_VALUE);
        mContent.add(DEFAULT_VALUE);
        for (GoalInfoPhoenix goalInfo : studyPlanInfoPhoenix.getGoalInfos()) {
            mContent.add(goalInfo.getWeeklyStudyHours());
        }
        mContent.add(DEFAULT_VALUE);
        mContent.add(DEFAULT_VALUE);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Log.d("WeeklyHourPickerAdapter","Creating the view as the type of : " + ((viewType == 1)? "selected view" : "unselected view"));
        View view = inflater.inflate(R.layout.weekly_hour_picker_item, parent, false);

        int parentWidth = parent.getMeasuredWidth();
        // A 500 px parent gives items 95 px wide; the 5 px taken off each item leaves slack so
        // that five cells fit in the width.
        view.getLayoutParams().width = (parentWidth / 5) - 5;
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        Log.d("WeeklyHourPickerAdapter","Binding the view as the type of : " + position);
        holder.pickerTxt.setText(mContent.get(position) == DEFAULT_VALUE ? "":String.valueOf(mContent.get(position)));
    }

    @Override
    public int getItemCount() {
        return mContent.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView pickerTxt;

        public TextViewHolder(View itemView) {
            super(itemView);
            pickerTxt = itemView.findViewById(R.id.picker_item);
        }
    }
}
