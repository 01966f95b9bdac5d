// Stand-in for Groupie's kotlin-android-extensions module (not served): a view holder that is a LayoutContainer.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import kotlinx.android.extensions.LayoutContainer;

public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder implements LayoutContainer {
    public GroupieViewHolder(View containerView) {
        super(containerView);
    }

    @Override
    public View getContainerView() {
        return itemView;
    }
}
