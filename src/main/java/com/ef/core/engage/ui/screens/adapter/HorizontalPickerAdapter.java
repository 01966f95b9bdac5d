/*
 * Shows weekly reset values as text cells in a horizontal RecyclerView, with two invisible padding
 * cells at each end of the list. Example: data [1, 2, 3] gives seven entries, "-1", "-1", "1",
 * "2", "3", "-1", "-1", with the first real value at index 2. Tapping a visible cell
 * smooth-scrolls the supplied RecyclerView to that cell's position.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.engage.domainlayer.model.WeeklyResetInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HorizontalPickerAdapter  extends RecyclerView.Adapter<HorizontalPickerAdapter.TextViewHolder>  {
    private List<String> mContent = new ArrayList<String>();
    /**
     * Marker for padding cells, which are bound as invisible.
     */
    private static final String DEFAULT_VALUE = "-1";
    private Context context;
    private RecyclerView recyclerView;

    public HorizontalPickerAdapter (Context context, WeeklyResetInfo weeklyResetInfo, RecyclerView recyclerView){
        this.context = context;

        mContent.add(DEFAULT_VALUE);
        mContent.add(DEFAULT_VALUE);
        for (Integer weekDate:weeklyResetInfo.getData()) {
            mContent.add(weekDate.toString());
        }
        mContent.add(DEFAULT_VALUE);
        mContent.add(DEFAULT_VALUE);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mContent.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, final int position) {

        holder.pickerTxt.setText(mContent.get(position));
        // Padding cells use INVISIBLE, not GONE, so they still take their space.
        if (mContent.get(position).equals(DEFAULT_VALUE)) {
            holder.pickerTxt.setVisibility(View.INVISIBLE);
        } else {
            holder.pickerTxt.setVisibility(View.VISIBLE);
        }
        holder.pickerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a RecyclerView, taps do nothing.
                if (recyclerView != null) {
                    Timber.d("onBindViewHolder->" + position);
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_picker_item, parent, false);
        return new TextViewHolder(view);
    }


    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView pickerTxt;
        public TextViewHolder(View itemView) {
            super(itemView);
            pickerTxt = (TextView)itemView.findViewById(R.id.picker_item);
        }
    }
}
