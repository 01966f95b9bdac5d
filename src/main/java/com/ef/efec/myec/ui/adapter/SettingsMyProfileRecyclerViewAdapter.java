/*
 * Shows a settings profile list in which each row is a map whose first key names the row. A key
 * equal to DATA_BLANK_ITEM yields a spacer row. Any other key yields a name/value row, with the
 * name looked up as a localized string by that key and the value taken from the map.
 * getItemViewType and onCreateViewHolder share the two type codes, and only profile rows are cast
 * and filled. Clicks report the row's key to the listener, when one was set before binding.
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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataStudentContext;

import java.util.List;
import java.util.Map;

public class SettingsMyProfileRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String DATA_BLANK_ITEM = "-BLANK-ITEM-";

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> items;

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; any other code makes
     * onCreateViewHolder return null.
     */
    private static int blankViewType = -1;
    private static int profileViewType = 0;

    private OnItemClickListener itemClickListener;

    public SettingsMyProfileRecyclerViewAdapter(Context context, List<Map<String, String>> items) {
        // The application context is kept, so the adapter holds no Activity; the inflater is built
        // from it.
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first key in the map's iteration order counts, so each map needs at least one
        // entry. A null map is treated as a profile row.
        Map<String, String> displayItem = items.get(position);

        if (displayItem != null) {
            String key = (String) displayItem.keySet().toArray()[0];
            if (DATA_BLANK_ITEM.equals(key)) {
                return blankViewType;
            }
        }

        return profileViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        Map<String, String> displayItem = items.get(position);
        if (displayItem != null) {
            String key = (String) displayItem.keySet().toArray()[0];
            if (viewType != blankViewType && viewType == profileViewType) {
                // The key doubles as the lookup key for the row's localized label.
                String nameValue = UserSessionDataBlurbResource.getStringByKey(key);
                ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
                profileHolder.nameView.setText(nameValue);
                profileHolder.valueView.setText(items.get(position).get(key));

                // The arrow can only be shown for the elite-code row. Other rows get the layout's
                // visibility back.
                if (key.equals("profile-elite-code")) {
                    if (UserSessionDataStudentContext.eliteCardVersion > 0) {
                        profileHolder.arrowView.setVisibility(View.VISIBLE);
                    } else {
                        profileHolder.arrowView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    profileHolder.arrowView.setVisibility(profileHolder.arrowVisibility);
                }
            }

            // Blank rows get the handler too and report DATA_BLANK_ITEM as their key.
            if (itemClickListener != null) {
                final String dataKey = key;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects the row's current
                        // layout place.
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.itemView, position, dataKey);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == profileViewType) {
            holder = new ProfileViewHolder(this.inflater.inflate(R.layout.activity_settings_my_profile_list_item, parent, false));
        } else if (viewType == blankViewType) {
            holder = new BlankViewHolder(this.inflater.inflate(R.layout.activity_settings_my_profile_list_item_blank, parent, false));
        }

        // Holders are created only for the two known type codes.
        return holder;
    }

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, String key);
        void onItemLongClick(View itemView, int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class ProfileViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView valueView;
        ImageView arrowView;
        int arrowVisibility;

        public ProfileViewHolder(View rootView) {
            super(rootView);
            nameView = rootView.findViewById(R.id.tv_profile_name);
            valueView = rootView.findViewById(R.id.tv_profile_value);
            arrowView = rootView.findViewById(R.id.iv_has_more);
            // Recorded right after inflation, before any bind changes it, so reused holders can be
            // set back to the layout's own default.
            arrowVisibility = arrowView.getVisibility();
        }
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View rootView) {
            super(rootView);
        }
    }
}
