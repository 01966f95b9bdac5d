/*
 * Stand-in for TensorFlow Lite's Interpreter (the real one runs models in a native library that
 * can't load here). It does not read the model file; it runs the work of the speech scorer's two
 * models in plain Java:
 * - run(float[] window, ByteBuffer out): the feature model. Writes one log energy per 4-byte slot
 *   of out, slot k for the frequency 250 Hz * (k + 1) of the 16 kHz window.
 * - runForMultipleInputsOutputs({float[] strip, stateC, stateH}, {0: stateC, 1: stateH, 2: class}):
 *   the classifier. Passes the states through and writes, as one long, the class of the strip's
 *   middle frame (frames of BANDS values): SILENCE_CLASS when its loudest band is below
 *   SILENCE_LEVEL, otherwise the index of its loudest band.
 * Tensors are little-endian, as TFLite writes them.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public final class Interpreter implements AutoCloseable {

    public static final int BANDS = 26;
    public static final int SILENCE_CLASS = 40;
    public static final float SILENCE_LEVEL = -2f;
    private static final int SAMPLE_RATE = 16000;
    private static final float BAND_STEP_HZ = 250f;

    public static class Options {
    }

    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
    }

    public void run(Object input, Object output) {
        checkOpen();
        float[] window = (float[]) input;
        ByteBuffer out = ((ByteBuffer) output).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        for (int band = 0; band < out.capacity() / 4; band++) {
            double omega = 2 * Math.PI * BAND_STEP_HZ * (band + 1) / SAMPLE_RATE;
            double re = 0;
            double im = 0;
            for (int n = 0; n < window.length; n++) {
                re += window[n] * Math.cos(omega * n);
                im -= window[n] * Math.sin(omega * n);
            }
            double energy = (re * re + im * im) / Math.max(1, window.length);
            out.putFloat(band * 4, (float) Math.log(energy + 1e-6));
        }
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkOpen();
        float[] strip = (float[]) inputs[0];
        copy((ByteBuffer) inputs[1], (ByteBuffer) outputs.get(0));
        copy((ByteBuffer) inputs[2], (ByteBuffer) outputs.get(1));

        int middle = (strip.length / BANDS) / 2 * BANDS;
        int loudest = 0;
        for (int band = 1; band < BANDS; band++) {
            if (strip[middle + band] > strip[middle + loudest]) loudest = band;
        }
        long result = strip[middle + loudest] < SILENCE_LEVEL ? SILENCE_CLASS : loudest;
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
