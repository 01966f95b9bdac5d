/*
 * Slides the last child up from the bottom and shifts the other children up for a parallax effect,
 * both by translation derived from one offset in the range 0 to 1. setPanelState moves the offset
 * for EXPANDED, COLLAPSED and ANCHORED, changes the panel's visibility around HIDDEN and notifies
 * the listener, while slideTo clamps the offset, applies the translations and reports each slide.
 * Touch runs in two steps: onInterceptTouchEvent takes over a gesture once a vertical move passes
 * the touch slop, then onTouchEvent drags the offset and on release calls setPanelState with the
 * nearer end.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout whose last child is a panel that slides up over the other children. The panel is shown
 * from the bottom by its own height times the slide offset (0 collapsed, 1 expanded); the main
 * content is shifted up by the parallax offset times the slide offset. While touch is enabled, a
 * vertical drag slides the panel and it settles expanded or collapsed when released.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelExpanded(View panel);

        void onPanelCollapsed(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private PanelSlideListener panelSlideListener;
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * 0 is collapsed and 1 expanded; slideTo keeps it in that range.
     */
    private float slideOffset;
    private int paralaxOffset;
    private boolean touchEnabled = true;
    /**
     * Y of the previous event, shared by intercept and touch handling so each move uses only the
     * distance since the last one.
     */
    private float lastTouchY;
    /**
     * Pixels a finger must move before a move counts as a drag, scaled for the display.
     */
    private final int touchSlop;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    public void setParalaxOffset(int paralaxOffset) {
        this.paralaxOffset = paralaxOffset;
        applyOffset();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        switch (state) {
            case EXPANDED:
                slideTo(1f);
                break;
            case COLLAPSED:
                slideTo(0f);
                break;
            case ANCHORED:
                // Anchored shows half the panel.
                slideTo(0.5f);
                break;
            // HIDDEN and DRAGGING leave the offset where it is.
            default:
                break;
        }
        PanelState previousState = panelState;
        panelState = state;
        View panel = getPanel();
        if (panel != null && state == PanelState.HIDDEN) {
            panel.setVisibility(INVISIBLE);
        } else if (panel != null && previousState == PanelState.HIDDEN && state != PanelState.DRAGGING) {
            panel.setVisibility(VISIBLE);
        }
        if (panelSlideListener == null) {
            return;
        }
        switch (state) {
            case EXPANDED:
                panelSlideListener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                panelSlideListener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                panelSlideListener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                if (panel != null) {
                    panel.setVisibility(INVISIBLE);
                }
                panelSlideListener.onPanelHidden(panel);
                break;
            default:
                break;
        }
    }

    private View getPanel() {
        // With fewer than two children there is no panel, and a single child is treated as
        // content.
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private void slideTo(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        applyOffset();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    private void applyOffset() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        // Example: a 400 px panel at offset 0.25 is moved down 300 px, so 100 px of it show.
        panel.setTranslationY(panel.getHeight() * (1f - slideOffset));
        for (int i = 0; i < getChildCount() - 1; i++) {
            // Content moves up by at most the parallax offset: 80 at offset 0.5 gives a
            // translation of -40.
            getChildAt(i).setTranslationY(-paralaxOffset * slideOffset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The panel's height is only known after layout, so the translation is applied again each
        // time.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnabled || getPanel() == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point but returns false, so children still receive the down
                // event.
                lastTouchY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // A vertical move beyond the touch slop becomes a drag of the panel.
                return Math.abs(event.getY() - lastTouchY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View panel = getPanel();
        // A panel of zero height is left alone, which keeps the move step from dividing by zero.
        if (!touchEnabled || panel == null || panel.getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                panelState = PanelState.DRAGGING;
                // An upward drag (Y decreasing) raises the offset by the distance over the panel
                // height: 100 px up on a 400 px panel adds 0.25.
                slideTo(slideOffset + (lastTouchY - event.getY()) / panel.getHeight());
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles at the nearer end; exactly half way expands.
                setPanelState(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
