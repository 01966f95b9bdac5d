// Stand-in for Groupie (com.xwray.groupie, not served): an optional header followed by child groups.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An optional header followed by child groups, turned into positions the same way GroupAdapter
 * does. Each child's observer is changed, which passes any change up to this section's own
 * observer. It has no footer or placeholder, unlike Groupie's Section.
 */
public class Section implements Group {
    private final Group header;
    private final List<Group> children = new ArrayList<>();
    private Runnable observer;

    public Section() {
        this(null);
    }

    public Section(Group header) {
        this.header = header;
        if (header != null) header.setGroupDataObserver(this::changed);
    }

    public Section(Group header, Collection<? extends Group> children) {
        this(header);
        addAll(children);
    }

    public void add(Group group) {
        children.add(group);
        group.setGroupDataObserver(this::changed);
        changed();
    }

    public void add(int index, Group group) {
        children.add(index, group);
        group.setGroupDataObserver(this::changed);
        changed();
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) {
            children.add(group);
            group.setGroupDataObserver(this::changed);
        }
        changed();
    }

    public void update(Collection<? extends Group> groups) {
        children.clear();
        addAll(groups);
    }

    public void remove(Group group) {
        children.remove(group);
        changed();
    }

    public void clear() {
        children.clear();
        changed();
    }

    @Override
    public int getItemCount() {
        int count = header == null ? 0 : header.getItemCount();
        for (Group child : children) count += child.getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        int index = position;
        if (header != null) {
            if (index < header.getItemCount()) return header.getItem(index);
            index -= header.getItemCount();
        }
        for (Group child : children) {
            if (index < child.getItemCount()) return child.getItem(index);
            index -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException("No item at " + position + " of " + getItemCount());
    }

    @Override
    public void setGroupDataObserver(Runnable observer) {
        this.observer = observer;
    }

    private void changed() {
        if (observer != null) observer.run();
    }
}
