/*
 * Extends the image view so that, under the MATRIX scale type, the image scales to cover the whole
 * view and aligns to its top or bottom edge. Horizontally it stays centred. The alignment comes
 * from a styled attribute or from setCustomScaleType. The matrix is rebuilt whenever the frame
 * changes or a new image is set. Nothing is applied until the view has had a frame, holds a
 * drawable and uses MATRIX scaling, and UNDEFINDED leaves the current image matrix untouched.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ef.core.engage.R;

/**
 * Subclass ImageView, with additional property to align image.
 */
public class AlignImageView extends AppCompatImageView {

    /**
     * Index 0 maps to TOP and 1 to BOTTOM. Any other value, including the -1 default used when the
     * attribute is absent, maps to UNDEFINDED.
     */
    public enum CustomScaleType {
        UNDEFINDED(-1),
        TOP(0),
        BOTTOM(1);

        final int nativeInt;

        CustomScaleType(int ni) {
            nativeInt = ni;
        }

        public static CustomScaleType fromInt(int i) {
            switch (i) {
                case 0:
                    return TOP;
                case 1:
                    return BOTTOM;
                default:
                    return UNDEFINDED;
            }
        }
    }

    private CustomScaleType mCustomScaleType;
    /**
     * Set once setFrame first reports a change. Before that the view has no size, so image setters
     * called earlier leave the matrix alone.
     */
    private boolean mHasFrame;
    /**
     * Reused for every rebuild instead of allocating a new matrix each time.
     */
    private Matrix mMatrix;

    public AlignImageView(Context context) {
        super(context);
        mCustomScaleType = CustomScaleType.UNDEFINDED;
        mMatrix = new Matrix();
    }

    public AlignImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignImageView, defStyle, 0);
        mCustomScaleType = CustomScaleType.fromInt(a.getInt(0, -1));
        mHasFrame = false;
        mMatrix = new Matrix();
        a.recycle();
    }

    private void setupScaleMatrix(int width, int height) {
        if (!mHasFrame) {
            return;
        }
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            return;
        }

        Matrix matrix = mMatrix;

        final int vWidth = width;
        final int vHeight = height;
        final int dWidth = getDrawable().getIntrinsicWidth();
        final int dHeight = getDrawable().getIntrinsicHeight();

        // The larger of the two ratios makes the image cover the view in both directions, cropping
        // the overflow. For a 200x100 view and a 100x100 drawable this is max(1, 2) = 2.
        float scale = Math.max((float) vHeight / (float) dHeight, (float) vWidth / (float) dWidth);
        switch (mCustomScaleType) {
            // TOP shifts the drawable left by half its width, scales it about the origin, then
            // shifts it right by half the view width. This centres it horizontally with its top
            // edge at y 0. With the numbers above, x runs -50..50, then -100..100, then 0..200,
            // and the view shows source rows 0..50.
            case TOP: {
                matrix.setTranslate(-dWidth / 2f, 0);
                matrix.postScale(scale, scale, 0, 0);
                matrix.postTranslate((float) vWidth / 2, 0);
            }
            break;

            // BOTTOM maps the lowest vHeight/scale rows of the drawable, and its middle
            // vWidth/scale columns, onto the view. For a
            // 200x100 view and a 100x100 drawable at scale 2, source rows 50..100 fill rows
            // 0..100.
            case BOTTOM: {
                matrix.setRectToRect(new RectF(
                                (dWidth - (float) vWidth / scale) / 2,
                                dHeight - ((float) vHeight / scale),
                                (dWidth + (float) vWidth / scale) / 2,
                                dHeight),
                        new RectF(
                                0f,
                                0f,
                                vWidth,
                                vHeight),
                        Matrix.ScaleToFit.FILL);
            }
            break;

            case UNDEFINDED:
            default:
                return;
        }

        setImageMatrix(matrix);
    }

    /**
     * Only stores the type; the matrix is recomputed at the next frame change or image set.
     */
    public void setCustomScaleType(CustomScaleType customScaleType) {
        this.mCustomScaleType = customScaleType;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Recomputes only when the frame actually changed, using the width and height derived from
        // the new edges.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            mHasFrame = true;
            setupScaleMatrix(r - l, b - t);
        }
        return changed;
    }

    @SuppressWarnings("unused")
    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter reapplies the matrix for the new drawable's intrinsic size, using the
        // current view size.
        super.setImageBitmap(bm);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @SuppressWarnings("unused")
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @SuppressWarnings("unused")
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setupScaleMatrix(getWidth(), getHeight());
    }

    @SuppressWarnings("unused")
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setupScaleMatrix(getWidth(), getHeight());
    }
}
