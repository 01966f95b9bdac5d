/*
 * Draws a filled speech-bubble shape behind a TextView's text: a body with curved left and right
 * sides and a downward triangular arrow at the bottom center. The view's background color is moved
 * into a paint and the real background made transparent, so only the bubble shows. On the first
 * draw the measured size becomes arrow lengths, then a set of control points, which both place the
 * text vertically and trace the outline; the path is cached and filled again on each later draw.
 */
package com.ef.core.engage.ui.screens.widget;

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
     * Fractions of the measured size: arrow width of the width, arrow height of the height, and
     * the inset of the straight top and bottom edges from each side as a share of the width.
     */
    private static float ARROW_WIDTH_RATIO = 0.15f;
    private static float ARROW_HEIGHT_RATIO = 0.2f;
    private static float EDGE_LENGTH_RATIO = 0.15f;

    private float canvasWidth;
    private float canvasHeight;

    private Path backgroundPath;
    private Paint backgroundPaint;

    public SpeechBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializePaints();
    }

    public SpeechBubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializePaints();
    }


    /**
     * Builds the bubble outline: the left and right sides are rounded with quadratic curves
     * through the text box corners, the top and bottom edges are straight, and a triangular
     * arrow points down from the bottom center.
     *
     * @param points the control points of the bubble
     */
    private Path generatePath(ControlPoints points) {
        // Worked example for a 200 by 100 view: the body bottom is at y 80, the straight edges run
        // from x 30 to 170, and the arrow spans x 85 to 115 with its tip at (100, 100).
        Path speechBubblePath = new Path();

        // Draw path in clockwise direction
        speechBubblePath.moveTo(points.lowerLeftCorner.x, points.lowerLeftCorner.y); // start point.

        // Each quadTo bends toward a corner of the full view box without reaching it, so the sides
        // touch x 0 and x canvasWidth only at their midpoints.
        speechBubblePath.quadTo(
                points.textBoxLowerLeftCorner.x,
                points.textBoxLowerLeftCorner.y,
                points.leftMiddle.x,
                points.leftMiddle.y
        ); // left side

        speechBubblePath.quadTo(
                points.textBoxUpperLeftCorner.x,
                points.textBoxUpperLeftCorner.y,
                points.upperLeftCorner.x,
                points.upperLeftCorner.y
        ); // upper-left corner

        speechBubblePath.lineTo(points.upperRightCorner.x, points.upperRightCorner.y); // upper side

        speechBubblePath.quadTo(
                points.textBoxUpperRightCorner.x,
                points.textBoxUpperRightCorner.y,
                points.rightMiddle.x,
                points.rightMiddle.y
        ); // right side

        speechBubblePath.quadTo(
                points.textBoxLowerRightCorner.x,
                points.textBoxLowerRightCorner.y,
                points.lowerRightCorner.x,
                points.lowerRightCorner.y
        ); // lower-right corner

        // The bottom edge is split around the arrow: right corner to arrow right, down to the tip,
        // back up to arrow left, then to the start point to close the outline.
        speechBubblePath.lineTo(points.triangleArrowRight.x, points.triangleArrowRight.y); // lower side
        speechBubblePath.lineTo(points.triangleArrowBottom.x, points.triangleArrowBottom.y); // arrow point
        speechBubblePath.lineTo(points.triangleArrowLeft.x, points.triangleArrowLeft.y); // lower side
        speechBubblePath.lineTo(points.lowerLeftCorner.x, points.lowerLeftCorner.y); // start point.

        return speechBubblePath;
    }

    private void initializePaints() {
        // The background must be a ColorDrawable, such as a plain color set in XML; any other
        // drawable makes this cast fail, and a missing background makes the getColor call below
        // fail.
        ColorDrawable textViewBackground = (ColorDrawable)this.getBackground();
        backgroundPaint = new Paint();
        // Clearing the background keeps the rectangular color from painting under the bubble; the
        // color survives only in backgroundPaint.
        this.setBackground(new ColorDrawable(Color.TRANSPARENT));
        backgroundPaint.setColor(textViewBackground.getColor());
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    private void setTextPosition(ControlPoints points) {
        TextPaint textPaint = this.getPaint();
        // Derives a top padding that centers one line of text on the body's mid-height; for the
        // 200 by 100 view the mid-height is 40, so a text height of 20 gives a top padding of 30.
        // Bottom padding is zeroed and gravity set to top-left so that padding alone sets the
        // vertical position.
        float textHeight = textPaint.descent() - textPaint.ascent();
        PointF textPoint = new PointF();
        textPoint.x = canvasWidth / 2f;
        textPoint.y = (points.textBoxLowerLeftCorner.y / 2f);
        this.setGravity(Gravity.TOP | Gravity.LEFT);
        int topPadding = (int)(textPoint.y - textHeight / 2f);
        this.setPadding(this.getPaddingLeft(), topPadding, this.getPaddingRight(), 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is built only once, from the size measured at first draw, so a later size
        // change keeps the old shape. canvasWidth and canvasHeight must be set before
        // ControlPoints is created because it reads them directly.
        if (backgroundPath == null) {
            canvasWidth = this.getMeasuredWidth();
            canvasHeight = this.getMeasuredHeight();
            PartialLength length = new PartialLength(canvasWidth, canvasHeight);
            ControlPoints points = new ControlPoints(length);
            setTextPosition(points);
            backgroundPath = generatePath(points);
        }
        // The bubble is drawn before super.onDraw so the text lands on top of it.
        canvas.drawPath(backgroundPath, backgroundPaint);

        super.onDraw(canvas);
    }

    /**
     * Arrow dimensions scaled from the view size; for a 200 by 100 view they are 30 wide and 20
     * high.
     */
    private class PartialLength {
        float arrowWidth;
        float arrowHeight;

        public PartialLength(float width, float height) {
            arrowHeight = height * ARROW_HEIGHT_RATIO;
            arrowWidth = width * ARROW_WIDTH_RATIO;
        }
    }

    /**
     * Holds every point the outline and text placement need, computed from the enclosing view's
     * current canvasWidth and canvasHeight plus the arrow lengths. The textBox points are the
     * corners of the body rectangle and serve only as curve controls.
     */
    private class ControlPoints {
        PointF upperLeftCorner = new PointF();
        PointF upperRightCorner = new PointF();
        PointF lowerLeftCorner = new PointF();
        PointF lowerRightCorner = new PointF();

        PointF textBoxUpperLeftCorner = new PointF();
        PointF textBoxUpperRightCorner = new PointF();
        PointF textBoxLowerLeftCorner = new PointF();
        PointF textBoxLowerRightCorner = new PointF();

        // middle of the left and right sides of the text box
        PointF leftMiddle = new PointF();
        PointF rightMiddle = new PointF();

        PointF triangleArrowLeft = new PointF();
        PointF triangleArrowRight = new PointF();
        PointF triangleArrowBottom = new PointF(); // arrowTip

        // center of the textbox
        PointF textCenter = new PointF();

        public ControlPoints(PartialLength length) {
            upperLeftCorner.x = (canvasWidth * EDGE_LENGTH_RATIO);
            upperLeftCorner.y = 0f;

            upperRightCorner.x = (canvasWidth * (1f - EDGE_LENGTH_RATIO));
            upperRightCorner.y = 0f;

            lowerLeftCorner.x = canvasWidth * EDGE_LENGTH_RATIO;
            // The body ends arrowHeight above the bottom, leaving that band for the arrow.
            lowerLeftCorner.y = (canvasHeight - length.arrowHeight);

            lowerRightCorner.x = canvasWidth * (1f - EDGE_LENGTH_RATIO);
            lowerRightCorner.y = (canvasHeight - length.arrowHeight);

            textBoxUpperLeftCorner.x = 0f;
            textBoxUpperLeftCorner.y = 0f;

            textBoxUpperRightCorner.x = canvasWidth;
            textBoxUpperRightCorner.y = 0f;

            textBoxLowerLeftCorner.x = 0f;
            textBoxLowerLeftCorner.y = (canvasHeight - length.arrowHeight);

            textBoxLowerRightCorner.x = canvasWidth;
            textBoxLowerRightCorner.y = (canvasHeight - length.arrowHeight);

            leftMiddle.x = 0f;
            leftMiddle.y = ((canvasHeight - length.arrowHeight) / 2f);

            rightMiddle.x = canvasWidth;
            rightMiddle.y = ((canvasHeight - length.arrowHeight) / 2f);

            triangleArrowLeft.x = ((canvasWidth - length.arrowWidth) / 2f);
            triangleArrowLeft.y = (canvasHeight - length.arrowHeight);

            triangleArrowRight.x = ((canvasWidth + length.arrowWidth) / 2f);
            triangleArrowRight.y = (canvasHeight - length.arrowHeight);

            triangleArrowBottom.x = (canvasWidth / 2f);
            triangleArrowBottom.y = canvasHeight;

            textCenter.x = (canvasWidth / 2f);
            textCenter.y = (canvasHeight - length.arrowHeight) / 2f;
        }
    }

}
