/*
 * Every adapter change goes through changeAdapter: setAdapter, setSelectedList and
 * notifyDataChanged. changeAdapter removes all children, builds one view per item, marks the
 * pre-checked positions as selected and installs a click handler on each view. A click runs
 * doSelect, which keeps the selected set and the views' selected flags in step, then calls the tag
 * click listener. A child's index equals its adapter position, which doSelect relies on to
 * unselect the previous tag.
 */
package com.ef.efec.myec.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ef.efec.myec.R;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of selectable tags from a {@link TagAdapter}. A tap toggles a tag (selected
 * tags are {@link View#isSelected()}); with max_select 1 a tap moves the selection, with a higher
 * limit a tap past it is refused and reported to the OnSelectFailedListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectFailedListener {
        void onSelectFailed(int position);
    }

    private TagAdapter tagAdapter;
    private int maxSelect;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private OnSelectFailedListener onSelectFailedListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // The default -1, like 0, sets no limit, since the limit checks in doSelect need 1 or
        // more.
        maxSelect = array.getInt(R.styleable.TagFlowLayout_max_select, -1);
        array.recycle();
    }

    /**
     * Applies from the next tap on; tags already selected stay selected even above the new limit.
     */
    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectFailedListener(OnSelectFailedListener listener) {
        onSelectFailedListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        // Only the adapter's pre-checked positions survive the rebuild; selections made by tapping
        // are dropped.
        selected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the layout's own set.
        return new HashSet<>(selected);
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            addView(tag);
            // Only positions 0..count-1 are checked, so pre-checked positions outside that range
            // have no effect.
            if (preChecked.contains(i)) {
                selected.add(i);
                tag.setSelected(true);
            }
            final int position = i;
            tag.setOnClickListener(v -> {
                doSelect(v, position);
                if (onTagClickListener != null) {
                    // Runs after doSelect even when a tap was refused; its boolean result is
                    // ignored.
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void doSelect(View tag, int position) {
        // Four cases: a selected tag is deselected; in single-select mode the selection moves; at
        // the limit the tap is refused; otherwise the tag is added.
        if (tag.isSelected()) {
            tag.setSelected(false);
            selected.remove(position);
        } else if (maxSelect == 1 && selected.size() == 1) {
            // If tag 2 is selected and tag 4 is tapped, tag 2's view is unselected and the set
            // becomes {4}.
            int previous = selected.iterator().next();
            getChildAt(previous).setSelected(false);
            selected.clear();
            tag.setSelected(true);
            selected.add(position);
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            if (onSelectFailedListener != null) {
                onSelectFailedListener.onSelectFailed(position);
            }
            // Returning here means onSelectListener is told only about actual changes.
            return;
        } else {
            tag.setSelected(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
