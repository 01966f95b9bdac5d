// Stand-in for Groupie's kotlin-android-extensions module (not served): an Item bound through a GroupieViewHolder.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

public abstract class Item extends com.xwray.groupie.Item<GroupieViewHolder> {
    protected Item() {
        super();
    }

    protected Item(long id) {
        super(id);
    }

    @Override
    public GroupieViewHolder createViewHolder(View itemView) {
        return new GroupieViewHolder(itemView);
    }
}
