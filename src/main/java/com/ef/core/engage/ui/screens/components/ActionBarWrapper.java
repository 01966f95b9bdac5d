/*
 * Wraps an ActionBar and an optional FrameLayout so callers can show, hide and title the action
 * bar without null checks of their own, because each method skips any part that has not been set.
 * A custom view given to setCustomView supplies the title TextView that setCustomTitle and
 * showCustomTitle then act on.
 */
package com.ef.core.engage.ui.screens.components;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ef.core.engage.R;

public class ActionBarWrapper {

    private ActionBar actionBar;
    private FrameLayout actionBarLayout;
    private Activity activity;

    private TextView titleText;

    public ActionBarWrapper(ActionBar actionBar, Activity baseActivity) {
        this.actionBar = actionBar;
        this.activity = baseActivity;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Hides both the ActionBar and the separate layout, since a screen may use either one. show
     * mirrors this.
     */
    public void hide() {
        if(actionBar != null) {
            actionBar.hide();
        }

        if(actionBarLayout != null) {
            actionBarLayout.setVisibility(View.GONE);
        }
    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setActionBarLayout(FrameLayout actionBarLayout) {
        this.actionBarLayout = actionBarLayout;
    }

    public void setCustomTitle(String title) {
        if(titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Caches the view's titleTextView for setCustomTitle and showCustomTitle, which do nothing
     * until it is set. A null view leaves any earlier title view cached.
     */
    public void setCustomView(View actionbarViews) {
        if(actionbarViews != null) {
            titleText = actionbarViews.findViewById(R.id.titleTextView);
        }
        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionbarViews);
        }
    }

    public void setTitle(String title) {
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public void show() {
        if(actionBar != null) {
            actionBar.show();
        }

        if(actionBarLayout != null) {
            actionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showBackButton() {
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * false uses GONE, so the hidden title takes no layout space.
     */
    public void showCustomTitle(boolean show) {
        if(titleText != null) {
            titleText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
