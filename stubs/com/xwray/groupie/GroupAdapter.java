// Stand-in for Groupie (com.xwray.groupie, not served): a RecyclerView adapter over a list of groups.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps groups in order and turns an adapter position into an item by walking each group's item
 * count, which getItem, getItemId and the view type lookups all use. Each add, remove and clear
 * calls notifyDataSetChanged. Each item change, passed up through the observer every group gets,
 * does the same. Groupie instead reports changed ranges.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int spanCount = 1;
    private Item lastItemForViewType;

    public void add(Group group) {
        groups.add(group);
        group.setGroupDataObserver(this::notifyDataSetChanged);
        notifyDataSetChanged();
    }

    public void add(int index, Group group) {
        groups.add(index, group);
        group.setGroupDataObserver(this::notifyDataSetChanged);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Group> newGroups) {
        for (Group group : newGroups) {
            groups.add(group);
            group.setGroupDataObserver(this::notifyDataSetChanged);
        }
        notifyDataSetChanged();
    }

    public void update(Collection<? extends Group> newGroups) {
        groups.clear();
        addAll(newGroups);
    }

    public void remove(Group group) {
        groups.remove(group);
        group.setGroupDataObserver(null);
        notifyDataSetChanged();
    }

    public void clear() {
        for (Group group : groups) group.setGroupDataObserver(null);
        groups.clear();
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return groups.size();
    }

    public Item getItem(int position) {
        int index = position;
        for (Group group : groups) {
            if (index < group.getItemCount()) return group.getItem(index);
            index -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException("No item at " + position + " of " + getItemCount());
    }

    /** The item's position in the adapter, or -1 where no shown group holds it. */
    public int getAdapterPosition(Item contentItem) {
        for (int position = 0; position < getItemCount(); position++) {
            if (getItem(position) == contentItem) return position;
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getViewType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = lastItemForViewType != null && lastItemForViewType.getViewType() == viewType
                ? lastItemForViewType : itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        Item item = getItem(position);
        // The adapter's listener first, where one is set: an item's bind may put its own on the row.
        if (onItemClickListener != null) {
            // The listener goes on every row whenever one is set. In Groupie, the item sets it in
            // its own bind and only when it is clickable.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(item, view));
        }
        item.bind(holder, position, payloads);
    }

    private Item itemForViewType(int viewType) {
        for (int position = 0; position < getItemCount(); position++) {
            Item item = getItem(position);
            if (item.getViewType() == viewType) return item;
        }
        throw new IllegalStateException("No item for view type " + viewType);
    }
}
