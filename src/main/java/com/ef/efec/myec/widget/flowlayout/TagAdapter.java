/*
 * Holds the tag items and a set of positions to show as selected. TagFlowLayout registers itself
 * as the change listener, so setSelectedList and notifyDataChanged make it rebuild every tag view
 * through getView. Subclasses supply only getView.
 */
package com.ef.efec.myec.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a {@link TagFlowLayout} and the positions selected before it is shown.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        // A null list becomes an empty one. Any other list is kept by reference, so later changes
        // by the caller show up after notifyDataChanged.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public TagAdapter(T[] data) {
        // Copies the array into a new ArrayList, so later writes to the array are not seen.
        this(new ArrayList<>(Arrays.asList(data)));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    /**
     * Replaces the whole pre-selection rather than merging into it, then triggers a rebuild.
     */
    public void setSelectedList(Set<Integer> positions) {
        checkedPositions.clear();
        if (positions != null) {
            checkedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Called once per position on each rebuild. The returned view becomes the layout's child at
     * that index, and the layout sets its selected state and click listener.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
