/*
 * View that draws an audio-driven sine wave. A Visualizer on the given audio session delivers FFT
 * bytes, processFftData turns their mean magnitude into amplitude, and onDraw plots the wave.
 * While playback runs, an ObjectAnimator slides the phase through waveShiftRatio. AudioController
 * events toggle isWaving, which starts, resumes or pauses the animator, and while not waving the
 * wave is drawn in colour 0, which is fully transparent. init must be called with a session id
 * before the wave can move, and release stops both the animator and the visualiser.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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

public class AudioWaveFormView extends View implements AudioController.AudioEventListener
{
    private static final float LINE_WIDTH = 2.f;
    /**
     * Divisor for the averaged FFT magnitude: an average of 16 gives an amplitude of half the view
     * height.
     */
    private static final int MAX_FFT_VALUE = 16;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.f;
    private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
    /**
     * One pass of the phase from 0 to 1 takes 100 seconds.
     */
    private static final int WAVE_SHIFT_ANIMATION_DURATION = 100000;
    private float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
    private int amplitude;
    private int waveColor;
    private int bgWaveColor;

    private Visualizer visualizer;
    private boolean isWaving;
    private ObjectAnimator waveAnimator;
    private Paint paint;
    private float[] waveHeights;

    public AudioWaveFormView(Context context)
    {
        this(context, null);
    }

    public AudioWaveFormView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AudioWaveFormView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs);

        waveColor = ContextCompat.getColor(context, R.color.whiteColor);
        bgWaveColor = ContextCompat.getColor(context, R.color.multichoice_option_container_bg);

        if (attrs != null)
        {
            // Index 0 holds the wave colour and index 1 the background wave colour. Missing values
            // fall back to the same resource colours set above.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveFormView, defStyleAttr, 0);

            waveColor = ta.getColor(0, ContextCompat.getColor(context, R.color.whiteColor));
            bgWaveColor = ta.getColor(1, ContextCompat.getColor(context, R.color.multichoice_option_container_bg));
            ta.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
    }

    public float getWaveShiftRatio()
    {
        return waveShiftRatio;
    }

    public void init(int audioSessionId)
    {
        setupVisualizer(audioSessionId);
        setupAnimator();
    }

    public void release()
    {
        if (waveAnimator != null)
        {
            waveAnimator.cancel();
        }
        if (visualizer != null)
        {
            visualizer.release();
        }
    }

    /**
     * The animator calls this setter through the property name "waveShiftRatio", so renaming it
     * would stop the animation. It redraws only when the value actually changes.
     */
    public void setWaveShiftRatio(float waveShiftRatio)
    {
        if (this.waveShiftRatio != waveShiftRatio)
        {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    private void drawWave(Canvas canvas, int waveColor, int bgWaveColor)
    {
        double waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
        // Gives one full sine period across the view width.
        double defaultAngularFrequency = 2.0d * Math.PI / waveLengthRatio / (double)getWidth();
        // Example: a 200 px high view with an averaged FFT value of 4 gives 200 * (4 * 0.5 / 16) =
        // 25 px of amplitude.
        float amplitude = getHeight() * (DEFAULT_AMPLITUDE_RATIO + this.amplitude * 0.5f / MAX_FFT_VALUE);
        float defaultWaterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;
        // One sample per pixel column, plus one for the right edge.
        int waveCount = getWidth() + 1;

        // Start to draw waves.
        if (waveHeights == null || waveHeights.length != waveCount)
        {
            waveHeights = new float[waveCount];
        }

        paint.setColor(waveColor);

        for (int i = 0; i < waveCount; ++i)
        {
            float x = i;
            // The phase shift is width * waveShiftRatio radians, so one animator cycle moves the
            // wave by as many radians as the view is wide in pixels.
            float y = (float)(defaultWaterLevel + amplitude * Math.sin(defaultAngularFrequency * x + getWidth() * waveShiftRatio));

            canvas.drawLine(x, y, x, y + LINE_WIDTH, paint);
            waveHeights[i] = y;
        }

        paint.setColor(bgWaveColor);

        // The second wave reuses the first one's heights, shifted by a quarter of the width and
        // wrapped with modulo. Example: a width of 400 gives 401 samples and an offset of 100, so
        // column 350 takes sample 450 % 401 = 49.
        int waveOffset = getWidth() / 4;
        for (int i = 0; i < waveCount; ++i)
        {
            float x = i;
            float y = waveHeights[(i + waveOffset) % waveCount];

            canvas.drawLine(x, y, x, y + LINE_WIDTH, paint);
        }
    }

    private void setupAnimator()
    {
        waveAnimator = ObjectAnimator.ofFloat(this, "waveShiftRatio", 0.f, 1.f);
        waveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        waveAnimator.setDuration(WAVE_SHIFT_ANIMATION_DURATION);
        waveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void setupVisualizer(int audioSessionId)
    {
        visualizer = new Visualizer(audioSessionId);
        // Uses the smallest supported capture size, and captures FFT data only, at half the
        // maximum rate.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);

        Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener()
        {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
            {
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate)
            {
                processFftData(bytes);
            }
        };

        visualizer.setDataCaptureListener(captureListener, Visualizer.getMaxCaptureRate() / 2, false, true);
        visualizer.setEnabled(true);
    }

    private void processFftData(byte[] bytes)
    {
        int size = bytes.length;
        byte[] model = new byte[bytes.length];

        int dbValue = 0;
        for (int i = 0; i < size; i++)
        {
            model[i] = Integer.valueOf(Math.abs(bytes[i])).byteValue();
            dbValue = dbValue + Math.abs(bytes[i]);
        }

        // Silence still yields an amplitude of 1, so a small wave of 1/32 of the height stays.
        if (dbValue == 0)
        {
            amplitude = 1;
        }
        else
        {
            // Integer mean of the absolute byte values. Example: magnitudes summing to 40 over 10
            // bytes give 4.
            amplitude = dbValue / size;
        }

        invalidate();
    }

    private void updateAnimationState()
    {
        if (waveAnimator != null)
        {
            if (isWaving)
            {
                // resume continues an animation that was paused. start is used when it was not
                // paused.
                if (waveAnimator.isPaused())
                {
                    waveAnimator.resume();
                }
                else
                {
                    waveAnimator.start();
                }
            }
            else
            {
                waveAnimator.pause();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Colour 0 is fully transparent, so the wave is traced but cannot be seen while not
        // waving.
        if (!isWaving)
        {
            drawWave(canvas, 0, 0);
            return;
        }

        drawWave(canvas, waveColor, bgWaveColor);
    }

    @Override
    public void onStarted()
    {
        this.isWaving = true;
        updateAnimationState();
    }

    @Override
    public void onFinished()
    {
        stopWaving();
    }

    @Override
    public void onPaused()
    {
        stopWaving();
    }

    public void stopWaving()
    {
        this.isWaving = false;
        updateAnimationState();
    }
}
