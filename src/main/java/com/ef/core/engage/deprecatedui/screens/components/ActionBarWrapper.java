/*
 * Groups calls to an optional ActionBar and an optional FrameLayout, checking each for null, so
 * callers can show, hide and title the bar whether or not either is set. show and hide act on
 * both. setCustomView must run before setCustomTitle or showCustomTitle, because those act only on
 * the title TextView it looks up.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ef.core.engage.R;

/**
 * Wrapper class of ActionBar
 */
public class ActionBarWrapper
{
    private ActionBar actionBar;
    private FrameLayout actionBarLayout;
    private TextView titleTextView;
    private Activity activity;

    public ActionBarWrapper(ActionBar actionBar, Activity activity)
    {
        this.actionBar = actionBar;
        this.activity = activity;
    }

    public ActionBar getActionBar()
    {
        return actionBar;
    }

    public void hide() {
        if (actionBar != null) {
            actionBar.hide();
        }
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.GONE);
        }
    }

    public void setActionBar(ActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    public void setActionBarLayout(FrameLayout actionBarLayout)
    {
        this.actionBarLayout = actionBarLayout;
    }

    public void setCustomTitle(String title)
    {
        if (this.titleTextView != null)
            this.titleTextView.setText(title);
    }

    public void setCustomView(View customView)
    {

        if (customView != null)
        {
            // A null customView keeps any earlier titleTextView. If the view has no titleTextView,
            // the lookup yields null and the custom title calls then do nothing.
            this.titleTextView = customView.findViewById(R.id.titleTextView);
        }

        if (actionBar != null)
        {
            // Custom display is switched on so the view set next is actually shown.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customView);
        }

    }

    public void setTitle(String title)
    {
        if (this.actionBar != null)
        {
            // Title display is switched on first, since the bar may have it turned off.
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }

    }

    public void show()
    {
        if (actionBar != null)
        {
            actionBar.show();
        }
        if (actionBarLayout != null)
        {
            actionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showBackButton()
    {
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showCustomTitle(boolean show)
    {
        if (titleTextView != null)
        {
            titleTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
