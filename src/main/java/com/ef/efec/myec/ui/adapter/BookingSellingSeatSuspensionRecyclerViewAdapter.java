/*
 * Shows a rescheduling list in which the first two positions are tip rows with plain text and
 * every later position is a class card. A card shows module, topic, date and time, and school.
 * Both row kinds share one layout, and onBindViewHolder switches between its tips section and
 * class section by position. formatClassTime builds the date-and-time line through DateUtil, and
 * taps on a class card go to OnItemClickListener with the row's current position.
 */
package com.ef.efec.myec.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.STSuspensionClassEntity;
import com.ef.efec.myec.utils.DateUtil;

import java.util.List;

public class BookingSellingSeatSuspensionRecyclerViewAdapter extends RecyclerView.Adapter<BookingSellingSeatSuspensionRecyclerViewAdapter.SuspensionViewHolder> {

    private List<STSuspensionClassEntity> entities;
    private OnItemClickListener itemClickListener;
    private Context appContext;
    private LayoutInflater inflater = null;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BookingSellingSeatSuspensionRecyclerViewAdapter(@NonNull Context context, List<STSuspensionClassEntity> entities) {
        // The application context is kept for loading drawables, while the inflater uses the
        // context that was passed in.
        this.appContext = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Returns "" for an empty start time; otherwise it returns the weekday date, a space, and
     * "start - end" in hours and minutes. If either time conversion throws, only the time part is
     * dropped, leaving the date followed by a space.
     */
    private String formatClassTime(String classStartTime, String classEndTime) {

        if (TextUtils.isEmpty(classStartTime))
            return "";

        //日期处理
        String dateStr = DateUtil.getDateWithWeekdayBlurb(classStartTime);
        //Time 处理
        String timePartStr = "";
        try {
            timePartStr = DateUtil.convertToHourMin(classStartTime) + " - " + DateUtil.convertToHourMin(classEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr + " " + timePartStr;
    }

    @Override
    public void onBindViewHolder(@NonNull SuspensionViewHolder holder, final int position) {

        STSuspensionClassEntity suspensionClassEntity = entities.get(position);
        // Positions 0 and 1 are always tips, so a list of n entries shows n - 2 class cards, and
        // the entities at these two positions supply only getPlainText.
        if (position <= 1) {
            holder.tipsLayout.setVisibility(View.VISIBLE);
            // Both sections are toggled on every bind because a holder can be reused between a tip
            // position and a class position.
            holder.classInfoLayout.setVisibility(View.GONE);
            holder.plainTextView.setText(suspensionClassEntity.getPlainText());
        } else {
            holder.tipsLayout.setVisibility(View.GONE);
            holder.classInfoLayout.setVisibility(View.VISIBLE);

            holder.classInfoLayout.setBackground(ContextCompat.getDrawable(appContext, R.drawable.selling_seat_list_category_blue_bg_shape_round));
            holder.moduleNameView.setText(suspensionClassEntity.getModuleName());
            holder.topicView.setText(suspensionClassEntity.getTopic());

            String classStartDate = suspensionClassEntity.getStartTime();
            String classEndDate = suspensionClassEntity.getEndTime();
            String dateTime = formatClassTime(classStartDate, classEndDate);
            // Visibility follows the start time alone, matching formatClassTime, which returns ""
            // only for an empty start.
            if (!TextUtils.isEmpty(classStartDate)) {
                holder.classTimeLayout.setVisibility(View.VISIBLE);
                holder.classTimeView.setText(dateTime);
            } else {
                holder.classTimeLayout.setVisibility(View.GONE);
            }

            String schoolName = suspensionClassEntity.getSchoolName();
            if (!TextUtils.isEmpty(schoolName)) {
                holder.schoolNameLayout.setVisibility(View.VISIBLE);
                holder.schoolNameView.setText(schoolName);
            } else {
                holder.schoolNameLayout.setVisibility(View.GONE);
            }

            // Only class cards get a click listener. The tap target is classInfoLayout, but the
            // callback receives the whole row view and its position read at click time.
            if (itemClickListener != null) {
                // 如果设置了回调，则设置点击事件
                holder.classInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }
    }

    @Override
    public @NonNull
    SuspensionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_booking_selling_seat_suspension_reschedule_list_item, parent, false);
        return new SuspensionViewHolder(view);
    }

    class SuspensionViewHolder extends RecyclerView.ViewHolder {

        LinearLayout tipsLayout;
        LinearLayout classInfoLayout;
        TextView plainTextView;
        TextView moduleNameView;
        TextView topicView;

        LinearLayout classTimeLayout;
        TextView classTimeView;

        LinearLayout schoolNameLayout;
        TextView schoolNameView;

        public SuspensionViewHolder(View itemView) {
            super(itemView);

            tipsLayout = itemView.findViewById(R.id.ll_tips);
            classInfoLayout = itemView.findViewById(R.id.ll_class_info);
            plainTextView = itemView.findViewById(R.id.tv_plaint_text);
            moduleNameView = itemView.findViewById(R.id.tv_module_name);
            topicView = itemView.findViewById(R.id.tv_topic);

            classTimeLayout = itemView.findViewById(R.id.ll_class_time);
            classTimeView = itemView.findViewById(R.id.tv_class_time);

            schoolNameLayout = itemView.findViewById(R.id.ll_school_name);
            schoolNameView = itemView.findViewById(R.id.tv_school_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
