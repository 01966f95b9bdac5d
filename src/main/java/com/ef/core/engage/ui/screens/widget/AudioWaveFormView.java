/*
 * Draws two thin sine-shaped lines across the view, whose height follows the loudness of an audio
 * session as measured by an Android Visualizer from FFT captures. init must be called with the
 * session id before anything moves. It starts the visualizer, whose captures set frequencyAverage
 * and trigger a redraw, and builds an endless animator that drives waveShiftRatio to slide the
 * phase. As an AudioController listener, the view starts or resumes the animation when playback
 * starts and pauses it on pause or finish. While stopped, the lines are drawn in colour 0, which
 * is fully transparent. release stops both parts.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.AudioController;

public class AudioWaveFormView extends View implements AudioController.AudioEventListener {

    /**
     * Divisor for the FFT average in the amplitude formula.
     */
    private static final int MAX_FFT_VALUE = 16;
    private static final float LINE_WIDTH = 2;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0f;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    /**
     * One 0-to-1 pass of the shift animation lasts this many milliseconds.
     */
    private static final int WAVE_SHIFT_ANIMATION_DURATION = 100000;

    private float mWaveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
    private Paint paint;
    private ObjectAnimator waveShiftAnim;
    private float[] waveY;
    private boolean isWaving;

    /**
     * The animator finds this getter and the matching setter by name through the property string
     * "waveShiftRatio", so renaming either breaks the animation.
     */
    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    private Visualizer mVisualizer;
    private int frequencyAverage;

    private int firstLineColor;

    private int secondLineColor;

    public AudioWaveFormView(Context context) {
        this(context, null);
    }

    public void init(int audioSessionId) {
        setupVisualizer(audioSessionId);
        initWaveShiftAnimation();
    }

    private void drawWavingLines(Canvas canvas, int firstColor, int secondColor) {
        // One full sine period spans the view width. Amplitude is half the height times
        // frequencyAverage/16. For an average of 8 on a 100 px tall view that gives 25 px around
        // the middle line at 50 px. The phase term is the width times the shift ratio, in radians.
        double omega = Math.PI * 2 / getWidth();
        float amplitude = (0.5f * frequencyAverage / MAX_FFT_VALUE + DEFAULT_AMPLITUDE_RATIO) * getHeight();
        float waterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        int numberOfFenceAcross = getWidth();
        // Reallocate when the view width has changed since the last draw
        if (waveY == null || waveY.length != numberOfFenceAcross + 1) {
            waveY = new float[numberOfFenceAcross + 1];
        }

        paint.setColor(firstColor);
        // Each column gets a vertical stroke LINE_WIDTH pixels long at the curve's y, which
        // together read as a line.
        for (int i = 0; i <= numberOfFenceAcross; i++) {
            float x1 = i;
            float y1 = (float) (amplitude * Math.sin(omega * i + getWidth() * mWaveShiftRatio) + waterLevel);
            canvas.drawLine(x1, y1, x1, y1 + LINE_WIDTH, paint);
            waveY[i] = y1;
        }

        paint.setColor(secondColor);
        // The second line reuses the first line's values read a quarter width further along,
        // wrapping at the end. On a 400 px view, column 0 takes column 100's value and column 350
        // takes column 49's.
        int shift = getWidth() / 4;
        for (int i = 0; i <= numberOfFenceAcross; i++) {
            float x2 = i;
            float y2 = waveY[(i + shift) % (numberOfFenceAcross + 1)];
            canvas.drawLine(x2, y2, x2, y2 + LINE_WIDTH, paint);
        }
    }

    public AudioWaveFormView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        firstLineColor = ContextCompat.getColor(context, R.color.whiteColor);
        secondLineColor = ContextCompat.getColor(context, R.color.multichoice_option_container_bg);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveFormView, defStyle, 0);
            firstLineColor = a.getColor(0, ContextCompat.getColor(context, R.color.whiteColor));
            secondLineColor = a.getColor(1,
                    ContextCompat.getColor(context, R.color.multichoice_option_container_bg));

            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing still runs while stopped, so waveY stays current, only with transparent paint.
        if (!isWaving) {
            drawWavingLines(canvas, 0, 0);
        } else {
            drawWavingLines(canvas, firstLineColor, secondLineColor);
        }
    }

    // Initialize animation
    private void initWaveShiftAnimation() {
        waveShiftAnim = ObjectAnimator.ofFloat(this, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(WAVE_SHIFT_ANIMATION_DURATION);
        waveShiftAnim.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void setupVisualizer(int audioSessionId) {
        mVisualizer = new Visualizer(audioSessionId);
        // Uses the smallest supported capture size and half the maximum capture rate. Only FFT
        // data is requested, so the waveform callback is left empty.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        updateVisualizer(bytes);
                    }
                }, Visualizer.getMaxCaptureRate() / 2, false, true);

        mVisualizer.setEnabled(true);
    }

    private void updateVisualizer(byte[] fft) {
        // Example: captures 4, -4, 0 and 8 sum to 16, giving an average of 4 with integer
        // division. An all-zero capture gives 1 rather than 0, so the wave keeps a small
        // amplitude.
        byte[] model = new byte[fft.length];
        int sum = 0;
        for (int i = 0; i < model.length; i++) {
            model[i] = Integer.valueOf(Math.abs(fft[i])).byteValue();
            sum += Math.abs(fft[i]);
        }
        frequencyAverage = (sum == 0) ? 1 : sum / model.length;
        invalidate();
    }

    /**
     * Before init the animator is null and nothing happens. A paused animation resumes from where
     * it stopped; otherwise it is started.
     */
    private void updateWavingStatus() {
        if (waveShiftAnim != null) {
            if (isWaving) {
                if (waveShiftAnim.isPaused()) {
                    waveShiftAnim.resume();
                } else {
                    waveShiftAnim.start();
                }
            } else {
                waveShiftAnim.pause();
            }
        }
    }

    public void stopWaving() {
        isWaving = false;
        updateWavingStatus();
    }

    @Override
    public void onStarted() {
        isWaving = true;
        updateWavingStatus();
    }

    @Override
    public void onPaused() {
        stopWaving();
    }

    @Override
    public void onFinished() {
        stopWaving();
    }

    /**
     * Either part may be absent if init never ran or failed, so each is null-checked.
     */
    public void release() {
        if (waveShiftAnim != null) {
            waveShiftAnim.cancel();
        }
        if (mVisualizer != null) {
            mVisualizer.release();
        }
    }
}
