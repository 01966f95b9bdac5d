/*
 * Shows one badge icon per entry in a RecyclerView, with Ion loading each string as the image
 * source. The constructor copies the given LinkedHashSet into a list. Rows therefore follow the
 * set's insertion order, hold no duplicates, and are not affected by later changes to the caller's
 * set.
 */
package com.ef.core.engage.ui.screens.adapter;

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
    private List<String> badgeIconList = new ArrayList<>();

    public SuperScholarDeclareBadgesAdapter(Context context, LinkedHashSet<String> badgeIcons) {
        this.context = context;
        // Passing a null set throws NullPointerException from addAll. An empty set gives zero
        // rows.
        badgeIconList.addAll(badgeIcons);
    }

    @Override
    public int getItemCount() {
        return badgeIconList == null ? 0 : badgeIconList.size();
    }

    @Override
    public void onBindViewHolder(SuperScholarBadgeViewHolder holder, int position) {
        // The icon string is handed to Ion unchanged, so it must be a source Ion can load, such as
        // a URL or file path.
        Ion.with(holder.badgeIcon).load(badgeIconList.get(position));
    }

    @Override
    public SuperScholarBadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.super_scholar_declare_badge_item, parent, false);
        return new SuperScholarDeclareBadgesAdapter.SuperScholarBadgeViewHolder(view);
    }

    class SuperScholarBadgeViewHolder extends RecyclerView.ViewHolder {
        ImageView badgeIcon;

        public SuperScholarBadgeViewHolder(View view) {
            super(view);
            // The item layout must contain a view with id badgeIcon, or binding fails with a null
            // image view.
            badgeIcon = view.findViewById(R.id.badgeIcon);
        }
    }
}
