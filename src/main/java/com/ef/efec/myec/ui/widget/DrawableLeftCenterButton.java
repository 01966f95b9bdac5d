/*
 * Button that draws its left compound drawable, or its right one when there is no left drawable,
 * centred together with its text.
 */
package com.ef.efec.myec.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

class DrawableLeftCenterButton extends AppCompatButton {
    public DrawableLeftCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Canvas centerCompoundDrawable(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables == null) {
            return canvas;
        }

        Drawable lDrawble = drawables[0];
        if (lDrawble == null) {
            lDrawble = drawables[2];
        }

        // Body width is drawable plus text plus padding; for a 300 px button, a 24 px icon, 100 px
        // of text and 8 px padding it is 132. The right padding becomes 168, and the canvas shifts
        // 84 px to the right.
        float bodyWidth = lDrawble.getIntrinsicWidth() + getPaint().measureText(getText().toString()) + getCompoundDrawablePadding();
        setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
        canvas.translate((getWidth() - bodyWidth) / 2, 0);
        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerCompoundDrawable(canvas);
        super.onDraw(canvas);
    }
}
