// Stand-in for the patched bottom-navigation-bar fork (com.ashokvarma.bottomnavigation, API not served):
// one tab view; subclasses inflate their layout and set the view fields in init().
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BottomNavigationTab extends FrameLayout {
    protected int paddingTopActive;
    protected int paddingTopInActive;
    protected View containerView;
    protected TextView labelView;
    protected ImageView iconView;
    protected FrameLayout iconContainerView;
    protected TextView badgeView;
    protected boolean isActive;
    BottomNavigationItem item;
    int position;

    public BottomNavigationTab(Context context) {
        this(context, null, 0);
    }

    public BottomNavigationTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setClickable(true);
    }

    protected abstract void setNoTitleIconContainerParams(FrameLayout.LayoutParams iconContainerParams);

    protected abstract void setNoTitleIconParams(FrameLayout.LayoutParams iconParams);

    void bind(BottomNavigationItem item, int position) {
        this.item = item;
        this.position = position;
        if (labelView != null) labelView.setText(item.title);
        if (item.badgeItem != null && badgeView != null) item.badgeItem.bindToView(badgeView);
        showIcon();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Both arguments are ignored in this stub, so the padding and icon change at once and no label
     * colour is set, unlike the library, which animates the top padding over animationDuration and
     * applies the active colour when setActiveColor is true.
     */
    public void select(boolean setActiveColor, int animationDuration) {
        isActive = true;
        if (containerView != null) {
            containerView.setPadding(containerView.getPaddingLeft(), paddingTopActive,
                    containerView.getPaddingRight(), containerView.getPaddingBottom());
        }
        showIcon();
    }

    public void unSelect(boolean setActiveColor, int animationDuration) {
        isActive = false;
        if (containerView != null) {
            containerView.setPadding(containerView.getPaddingLeft(), paddingTopInActive,
                    containerView.getPaddingRight(), containerView.getPaddingBottom());
        }
        showIcon();
    }

    private void showIcon() {
        if (iconView != null && item != null) {
            iconView.setImageResource(isActive ? item.iconResource : item.inactiveIconResource);
        }
    }
}
