/*
 * A horizontal scroll view that turns touch gestures into callbacks. A two-finger pinch steps a
 * zoom level through 1, 2 and 4 and reports it to a ZoomListener. A one-finger lift either reports
 * a swipe direction at zoom level 1 or, when zoomed, starts polling the scroll position until it
 * stops. Polling checks scroll X every 100 ms and, once it is unchanged, reports a stop and
 * whether the view rests at the left edge, the right edge or in the middle. The view registers its
 * own touch listener and passes events on to HorizontalScrollView, so normal scrolling still
 * works.
 */
package com.ef.efec.myec.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class HScrollView extends HorizontalScrollView implements View.OnTouchListener {

    private Runnable scrollerTask;
    private int scrollCheckDelay = 100;
    private int lastScrollX;
    private OnScrollStopListener scrollStopListener;
    /**
     * Minimum horizontal travel in pixels for a lift at zoom level 1 to count as a swipe.
     */
    private float swipeThreshold = 60;
    /**
     * Always 1, 2 or 4, because zoomIn and zoomOut only double or halve it within those bounds.
     */
    private int zoomLevel = 1;
    private ZoomListener zoomListener;


    public interface OnScrollStopListener {

        void onScrollStopped();

        void onScrollToRightEdge();

        void onScrollToLeftEdge();

        void onScrollToMiddle();
    }

    public interface ZoomListener {
        void changeScreenStatus(int param);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

        scrollerTask = new Runnable() {
            public void run() {
                int newPosition = getScrollX();
                // An unchanged position since the last check means scrolling has settled;
                // otherwise the position is recorded and checked again after another delay.
                if (lastScrollX - newPosition == 0) {//has stopped
                    // With no listener, polling simply ends.
                    if (scrollStopListener == null) {
                        return;
                    }
                    scrollStopListener.onScrollStopped();

                    Rect rect = new Rect();
                    getDrawingRect(rect);

                    if (getScrollX() == 0) {
                        scrollStopListener.onScrollToLeftEdge();
                    } else if (getScrollX() >= (getChildAt(0).getWidth() - getWidth())) {
                        scrollStopListener.onScrollToRightEdge();
                    } else {
                        scrollStopListener.onScrollToMiddle();
                    }
                } else {
                    lastScrollX = getScrollX();
                    postDelayed(scrollerTask, scrollCheckDelay);
                }
            }
        };
    }


    /**
     * The distance between the two fingers when the second finger goes down, compared again when
     * one finger lifts.
     */
    double pinchDistance = 0.0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        // The action is masked so that pointer events match whatever pointer-index bits they
        // carry.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == count) {                          // 第二个触点按下
            int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
            int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
            pinchDistance = Math.sqrt(((double) x * x) + ((double) y * y));
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && 2 == count) {
            int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
            int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
            double dis = Math.sqrt(((double) x * x) + ((double) y * y));
            double disDiff = pinchDistance - dis;
            // The pinch must change by more than 12 px: going from 100 px to 130 px zooms in, from
            // 130 px to 100 px zooms out, and a change of 12 px or less does nothing.
            if (dis - pinchDistance > 12) {
                zoomIn();
            } else if (disDiff > 12) {
                zoomOut();
            }
            // Consumed here, so a pinch's pointer-up never reaches the scroll view.
            return true;
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN && 1 == count) {
            oldDownX = event.getX();
            System.out.println("mOldDownPointX  " + oldDownX);
        } else if (event.getAction() == MotionEvent.ACTION_UP && 1 == count) {
            // At level 1 a lift counts as a page swipe. A down at 200 and an up at 300 moves 100
            // px right, which reports the left edge, and a leftward swipe reports the right edge.
            // A scroll-stop listener must be set, because it is called without a null check.
            if (zoomLevel == 1) {
                float newUpPointX = event.getX();
                System.out.println("newUpPointX  " + newUpPointX);
                if (newUpPointX > oldDownX && Math.abs(newUpPointX - oldDownX) > swipeThreshold) {
                    scrollStopListener.onScrollToLeftEdge();
                } else if (newUpPointX < oldDownX && Math.abs(newUpPointX - oldDownX) > swipeThreshold) {
                    scrollStopListener.onScrollToRightEdge();
                }
            } else
                startScrollerTask();
        }
        // Every event except a pinch's pointer-up also goes to HorizontalScrollView, and its
        // result is returned.
        return super.onTouchEvent(event);
    }

    private float oldDownX;


    public void setOnScrollStopListener(OnScrollStopListener listener) {
        scrollStopListener = listener;
    }

    public void setZoomListener(ZoomListener changeScreenListener) {
        this.zoomListener = changeScreenListener;
    }

    /**
     * Records the current position first, so the first check only sees movement that happens after
     * this call.
     */
    public void startScrollerTask() {
        lastScrollX = getScrollX();
        postDelayed(scrollerTask, scrollCheckDelay);
    }

    public void zoomIn() {
        // Doubles 1 to 2 and 2 to 4; at 4 the level stays and nothing is reported.
        if (zoomLevel <= 2) {
            zoomLevel = zoomLevel * 2;
            if (zoomListener != null)
                zoomListener.changeScreenStatus(zoomLevel);
        }

    }

    public void zoomOut() {
        // Halves 4 to 2 and 2 to 1; at 1 the level stays and nothing is reported.
        if (zoomLevel >= 2) {
            zoomLevel = zoomLevel / 2;
            if (zoomListener != null)
                zoomListener.changeScreenStatus(zoomLevel);
        }
    }
}
