package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.R;

import java.util.Locale;

/**
 * Circular progress indicator.
 * With a positive total it draws a gray track, a green progress arc and an "X/Y" fraction;
 * otherwise it draws a thin track and the current count only.
 */

public class CircleProgressBar extends View {

  /**
   * Text sizes and stroke widths are computed from resources in field initializers. Those run
   * after super() returns and before initPaints(), so the sizes are ready when the paints read
   * them.
   */
  private static final String NUMBER_SPLITTER = "/";
  private static final int TRANSPARENT_BLACK = 0x55000000; // 33% black
  private static final int TRANSLUCENT_BLACK = 0x00000000; // 0% black
  private static final int TRANSPARENT_GRAY = 0x33FFFFFF; // 20%white
  private static final int TRANSPARENT_TEXT_GRAY = 0x99FFFFFF; // 60%white

  // Stroke with
  private float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      getResources().getBoolean(R.bool.isTablet) ? 20 : 12,
      getResources().getDisplayMetrics());

  // Thin stroke width
  private float thinStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      getResources().getBoolean(R.bool.isTablet) ? 3 : 1,
      getResources().getDisplayMetrics());

  // Fraction text size
  private float fractionTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
      getResources().getBoolean(R.bool.isTablet) ? 30 : 24,
      getResources().getDisplayMetrics());

  // Count text size
  private float countTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
      getResources().getBoolean(R.bool.isTablet) ? 35 : 30,
      getResources().getDisplayMetrics());

  // Arc bounds for the scale progress bar.
  private RectF arcBounds;

  // Paints that handle the foreground stroke.
  private Paint trackPaint;
  private Paint progressPaint;

  // Paint that handles the "glow" progress stroke.
  private Paint glowPaint;

  // Text paint for the count
  private TextPaint fractionPaint;
  private TextPaint countPaint;

  /**
   * totalCount starts at 1, so a bar that was never set draws the arc path with "0/1". Any total
   * of 0 or below switches to the thin track with the count alone.
   */
  private int currentCount = 0;
  private int totalCount = 1;

  public CircleProgressBar(final Context context) {
    super(context);
    initPaints();
  }

  public CircleProgressBar(final Context context,
                           final AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public CircleProgressBar(final Context context,
                           final AttributeSet attrs,
                           final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  /**
   * Init all the paints to draw the score indicator.
   */
  private void initPaints() {
    arcBounds = new RectF();
    trackPaint = new Paint();
    progressPaint = new Paint();
    glowPaint = new Paint();
    fractionPaint = new TextPaint();
    countPaint = new TextPaint();

    // Fraction numbers
    fractionPaint.setAntiAlias(true);
    fractionPaint.setTextSize(fractionTextSize);
    fractionPaint.setTypeface(Typeface.DEFAULT_BOLD);
    fractionPaint.setColor(TRANSPARENT_TEXT_GRAY);

    // Count number
    countPaint.setAntiAlias(true);
    countPaint.setTextSize(countTextSize);
    countPaint.setTypeface(Typeface.DEFAULT_BOLD);
    countPaint.setColor(TRANSPARENT_TEXT_GRAY);
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    // Bounds of the square the arc is drawn in.
    int newWidth = getWidth();
    int newHeight = getHeight();
    // A non-square view uses its smaller side and anchors the square at the top-left, not the
    // centre. For example, a 300x200 view draws in a 200x200 square at x 0 to 200.
    if (newWidth != newHeight) {
      // if the layout is not a square, the arc is too big. We have to shrink it to fit the layout's
      // width and height. That would allow us to set the exact bounds to update the arc
      // before drawing the progress stroke.
      newWidth = Math.min(newWidth, newHeight);
      newHeight = newWidth;
    }

    // Update the bounds of the arc to fit the layout's width and height.
    arcBounds.left = strokeWidth / 2f;
    arcBounds.top = strokeWidth / 2f;
    arcBounds.right = newWidth - strokeWidth / 2f;
    arcBounds.bottom = newHeight - strokeWidth / 2f;

    if (totalCount > 0) {
      drawProgressArc(canvas);
      drawFraction(canvas); // Draw the "X/Y" progress
    } else {
      drawTrack(canvas);
      drawCount(canvas);
    }
  }

  /**
   * This takes the spec sizes whatever the mode, so wrap_content gets all the space the parent
   * offers.
   */
  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
  }

  /**
   * Draws the track and the progress arc.
   * @param canvas the canvas to draw the progress
   */
  private void drawProgressArc(final Canvas canvas) {
    canvas.drawColor(TRANSLUCENT_BLACK);

    // Init the paints first.
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setAntiAlias(true);
    trackPaint.setColor(TRANSPARENT_GRAY);

    // Makes the progress ends smooth.
    trackPaint.setStrokeCap(Paint.Cap.ROUND);
    trackPaint.setStrokeWidth(strokeWidth);

    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setAntiAlias(true);
    progressPaint.setColor(getResources().getColor(R.color.green_light));
    progressPaint.setStrokeWidth(strokeWidth);

    glowPaint.setStyle(Paint.Style.STROKE);
    glowPaint.setAntiAlias(true);

    glowPaint.setStrokeCap(Paint.Cap.ROUND);
    glowPaint.setStrokeWidth(strokeWidth);

    // Rough translucent marker
    int gradientColors[] = {TRANSPARENT_BLACK, TRANSLUCENT_BLACK};

    // Offsets used to set each color at the gradient.
    float gradientOffsets[] = new float[] { 0.77f, 0.82f };

    // The gradient's sweep starts at 3 o'clock. Offsets 0.77 and 0.82 fall at about 277° and 295°,
    // which is -83° to -65° in drawArc angles. That fades 33% black to clear just where the glow
    // arc is drawn.
    SweepGradient shader = new SweepGradient(getMeasuredWidth() / 2,
        getMeasuredHeight() / 2,
        gradientColors,
        gradientOffsets);
    glowPaint.setShader(shader);

    // Draw the full track first, then the progress on top of it.
    canvas.drawArc(arcBounds, - 90, 360, false, trackPaint);

    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    // Progress starts 5° past the top, behind its round start cap. For 3 of 4, the sweep is 0.75 *
    // 360 = 270°.
    canvas.drawArc(arcBounds, - 85, progressRatio(currentCount, totalCount) * 360, false, progressPaint);

    if (0 == currentCount) {
      return;
    }
    // When partial, a butt-capped 10° arc from -95 to -85 squares off the start of the arc,
    // leaving only the head round.
    if (currentCount < totalCount) {
      progressPaint.setStrokeCap(Paint.Cap.BUTT);
      // Square off the start of the progress arc
      canvas.drawArc(arcBounds, - 95, 10, false, progressPaint);
    } else { // ==
      // Reached when currentCount >= totalCount. The glow shades -80 to -65 where the ring meets
      // itself. The 5° arc redrawn at -85 then covers the joint.
      canvas.drawArc(arcBounds, - 80, 15, false, glowPaint);
      progressPaint.setColor(getResources().getColor(R.color.green_light));
      canvas.drawArc(arcBounds, - 85, 5, false, progressPaint);
    }
  }

  private void drawTrack(final Canvas canvas) {
    canvas.drawColor(TRANSLUCENT_BLACK);

    // Init the paints first.
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setAntiAlias(true);
    trackPaint.setColor(TRANSPARENT_GRAY);

    // Makes the progress ends smooth.
    trackPaint.setStrokeCap(Paint.Cap.ROUND);
    // The thin ring keeps the bounds inset by the thick stroke, so it sits at the same radius as
    // the progress ring.
    trackPaint.setStrokeWidth(thinStrokeWidth); 

    canvas.drawArc(arcBounds, - 90, 360, false, trackPaint);
  }

  /**
   * Draws the correct textual representation for the current progress
   * @param canvas the canvas to draw this number to
   */
  private void drawFraction(final Canvas canvas) {
    // The x values passed on are shifts from the canvas-centred position, not absolute positions.
    final String leftNumberDescription = String.valueOf(currentCount);
    final String rightNumberDescription = String.valueOf(totalCount);

    // Adjusting the positioning of the units received
    final float leftMaxOffset = fractionPaint.measureText(leftNumberDescription);
    final float rightMaxOffset = fractionPaint.measureText(rightNumberDescription);

    if (currentCount > 0) {
      fractionPaint.setColor(getResources().getColor(R.color.green_light));
    } else {
      fractionPaint.setColor(TRANSPARENT_TEXT_GRAY);
    }

    // The text counts as wide when the numerator is at least 1.5x the denominator's width, e.g.
    // "100" over "5". Then the numerator moves left by half its width instead of 0.9 of it.
    final float leftCheckWeight = isWideText(leftMaxOffset, rightMaxOffset) ?
            0.5f :
            0.9f;

    // getHeight() / 2.5 is the top of the text layout, not its baseline.
    drawCenteredText(leftNumberDescription,
            fractionPaint,
            canvas,
            - (leftMaxOffset * leftCheckWeight),
            getHeight() / 2.5f);

    // Draw the fraction separator
    fractionPaint.setColor(TRANSPARENT_TEXT_GRAY);

    // The separator stays centred unless the text is wide.
    final float splitNumberLeftOffset = isWideText(leftMaxOffset, rightMaxOffset) ?
        fractionPaint.measureText(NUMBER_SPLITTER) * leftCheckWeight :
        leftMaxOffset * 0;

  // The denominator moves right by 1.2x its width when the text is wide, and by 0.9x otherwise.
  final float rightOffset = isWideText(leftMaxOffset, rightMaxOffset) ?
       rightMaxOffset * 1.2f :
        rightMaxOffset * 0.9f;

    // draw the splitter
  drawCenteredText(NUMBER_SPLITTER,
            fractionPaint,
            canvas,
            splitNumberLeftOffset,
            getHeight() / 2.5f);

    // Draw the bottom value of the progress count.
    drawCenteredText(rightNumberDescription,
            fractionPaint,
            canvas,
            rightOffset,
            getHeight() / 2.5f);
  }

  /**
   * Draws the current count on its own.
   * @param canvas the canvas to draw the count to
   */
  private void drawCount(final Canvas canvas) {
    if (currentCount > 0) {
      countPaint.setColor(getResources().getColor(R.color.green_light));
    } else {
      countPaint.setColor(TRANSPARENT_TEXT_GRAY);
    }

    drawCenteredText(String.valueOf(currentCount),
        countPaint,
        canvas,
        0,
        getHeight() / 2.8f);
  }

  /**
   * Helper method to draw text to the given canvas
   */
  private void drawCenteredText(final String text,
                                final TextPaint textPaint,
                                final Canvas canvas,
                                final float xLeft,
                                final float yTop) {
    // The layout spans the whole canvas width with centre alignment, so text centres on the full
    // view, not on the arc square. A new layout is built on every call.
    final StaticLayout layout = new StaticLayout(text,
        textPaint,
        canvas.getWidth(),
        Layout.Alignment.ALIGN_CENTER,
        1.0f,
        0.0f,
        false);
    // save/restore keeps the translation from affecting later draws.
    canvas.save();
    canvas.translate(xLeft, yTop);
    layout.draw(canvas);
    canvas.restore();
  }

  private boolean isWideText(final float left,
                             final float right) {
    return left >= right * 1.5;
  }

  /**
   * Converting the current progress count and the total possible count into a ratio for arc calculation
   */
  private float progressRatio(final int progress,
                              final int total) {
    // Counts at or above the total clamp to a full ring. This is only called with total > 0.
    return progress >= total ?
        1 :
        progress / ((float) total);
  }

  /**
   * Public method used to update the current count and the maximum count of this progress.
   * @param count (numerator value)
   * @param total (denominator value)
   */
  public void setCount(final int count, final int total) {
    // The "count/total" content description is set only in debug builds on an emulator.
    if (KotlinUtils.isDebugBuildOnEmulator()) {
      setContentDescription(String.format(Locale.ENGLISH,"%d/%d", count, total));
    }

    // This does not invalidate, so the new values show at the next draw. Callers must trigger a
    // redraw themselves.
    totalCount = total;
    currentCount = count;
  }

}
