/*
 * Stand-in for TensorFlow Lite's Interpreter (the real one runs models in a native library that
 * can't load here). It does not read the model file; it runs the work of the speech scorer's two
 * models in plain Java, with one band per class of the model (the 39 phonemes of
 * Constants.ALPHABET, then the word separator and the blank): band n is the frequency
 * 190 Hz * (n + 1) of the 16 kHz window, so all 41 lie below half the sample rate (8 kHz).
 * - run(float[] window, ByteBuffer out): the feature model. Writes into the first two 4-byte slots
 *   of out the loudest band and its log energy (the app's frames hold FRAME values).
 * - runForMultipleInputsOutputs({float[] strip, stateC, stateH}, {0: stateC, 1: stateH, 2: class}):
 *   the classifier. Passes the states through and writes, as one long, the class of the strip's
 *   middle frame (frames of FRAME values): SILENCE_CLASS when its loudest band is below
 *   SILENCE_LEVEL, otherwise the loudest band.
 * Tensors are little-endian, as TFLite writes them.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public final class Interpreter implements AutoCloseable {

    public static final int BANDS = 41;
    public static final int FRAME = 26;
    public static final int SILENCE_CLASS = 40;
    public static final float SILENCE_LEVEL = -2f;
    private static final int SAMPLE_RATE = 16000;
    private static final float BAND_STEP_HZ = 190f;

    public static class Options {
    }

    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
    }

    public void run(Object input, Object output) {
        checkOpen();
        float[] window = (float[]) input;
        ByteBuffer out = ((ByteBuffer) output).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int loudest = 0;
        float loudestLevel = Float.NEGATIVE_INFINITY;
        for (int band = 0; band < BANDS; band++) {
            double omega = 2 * Math.PI * BAND_STEP_HZ * (band + 1) / SAMPLE_RATE;
            double re = 0;
            double im = 0;
            for (int n = 0; n < window.length; n++) {
                re += window[n] * Math.cos(omega * n);
                im -= window[n] * Math.sin(omega * n);
            }
            double energy = (re * re + im * im) / Math.max(1, window.length);
            float level = (float) Math.log(energy + 1e-6);
            if (level > loudestLevel) {
                loudest = band;
                loudestLevel = level;
            }
        }
        out.putFloat(0, loudest);
        out.putFloat(4, loudestLevel);
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkOpen();
        float[] strip = (float[]) inputs[0];
        copy((ByteBuffer) inputs[1], (ByteBuffer) outputs.get(0));
        copy((ByteBuffer) inputs[2], (ByteBuffer) outputs.get(1));

        int middle = (strip.length / FRAME) / 2 * FRAME;
        long result = strip[middle + 1] < SILENCE_LEVEL ? SILENCE_CLASS : (long) strip[middle];
        ((ByteBuffer) outputs.get(2)).duplicate().order(ByteOrder.LITTLE_ENDIAN).putLong(0, result);
    }

    private static void copy(ByteBuffer from, ByteBuffer to) {
        for (int i = 0; i < Math.min(from.capacity(), to.capacity()); i++) {
            to.put(i, from.get(i));
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    @Override
    public void close() {
        closed = true;
    }
}
