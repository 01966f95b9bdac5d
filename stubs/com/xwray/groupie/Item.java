// Stand-in for Groupie (com.xwray.groupie, not served): one row of a GroupAdapter, itself a group of one.
package com.xwray.groupie;

import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A row that is its own group of one item. Ids from the no-argument constructor count down from
 * -1, and notifyChanged runs whichever single observer the parent set last.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);
    private final long id;
    protected Runnable observer;

    protected Item() {
        this(ID_COUNTER.decrementAndGet());
    }

    protected Item(long id) {
        this.id = id;
    }

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    public void bind(VH viewHolder, int position, List<Object> payloads) {
        bind(viewHolder, position);
    }

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public void unbind(VH viewHolder) {
    }

    public long getId() {
        return id;
    }

    public int getViewType() {
        return getLayout();
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public void notifyChanged() {
        if (observer != null) observer.run();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has one position, asked for " + position);
        return this;
    }

    @Override
    public void setGroupDataObserver(Runnable observer) {
        this.observer = observer;
    }
}
