/*
 * Binds a list of LanguageItem entries to RecyclerView rows, each showing the item's display name
 * and an icon marking the selected entry. RecyclerView calls onCreateViewHolder to inflate a row
 * and onBindViewHolder to fill it. Taps and long presses on a row go to the listener registered
 * through setOnItemClickListener, along with the row's current position.
 */
package com.ef.efec.myec.deprecatedui.adapter;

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

public class SettingsSwitchLanguageRecyclerViewAdapter extends RecyclerView.Adapter<SettingsSwitchLanguageRecyclerViewAdapter.LanguageViewHolder>{
    /**
     * Stored by reference and read on every getItemCount and bind call, so changes to the caller's
     * list show up once the adapter is notified.
     */
    private List<LanguageItem> languageItems;
    /**
     * May stay null. Rows bound while it is null get no click handlers, and rows bound before a
     * listener is set gain handlers only when they are bound again.
     */
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    public SettingsSwitchLanguageRecyclerViewAdapter(Context context, List<LanguageItem> languageItems){
        this.inflater = LayoutInflater.from(context);
        this.languageItems = languageItems;
    }

    @Override
    public int getItemCount() {
        return languageItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * The position is the holder's layout position at the moment of the press.
         */
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

    @Override
    public void onBindViewHolder(final LanguageViewHolder holder, int position) {
        LanguageItem item = languageItems.get(position);
        if(item != null) {
            holder.languageText.setText(languageItems.get(position).getDisplayName());
            if(item.isSelected()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setBackgroundResource(R.drawable.selected);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so unselected rows lay out
                // the same as the selected one.
                holder.selectedIcon.setVisibility(View.INVISIBLE);
                holder.selectedIcon.setBackgroundResource(R.drawable.arrow_grey_right);
            }
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time instead of capturing the bind-time position, which can be
                    // stale after items move without a rebind.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the press, so onItemClick does not also fire when
                    // the finger lifts after a long press.
                    return true;
                }
            });
        }
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row XML's layout params apply.
        return new LanguageViewHolder(inflater.inflate(R.layout.deprecated_activity_settings_switch_language_list_item, parent, false));
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView languageText;
        ImageView selectedIcon;
        public LanguageViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain tv_language and iv_selected; a missing id leaves a null
            // field, and onBindViewHolder then throws NullPointerException.
            languageText = (TextView) itemView.findViewById(R.id.tv_language);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
