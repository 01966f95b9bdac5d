/*
 * Image view that, when its scale type is MATRIX, scales the drawable to cover the whole frame and
 * pins it to the top or bottom edge while centring it horizontally. The alignment comes from a
 * styleable integer or from setCustomScaleType. setupScaleMatrix rebuilds the shared matrix
 * whenever the frame changes or a new image is set. Nothing is computed until the first layout has
 * set the frame, and an undefined alignment leaves the image matrix as it was.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ef.core.engage.R;

/**
 * Custom scale type including top and bottom.
 * Applies only when the scale type is MATRIX.
 */
public class AlignImageView extends AppCompatImageView
{
    /**
     * Stays false until setFrame succeeds once, so image setters called before layout skip the
     * matrix work while the width and height are still zero.
     */
    private boolean frameSet;
    /**
     * A single matrix instance that is rebuilt in place on each recompute rather than allocated
     * again.
     */
    private Matrix scaleMatrix;

    private CustomScaleType customScaleType;

    private void setupScaleMatrix(int frameWidth, int frameHeight)
    {
        float bitmapWidth, bitmapHeight;
        float widthRatio, heightRatio, ratio;

        if (!frameSet)
        {
            return;
        }

        if (getDrawable() == null)
        {
            return;
        }

        // no need to re-calculate
        if (getScaleType() != ImageView.ScaleType.MATRIX)
        {
            return;
        }

        Matrix matrix = scaleMatrix;

        bitmapWidth = getDrawable().getIntrinsicWidth();
        bitmapHeight = getDrawable().getIntrinsicHeight();

        // Takes the larger of the two scale factors, so the image covers the frame and the
        // overflowing side is cropped. Example: a 200x100 bitmap in a 300x300 frame gives max(3,
        // 1.5) = 3.
        ratio = Math.max(frameHeight / bitmapHeight, frameWidth / bitmapWidth);

        switch (customScaleType)
        {
            // Centres the bitmap on x = 0, scales it about the origin, then moves that centre to
            // the middle of the frame, so the top edge stays at y = 0. With the example above, the
            // 600x300 result spans x from -150 to 450.
            case TOP:
                matrix.setTranslate(-bitmapWidth / 2, 0);
                matrix.postScale(ratio, ratio, 0, 0);
                matrix.postTranslate(frameWidth / 2.0f, 0);

                break;

            case BOTTOM:
                // The source rectangle is the frame's size in bitmap pixels, centred horizontally
                // and touching the bitmap's bottom, and FILL maps it onto the whole frame.
                // Example: a 100x200 bitmap in a 300x300 frame has ratio 3, so src = (0, 100, 100,
                // 200), the bottom half.
                RectF src = new RectF((bitmapWidth - frameWidth / ratio) / 2, bitmapHeight - (frameHeight / ratio),
                        (bitmapWidth + frameWidth / ratio) / 2, bitmapHeight);
                RectF dst = new RectF(0, 0, frameWidth, frameHeight);
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);

                break;

            // For UNDEFINDED the method returns before setImageMatrix, so the view keeps whatever
            // matrix it already had.
            default:
                return;
        }

        setImageMatrix(matrix);
    }


    public enum CustomScaleType
    {
        UNDEFINDED(-1),
        TOP(0),
        BOTTOM(1);

        final int value;

        CustomScaleType(int value)
        {
            this.value = value;
        }

        /**
         * Any integer other than 0 or 1, including the -1 default read in the constructor, maps to
         * UNDEFINDED.
         */
        public static CustomScaleType fromInt(int value)
        {
            switch (value)
            {
                case 0:
                    return TOP;
                case 1:
                    return BOTTOM;
            }

            return UNDEFINDED;
        }
    }

    public AlignImageView(Context context)
    {
        super(context);
        customScaleType = CustomScaleType.UNDEFINDED;
        scaleMatrix = new Matrix();
    }

    public AlignImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AlignImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // init attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlignImageView, defStyle, 0);

        // Reads index 0 of the AlignImageView styleable. An absent attribute yields -1 and
        // therefore UNDEFINDED.
        customScaleType = CustomScaleType.fromInt(ta.getInt(0, -1));

        frameSet = false;

        // init matrix
        scaleMatrix = new Matrix();

        ta.recycle();
    }

    /**
     * Only stores the value. The matrix picks it up at the next frame change or image change.
     */
    public void setCustomScaleType(CustomScaleType customScaleType)
    {
        this.customScaleType = customScaleType;
    }

    @Override
    protected boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom)
    {
        boolean result = super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
        int frameWidth, frameHeight;

        // super.setFrame returns true only when the position or size changed, so the matrix is
        // rebuilt only in that case.
        if (result)
        {
            frameSet = true;
            frameWidth = frameRight - frameLeft;
            frameHeight = frameBottom - frameTop;
            setupScaleMatrix(frameWidth, frameHeight);
        }

        return result;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        // Each image setter repeats the recompute with the current view size, because the new
        // drawable's intrinsic size changes the ratio.
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @Override
    public void setImageURI(Uri uri)
    {
        super.setImageURI(uri);
        setupScaleMatrix(getWidth(), getHeight());
    }
}
