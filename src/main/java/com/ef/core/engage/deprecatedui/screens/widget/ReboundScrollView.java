/*
 * Scroll view that lets its single child be dragged past the top or bottom edge and then animates
 * it back when the finger lifts. onTouchEvent passes each event to commOnTouchEvent before normal
 * scrolling runs. On a move at an edge, the child is shifted by half the finger travel and its
 * original bounds are saved in contentRect. On release, animation restores those bounds. Optional
 * header and footer colours repaint the background for the edge that is reached, and two listeners
 * report scroll changes, drag amounts and the end of a drag.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    /**
     * Length in milliseconds of the snap-back animation.
     */
    public static final int ANIMATION_DURATION = 200;

    private ScrollViewListener scrollListener = null;
    private DragViewListener dragListener = null;

    private float lastTouchY;
    /**
     * The child's bounds before a drag moved it. Empty means no drag is pending, which is what
     * isNeedAnimation tests.
     */
    private Rect  contentRect     = new Rect();
    private View  contentView;
    /**
     * False at the start of each gesture, which forces deltaY to 0 on the first move. That move
     * therefore only records lastTouchY, discarding the value left over from the previous gesture.
     */
    private boolean edgeReached       = false;

    /**
     * Colour strings are parsed with Color.parseColor each time they are applied, for example
     * "#FFFFFF". A null value leaves the background unchanged.
     */
    private String                 footerColor;
    private String                 headerColor;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports the end of the drag first. It then starts a TranslateAnimation whose y runs from the
     * child's current top to its saved top, while laying the child out at its saved bounds right
     * away. Clearing contentRect afterwards marks that no drag is pending.
     */
    public void animation() {
        if (dragListener != null) dragListener.onDragFinished();

        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);

        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restores the footer colour when the snap-back ends, if one is set.
                if (footerColor != null) {
                    setBackgroundColor(Color.parseColor(footerColor));
                }
            }
        });

        contentView.startAnimation(animation);
        contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        contentRect.setEmpty();
    }

    public void commOnTouchEvent(MotionEvent event) {
        int position;
        int deltaY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollListener != null) scrollListener.onStartScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                if (footerColor != null) {
                    setBackgroundColor(Color.parseColor(footerColor));
                }

                // Positive when the finger moves up: lastTouchY 300 and y 280 give 20.
                deltaY = (int) (lastTouchY - event.getY());
                if (!edgeReached)
                    deltaY = 0;
                lastTouchY = event.getY();
                position = getPosition();

                // getPosition returns 1 at the top and 2 at the bottom. In between it returns 0,
                // and only normal scrolling applies.
                if (position > 0) {
                    // scroll view be in top or bottom, and not auto scroll
                    deltaY = (int) (deltaY / 2.0f);
                    // At the top, only shifts that keep the child's top at 0 or above are allowed,
                    // and at the bottom only those that keep it at 0 or below. Otherwise the
                    // method returns and leaves the move to normal scrolling.
                    if (position == 1 && contentView.getTop() - deltaY < 0) {
                        edgeReached = true;
                        return;
                    } else if (position == 2 && contentView.getTop() - deltaY > 0) {
                        edgeReached = true;
                        return;
                    }

                    // Saves the undisplaced bounds only on the first real shift of a drag, so
                    // later moves keep the original position to return to.
                    if (contentRect.isEmpty() && Math.abs(deltaY) > 0) {
                        contentRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    }

                    // Moves the child by re-laying it out rather than by scrolling, so getTop
                    // reflects the displacement checked above.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY,
                            contentView.getRight(), contentView.getBottom() - deltaY);

                    // Reports only downward pulls at the top. For a 20 px pull the reported value
                    // is -10.
                    if (dragListener != null && position == 1 && deltaY < 0) {
                        dragListener.onDrag(deltaY);
                    }
                }
                edgeReached = true;

                break;
            case MotionEvent.ACTION_UP:
                // Snaps back only if this gesture actually shifted the child.
                if (isNeedAnimation()) {
                    animation();
                }
                edgeReached = false;
                break;
        }
    }

    /**
     * Returns 1 when scrollY is 0. It returns 2 when scrollY equals the child's height minus this
     * view's height, and 0 otherwise. For example, a 1500 px child in a 1000 px view gives 2 at
     * scrollY 500. It also sets the header or footer background colour for the edge it finds.
     */
    public int getPosition() {
        int position = 0;
        int top = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0) {
            position = 1;
            if (headerColor != null) {
                setBackgroundColor(Color.parseColor(headerColor));
            }
        } else if (scrollY == top) {
            position = 2;
            if (footerColor != null) {
                setBackgroundColor(Color.parseColor(footerColor));
            }
        }
        return position;
    }

    public boolean isNeedAnimation() {
        return !contentRect.isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked. With no children, contentView stays null and touches go
        // straight to ScrollView.
        if (getChildCount() > 0)
            contentView = getChildAt(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView != null) {
            commOnTouchEvent(event);
        }
        // The event still reaches ScrollView every time, so normal scrolling continues alongside
        // the drag handling.
        return super.onTouchEvent(event);
    }

    public void setFooterColor(String footerColor) {
        this.footerColor = footerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setDragViewListener(DragViewListener dragListener) {
        this.dragListener = dragListener;
    }


    public interface DragViewListener {

        void onDragFinished();

        void onDrag(int deltaY);
    }


    public interface ScrollViewListener {
        void onScrollChanged(ReboundScrollView scrollView,
                             int x, int y, int oldx, int oldy);

        void onStartScroll();
    }

}
