/*
 * Draws a white frame whose inner edge is a rounded rectangle the size of the view, so content
 * beneath shows only inside the rounded shape and its corners look white. onDraw fills an
 * offscreen bitmap with white, punches out a rounded rectangle with a clearing paint, and copies
 * the result onto the view's canvas.
 */
package com.ef.core.engage.ui.screens.widget.dailyenglish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.ashokvarma.bottomnavigation.utils.Utils;
import com.ef.core.engage.R;

public class RoundedBorderMask extends View {

    private Paint paint;
    private int radius;

    public RoundedBorderMask(Context context) {
        this(context, null);
    }

    public RoundedBorderMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedBorderMask(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundedBorderMask(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // CLEAR mode makes the rounded rectangle erase pixels to transparent instead of painting
        // over them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The corner radius is 10 dp converted to pixels, for example 30 px on a screen with 3x
        // density.
        radius = Utils.dp2px(getContext(), 10);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skipped until the view has been laid out, since creating a bitmap with a zero width or
        // height throws.
        if (getWidth() > 0 && getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);

            Canvas tmpCanvas = new Canvas(bitmap);
            tmpCanvas.drawColor(getResources().getColor(R.color.white));
            // Only the four corner areas outside the rounded rectangle keep the white fill.
            tmpCanvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);

            canvas.drawBitmap(bitmap, 0, 0, null);
            // Recycled right after copying, because a new bitmap is built on every draw.
            bitmap.recycle();
        }
    }
}
