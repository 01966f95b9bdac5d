/*
 * Lists topics for selection, showing a check icon on each selected topic and no icon on the
 * others. The adapter keeps the caller's list itself, so changes to that list appear once the
 * caller notifies the adapter. Taps and long presses are forwarded with the row position to
 * OnItemClickListener, which must be set before rows are bound to take effect.
 */
package com.ef.efec.myec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.TopicItem;

import java.util.List;

public class BookingPLEditTopicRecyclerViewAdapter extends RecyclerView.Adapter<BookingPLEditTopicRecyclerViewAdapter.TopicViewHolder> {

    private List<TopicItem> topics;
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater = null;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BookingPLEditTopicRecyclerViewAdapter(Context context, List<TopicItem> topics) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, and getItemCount needs it to be non-null.
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(final BookingPLEditTopicRecyclerViewAdapter.TopicViewHolder holder, int position) {
        TopicItem topicItem = topics.get(position);
        // A null item leaves the row's views exactly as a previous bind left them.
        if(topicItem != null){
            holder.titleView.setText(topics.get(position).getDisplayName());
            if(topicItem.isSelected()){
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setBackgroundResource(R.drawable.selected);
            }else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not a row is selected.
                holder.selectedIcon.setVisibility(View.INVISIBLE);
                holder.selectedIcon.setBackgroundResource(R.drawable.arrow_grey_right);
            }
        }

        if (itemClickListener != null) {
            // 如果设置了回调，则设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so Android still performs
                    // a normal click on release, and onItemClick follows onItemLongClick for the
                    // same press.
                    return false;
                }
            });
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_booking_pl_edit_topic_list_item, parent, false);
        return new TopicViewHolder(view);
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView selectedIcon;

        public TopicViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_topic);
            selectedIcon=(ImageView)view.findViewById(R.id.iv_selected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
        void onItemLongClick(View view , int postion);
    }
}
