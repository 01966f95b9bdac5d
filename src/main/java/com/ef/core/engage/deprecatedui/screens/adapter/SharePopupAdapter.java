package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.exception.ShareItem;

import java.util.List;

/**
 * The share targets of the share popup, in a grid: icon and name of each app (or action) to share
 * to. A tap hands the tapped view to the OnItemClickListener, which finds the item by position.
 */
public class SharePopupAdapter extends RecyclerView.Adapter<SharePopupAdapter.ShareHolder> {

    public interface OnItemClickListener {
        void onClickListener(View view);
    }

    private final Context context;
    private final List<ShareItem> shareItems;
    private OnItemClickListener itemClickListener;

    public SharePopupAdapter(Context context, List<ShareItem> shareItems) {
        this.context = context;
        this.shareItems = shareItems;
    }

    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareHolder(LayoutInflater.from(context).inflate(R.layout.deprecated_item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, int position) {
        ShareItem item = shareItems.get(position);
        // Installed apps bring their own icon; the app's own actions use a drawable resource.
        if (item.getResolveInfo() != null) {
            holder.icon.setImageDrawable(item.getResolveInfo().loadIcon(context.getPackageManager()));
        } else {
            holder.icon.setImageResource(item.getResourceId());
        }
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickListener(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    static class ShareHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ShareHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_item_icon);
            name = itemView.findViewById(R.id.share_item_name);
        }
    }
}
