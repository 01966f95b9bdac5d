/*
 * Lists action badges as cards, each holding a title, a description and a nested grid of its
 * material badges. For each card, onBindViewHolder takes the title and description from the first
 * material badge and builds a MyBadgesItemAdapter over all of them. It passes on the action type
 * and the click listener set by setItemOnClickListener. The grid has five columns when the
 * isTablet resource is true and three otherwise.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;

import java.util.List;

public class MyBadgesAdapter extends RecyclerView.Adapter<MyBadgesAdapter.MyBadgesAdapterHolder> {

    private List<StudyPlanActionBadge> badges;
    private Context context;
    /**
     * Handed to each nested adapter at bind time, so it should be set before the list binds; cards
     * bound earlier keep the listener they already got.
     */
    private MyBadgesItemAdapter.OnItemClickListener itemClickListener;
    private static final int TABLET=5;
    private static final int PHONE=3;

    public static class MyBadgesAdapterHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView contentText;
        RecyclerView badgesRecycler;
        LinearLayout badgeView;

        public MyBadgesAdapterHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(butterknife.R.id.title);
            contentText = (TextView) view.findViewById(R.id.content);
            badgesRecycler = (RecyclerView) view.findViewById(R.id.badges_recyclerView);
            badgeView = (LinearLayout) view.findViewById(R.id.item_bage_view);
        }
    }

    public MyBadgesAdapter(List<StudyPlanActionBadge> list, Context context) {
        this.badges = list;
        this.context = context;
    }

    @Override
    public MyBadgesAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deprecated_item_badge, parent, false);

        return new MyBadgesAdapterHolder(view);

    }

    @Override
    public int getItemCount() {
        return this.badges == null ? 0 : badges.size();
    }

    public void setItemOnClickListener(MyBadgesItemAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(MyBadgesAdapterHolder holder, int position) {
        int columnNumber;
        columnNumber= context.getResources().getBoolean(R.bool.isTablet)? TABLET:PHONE;
        // A new GridLayoutManager is set on every bind, so the column count follows the current
        // isTablet value even for a recycled card.
        holder.badgesRecycler.setLayoutManager(new GridLayoutManager(context, columnNumber));
        StudyPlanActionBadge studyPlanActionBadge = badges.get(position);
        List<StudyPlanMaterialBadge> materialBadges = studyPlanActionBadge.getMaterialBadges();
        // An action badge with no material badges clears the holder's texts and inner adapter.
        if(studyPlanActionBadge.getMaterialBadges().isEmpty()){
            holder.titleText.setText("");
            holder.contentText.setText("");
            holder.badgesRecycler.setAdapter(null);
            return;
        }
        // Only the first material badge supplies the card's title and description, but all of
        // them, the first included, go into the nested grid.
        StudyPlanMaterialBadge badge = studyPlanActionBadge.getMaterialBadges().get(0);
        holder.titleText.setText(Utils.getGenericTranslation(badge.getTitle()));
        holder.contentText.setText(Utils.getGenericTranslation(badge.getBadgeDescription()));
        // A new nested adapter is built on each bind and replaces any adapter left from the card's
        // previous use.
        MyBadgesItemAdapter adapter = new MyBadgesItemAdapter(materialBadges, context, studyPlanActionBadge.getActionType());
        adapter.setItemOnClickListener(itemClickListener);
        holder.badgesRecycler.setAdapter(adapter);
    }
}
