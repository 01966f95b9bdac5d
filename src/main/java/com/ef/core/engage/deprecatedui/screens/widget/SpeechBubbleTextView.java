/*
 * Shows text on a hand-drawn speech bubble: a rounded body with a triangular tail centred under
 * it, filled with the colour first set as the background. On the first onDraw, the measured size
 * feeds BubbleSize for the tail dimensions and BubblePoints for the outline points. Those points
 * set the top padding that centres the first text line in the body, and then build the path. The
 * path is cached and reused on every later draw, so it keeps the size from that first draw. The
 * bubble is filled before super draws the text, so the text appears on top.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SpeechBubbleTextView extends AppCompatTextView {
    /**
     * Fraction of the width at which the straight top and bottom edges begin and end inside the
     * rounded corners.
     */
    private static float EDGE_RATIO = 0.15f;
    private static float TAIL_WIDTH_RATIO = 0.15f;
    private static float TAIL_HEIGHT_RATIO = 0.20f;

    private Paint fillPaint;

    private float viewWidth;
    private float viewHeight;

    private Path bubblePath;

    /**
     * The background must be a ColorDrawable from the XML attributes, because initializePaints
     * casts it and reads its colour.
     */
    public SpeechBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializePaints();
    }

    public SpeechBubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializePaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The measured size is read only here, so the outline and padding are worked out once.
        if (bubblePath == null) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            BubbleSize bubbleSize = new BubbleSize(viewWidth, viewHeight);
            BubblePoints bubblePoints = new BubblePoints(bubbleSize);
            // Sets the padding before the path is built; both use the same bubble points.
            positionText(bubblePoints);

            bubblePath = createBubblePath(bubblePoints);
        }

        canvas.drawPath(bubblePath, fillPaint);

        super.onDraw(canvas);
    }

    private void positionText(BubblePoints bubblePoints) {
        TextPaint textPaint = getPaint();

        // Height of one text line from ascent to descent.
        float textHeight = textPaint.descent() - textPaint.ascent();

        PointF textCentered = new PointF();
        textCentered.x = viewWidth / 2.0f;
        // Half of the body's height, which excludes the tail; with a height of 100 and a tail of
        // 20, the centre is at y 40.
        textCentered.y = bubblePoints.bottomLeftCorner.y / 2.0f;

        // Top-left gravity lets the top padding alone decide where the text sits vertically.
        setGravity(Gravity.TOP|Gravity.LEFT);

        // Center the first text line vertically within the bubble body
        int paddingTop = (int) (textCentered.y - textHeight / 2.0f);

        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), 0);
    }

    private void initializePaints() {
        // The original colour is read before the background is made transparent, so only the
        // painted path shows that colour.
        ColorDrawable bg = (ColorDrawable) getBackground();
        setBackground(new ColorDrawable(Color.TRANSPARENT));

        fillPaint = new Paint();
        fillPaint.setColor(bg.getColor());
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private class BubbleSize {
        float tailHeight;
        float tailWidth;

        public BubbleSize(float viewWidth, float viewHeight) {
            // For a 200 x 100 view, the tail is 30 wide and 20 tall.
            tailHeight = viewHeight * TAIL_HEIGHT_RATIO;
            tailWidth = viewWidth * TAIL_WIDTH_RATIO;
        }
    }

    private class BubblePoints {
        PointF topLeftEdge = new PointF(); // edge on top
        PointF topRightEdge = new PointF(); // edge on top
        PointF bottomLeftStart = new PointF(); // tail left connection edge
        PointF bottomRightEnd = new PointF(); // tail right connection edge
        PointF topLeftCorner = new PointF();
        PointF topRightCorner = new PointF();
        PointF bottomLeftCorner = new PointF(); // to left of tail
        PointF bottomRightCorner = new PointF(); // to right of tail
        PointF leftMid = new PointF();
        PointF rightMid = new PointF();
        PointF tailLeft = new PointF();
        PointF tailRight = new PointF();
        PointF tailTip = new PointF();
        PointF center = new PointF();

        public BubblePoints(BubbleSize bubbleSize) {
            // Reads the outer viewWidth and viewHeight, so it must be built after onDraw has set
            // them. For 200 x 100, the straight edges run from x 30 to 170, the body ends at y 80,
            // the tail base spans x 85 to 115 and the tip is at (100, 100).
            topLeftEdge.x = viewWidth * EDGE_RATIO;
            topLeftEdge.y = 0;

            topRightEdge.x = viewWidth * (1 - EDGE_RATIO);
            topRightEdge.y = 0;

            bottomLeftStart.x = viewWidth * EDGE_RATIO;
            bottomLeftStart.y = viewHeight - bubbleSize.tailHeight;

            bottomRightEnd.x = viewWidth * (1 - EDGE_RATIO);
            bottomRightEnd.y = viewHeight - bubbleSize.tailHeight;

            topLeftCorner.x = 0;
            topLeftCorner.y = 0;

            topRightCorner.x = viewWidth;
            topRightCorner.y = 0;

            bottomLeftCorner.x = 0;
            bottomLeftCorner.y = viewHeight - bubbleSize.tailHeight;

            bottomRightCorner.x = viewWidth;
            bottomRightCorner.y = viewHeight - bubbleSize.tailHeight;

            leftMid.x = 0;
            leftMid.y = (viewHeight - bubbleSize.tailHeight) / 2;

            rightMid.x = viewWidth;
            rightMid.y = (viewHeight - bubbleSize.tailHeight) / 2;

            tailLeft.x = (viewWidth - bubbleSize.tailWidth) / 2;
            tailLeft.y = viewHeight - bubbleSize.tailHeight;

            tailRight.x = (viewWidth + bubbleSize.tailWidth) / 2;
            tailRight.y = viewHeight - bubbleSize.tailHeight;

            tailTip.x = viewWidth / 2;
            tailTip.y = viewHeight;

            center.x = viewWidth / 2;
            center.y = (viewHeight - bubbleSize.tailHeight) / 2;
        }
    }

    /**
     * Starts at the bottom-left of the body and uses each corner as the control point of a
     * quadratic curve, so the corners are rounded. It runs up the left side, along the top, down
     * the right side, back along the bottom to the tail, out to the tip and returns; the fill
     * closes the outline.
     */
    private Path createBubblePath(BubblePoints bubblePoints) {
        Path bubble = new Path();

        // Top-left
        bubble.moveTo(bubblePoints.bottomLeftStart.x, bubblePoints.bottomLeftStart.y); // bottom, left
        bubble.quadTo(bubblePoints.bottomLeftCorner.x, bubblePoints.bottomLeftCorner.y, bubblePoints.leftMid.x, bubblePoints.leftMid.y); // middle, left
        bubble.quadTo(bubblePoints.topLeftCorner.x, bubblePoints.topLeftCorner.y, bubblePoints.topLeftEdge.x, bubblePoints.topLeftEdge.y); // top, left


        // Top-right
        bubble.lineTo(bubblePoints.topRightEdge.x, bubblePoints.topRightEdge.y);
        bubble.quadTo(bubblePoints.topRightCorner.x, bubblePoints.topRightCorner.y, bubblePoints.rightMid.x, bubblePoints.rightMid.y); // middle, right
        bubble.quadTo(bubblePoints.bottomRightCorner.x, bubblePoints.bottomRightCorner.y, bubblePoints.bottomRightEnd.x, bubblePoints.bottomRightEnd.y); // bottom, right

        // Straight edge along the bottom of the body from where the right curve ends to the right
        // base of the tail.
        bubble.lineTo(bubblePoints.tailRight.x, bubblePoints.tailRight.y);
        bubble.lineTo(bubblePoints.tailTip.x, bubblePoints.tailTip.y);
        bubble.lineTo(bubblePoints.tailLeft.x, bubblePoints.tailLeft.y);
        bubble.lineTo(bubblePoints.bottomLeftStart.x, bubblePoints.bottomLeftStart.y);

        return bubble;
    }
}
