/*
 * Zooms and pans the image through one Matrix applied under the MATRIX scale type. Every touch
 * event goes to both a scale detector, which zooms about the fingers' focus between 1x and 4x, and
 * a gesture detector, which pans while zoomed and reports confirmed single taps.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that can be zoomed with two fingers (1x to 4x) and moved with one; a tap is reported to
 * the OnClickImageViewListener.
 */
public class TouchImageView extends AppCompatImageView {

    public interface OnClickImageViewListener {
        void onClick();
    }

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Total zoom kept next to the matrix so the limits can be checked without reading values back
     * from the matrix.
     */
    private float scale = 1f;
    private OnClickImageViewListener onClickImageViewListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product, then applies only the ratio to the matrix: at 3.5x a factor
                // of 1.5 gives 4x, so the matrix is scaled by about 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickImageViewListener != null) {
                    onClickImageViewListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning happens only while zoomed in.
                if (scale > 1f) {
                    // The scroll distances are previous minus current position, so negating them
                    // moves the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setOnClickImageViewListener(OnClickImageViewListener listener) {
        this.onClickImageViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event so both detectors see the whole gesture.
        return true;
    }
}
