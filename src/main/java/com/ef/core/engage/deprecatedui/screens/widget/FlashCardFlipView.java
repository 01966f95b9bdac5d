/*
 * Two-sided card container that flips with a 3D rotation. The caller adds the two face views,
 * marks which views act as front and back, and enables flipping. A flip starts a rotation about
 * the center of this view, and the animation reports its progress back. Past the halfway point the
 * visible face is swapped, so the change happens while the card is edge-on. The flipping flag ties
 * these steps together and stops the swap from repeating on later frames.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlashCardFlipView extends LinearLayout implements View.OnClickListener, FlashCardRotateAnimation.InterpolatedTimeListener
{

    private static final int ROTATE_ANIMATION_DURATION = 1000;

    /**
     * Front and back choose the rotation direction; they are compared against the flipped view and
     * may differ from the first and second views, whose visibility is swapped.
     */
    private View frontView;
    private View backView;

    // the first view added
    private View firstView;
    // the second view added
    private View secondView;

    // the view that should be flipped
    private View flippedView;

    /**
     * True from the start of a flip until the halfway swap has run.
     */
    private boolean flipping;

    /**
     * Flipping is off until setFlipable(true); while it is off, flip returns before changing any
     * state.
     */
    private boolean flipable = false;

    public FlashCardFlipView(Context context)
    {
        super(context);
    }


    public FlashCardFlipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void addViews(View view1, View view2)
    {
        this.firstView = view1;
        this.secondView = view2;

        addView(view1, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void flip(View viewToFlip)
    {
        if (!flipable)
        {
            return;
        }

        flipping = true;
        this.flippedView = viewToFlip;
        FlashCardRotateAnimation rotateAnimation = null;

        // The pivot is taken from the current size, so a flip should run after layout, when the
        // width and height are non-zero.
        final float centerX = getWidth() / 2.0f;
        final float centerY = getHeight() / 2.0f;

        // Rotate around the center of this view; the listener swaps the
        // visible view halfway through
        if (frontView == flippedView)
        {
            rotateAnimation = new FlashCardRotateAnimation(centerX, centerY, 0.0f, 180.0f, ROTATE_ANIMATION_DURATION);
        }
        else if (backView == flippedView)
        {
            // The back turns from 360 to 180 degrees, the reverse direction of the front's turn
            // from 0 to 180.
            rotateAnimation = new FlashCardRotateAnimation(centerX, centerY, 360.0f, 180.0f, ROTATE_ANIMATION_DURATION);
        }

        if (rotateAnimation != null)
        {
            rotateAnimation.setInterpolatedTimeListener(this);
            // Keeps the last frame's transform after the animation ends; with the halfway
            // correction, that frame is face-on.
            rotateAnimation.setFillAfter(true);
            startAnimation(rotateAnimation);
        }

    }

    @Override
    public void interpolatedTime(float interpolatedTime)
    {
        if (flipping)
        {
            // Called on every frame, so the flag limits the swap to the first frame past half
            // time.
            if (interpolatedTime > 0.5F)
            {
                setHint();
                flipping = false;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        flip(view);
    }

    public void setBackView(View backView)
    {
        this.backView = backView;
        // Returning true consumes long presses on the back. No click listener is set on the back
        // here, unlike the front.
        backView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                return true;
            }
        });
    }

    public void setFlipable(boolean flipable)
    {
        this.flipable = flipable;
    }

    public void setFrontView(View frontView)
    {
        this.frontView = frontView;
        frontView.setOnClickListener(this);
        frontView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                return true;
            }
        });
    }

    public void setHint()
    {
        // Flipping the front hides the first view and shows the second, flipping the back does the
        // reverse, and any other view changes nothing.
        if (flippedView == frontView)
        {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
        }
        else if (flippedView == backView)
        {
            secondView.setVisibility(View.GONE);
            firstView.setVisibility(View.VISIBLE);
        }
    }
}
