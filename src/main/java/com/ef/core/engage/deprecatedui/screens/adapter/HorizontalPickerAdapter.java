/*
 * Backs a horizontal picker of weekly values. The list holds the numbers from WeeklyResetInfo as
 * strings, padded with two placeholder entries at each end that are bound invisible. Tapping an
 * item smooth-scrolls the supplied RecyclerView to that item's position.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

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

public class HorizontalPickerAdapter extends RecyclerView.Adapter<HorizontalPickerAdapter.PickerItemHolder>{

    private List<String> items;
    private Context context;
    /**
     * Sentinel marking padding entries; it is compared by string value in onBindViewHolder.
     */
    private static final String DEFAULT_VALUE ="-1";
    /**
     * May be null, in which case taps do nothing.
     */
    private RecyclerView recyclerView;


    class PickerItemHolder extends RecyclerView.ViewHolder{

        TextView textView;
        public PickerItemHolder(View view){
            super(view);
            textView = (TextView) view.findViewById(R.id.picker_item);
        }
    }

    public HorizontalPickerAdapter(Context context, WeeklyResetInfo weeklyResetInfo, RecyclerView recyclerView){
        this.context = context;
        this.items = new ArrayList<>();
        // Example: data [3, 5, 7] gives items -1, -1, 3, 5, 7, -1, -1, so the value at data index
        // i sits at adapter position i + 2, two slots in from each edge.
        this.items.add(DEFAULT_VALUE);
        this.items.add(DEFAULT_VALUE);
        for(Integer value : weeklyResetInfo.getData()){
            items.add(value.toString());
        }
        this.items.add(DEFAULT_VALUE);
        this.items.add(DEFAULT_VALUE);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PickerItemHolder holder, final int position) {
        holder.textView.setText(items.get(position));
        // INVISIBLE rather than GONE keeps each placeholder's width, and visibility is set both
        // ways because rows are recycled.
        if(items.get(position).equals(DEFAULT_VALUE)){
            holder.textView.setVisibility(View.INVISIBLE);
        }else{
            holder.textView.setVisibility(View.VISIBLE);
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recyclerView!=null){
                    Timber.d("onBindViewHolder->"+position);
                    // Scrolls to the adapter position captured at bind time, which counts the
                    // leading padding.
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
    }

    @Override
    public PickerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deprecated_horizontal_picker_item,parent, false);
        return new PickerItemHolder(view);
    }
}
