/*
 * Binds a list of LanguageItem entries to rows that show each entry's display name and a selection
 * icon, and reports taps and long presses to an optional listener. The adapter keeps the caller's
 * list reference, so the item count and row content always come from that same list. Rows are
 * inflated once in onCreateViewHolder, and their views are cached in ViewHolder. onBindViewHolder
 * fills those views and attaches the click handlers for the current position.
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
import com.ef.efec.myec.entity.LanguageItem;

import java.util.List;

public class SettingsSwitchLanguageRecyclerViewAdapter extends RecyclerView.Adapter<SettingsSwitchLanguageRecyclerViewAdapter.ViewHolder>{
    /**
     * Must not be null, because getItemCount calls size() on it directly. The caller still owns
     * this list, so any change the caller makes to it appears only when the adapter is notified.
     */
    private List<LanguageItem> languageItems;
    private LayoutInflater inflater;
    /**
     * This is optional. If it is null when a row is bound, that row gets no click or long-click
     * handlers, so the listener must be set before binding happens for rows to respond.
     */
    private OnItemClickListener itemClickListener;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public SettingsSwitchLanguageRecyclerViewAdapter(Context context, List<LanguageItem> languageItems) {
        inflater = LayoutInflater.from(context);
        this.languageItems = languageItems;
    }

    @Override
    public int getItemCount() {
        return languageItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LanguageItem singleLanguageItem= languageItems.get(position);
        if (singleLanguageItem != null) {
            holder.titleView.setText(languageItems.get(position).getDisplayName());

            // A selected entry shows the selected drawable. An unselected entry gets the arrow
            // drawable but stays INVISIBLE rather than GONE, so the icon still takes up its space
            // and every row keeps the same layout.
            if (singleLanguageItem.isSelected()) {
                holder.selectionIcon.setVisibility(View.VISIBLE);
                holder.selectionIcon.setBackgroundResource(R.drawable.selected);
            } else {
                holder.selectionIcon.setVisibility(View.INVISIBLE);
                holder.selectionIcon.setBackgroundResource(R.drawable.arrow_grey_right);
            }
        }

        // If you want to setup a click listener to this ViewHolder
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved since binding reports where it is now.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so a normal click does not also
                    // fire on release.
                    return true;
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout parameters from the item XML apply.
        return new ViewHolder(inflater.inflate(R.layout.activity_settings_switch_language_list_item, parent, false));
    }

    /**
     * Looks up the title and icon views once per inflated row so that rebinding does not search
     * the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        ImageView selectionIcon;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_language);
            selectionIcon = (ImageView) view.findViewById(R.id.iv_selected);
        }

    }

}
