// Stand-in for Groupie (com.xwray.groupie, not served): a group of adapter items.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Set by the adapter or parent group that shows this group, to hear of changes. */
    void setGroupDataObserver(Runnable observer);
}
