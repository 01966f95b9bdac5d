/*
 * Watches layout passes of an activity's content view and tells one listener when the keyboard
 * opens or closes. The state is static, so only one activity is watched at a time. assistActivity
 * first calls dispose to detach any earlier listener and then attaches a new one. dispose clears
 * both static fields, which releases the view.
 */
package com.ef.core.engage.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells one listener when the soft keyboard of an activity opens or closes: the keyboard counts as open while it
 * covers more than a quarter of the content view.
 */
public final class KeyBoardVisibilityMonitor {

    public interface KeyBoardStateListener {
        void onKeyboardVisible();

        void onKeyboardHidden();
    }

    private static View contentView;
    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private KeyBoardVisibilityMonitor() {
    }

    /**
     * Replaces the activity and listener watched before.
     */
    public static void assistActivity(Activity activity, final KeyBoardStateListener listener) {
        dispose();
        final View view = activity.findViewById(android.R.id.content);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // This stays null until the first layout pass, so the first pass always reports a
            // state.
            private Boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect shown = new Rect();
                view.getWindowVisibleDisplayFrame(shown);
                int height = view.getRootView().getHeight();
                // The keyboard height is the root height minus the visible bottom, so a root of
                // 2000 with a bottom of 1400 gives 600, which is more than 500, and counts as
                // visible.
                boolean nowVisible = height - shown.bottom > height / 4;
                // Only a change is reported, and later passes with the same state stay silent.
                if (visible == null || visible != nowVisible) {
                    visible = nowVisible;
                    if (nowVisible) {
                        listener.onKeyboardVisible();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        };
        // The view is stored so that dispose can remove this listener from the same observer.
        contentView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void dispose() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        contentView = null;
        layoutListener = null;
    }
}
