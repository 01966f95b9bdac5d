/*
 * Shows a list of badge images, one per URL, loading each URL into its row's image with Ion.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SuperScholarDeclareBadgesAdapter extends RecyclerView.Adapter<SuperScholarDeclareBadgesAdapter.SuperScholarBadgeViewHolder> {

    private Context context;
    /**
     * Copied from the LinkedHashSet, so the list has no duplicates and keeps the set's insertion
     * order. Later changes to the set do not reach the adapter.
     */
    private List<String> badgeUrls = new ArrayList<String>();

    public SuperScholarDeclareBadgesAdapter(Context context, LinkedHashSet<String> badgeUrls) {
        this.context = context;
        this.badgeUrls.addAll(badgeUrls);
    }

    @Override
    public int getItemCount() {
        return badgeUrls == null ? 0 : badgeUrls.size();
    }

    @Override
    public void onBindViewHolder(SuperScholarBadgeViewHolder holder, int position) {
        // Ion loads the image asynchronously, straight from the URL at this position.
        Ion.with(holder.badgeImage)
                .load(badgeUrls.get(position));
    }

    @Override
    public SuperScholarBadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deprecated_super_scholar_declare_badge_item, parent, false);
        return new SuperScholarBadgeViewHolder(view);
    }

    class SuperScholarBadgeViewHolder extends RecyclerView.ViewHolder {

        ImageView badgeImage;

        public SuperScholarBadgeViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain an ImageView with the id badgeIcon.
            badgeImage = (ImageView) itemView.findViewById(R.id.badgeIcon);
        }
    }
}
