package com.ef.library.audioprocessor.audio

import kotlin.math.log10

object VolumePressure {
    /**
     * Get the root mean square of the buffer values
     * @param buffer The short array that was obtained from the microphone
     * @return The amplitude of the microphone
     */
    fun getAmplitude(buffer: ShortArray, offset: Int, len: Int): Double {
        var sum = 0.0

        for (i in offset until offset + len) {
            // Short times Short is an Int, and 32768² still fits.
            sum += (buffer[i] * buffer[i]).toDouble()
        }
        // A len of 0 gives NaN.
        return Math.sqrt(sum / len)
    }

    fun getDB(buffer: ShortArray, offset: Int, len: Int): Double {
        return getDB(getAmplitude(buffer, offset, len))
    }

    fun getDB(amplitude: Double): Double {
        // Relative to full scale: 32767 gives 0 dB and zero amplitude gives -Infinity.
        return 20 * log10(amplitude / 32767)
    }

    fun scaleBetween(unscaledNum: Double, minAllowed: Double, maxAllowed: Double, min: Double, max: Double): Double {
        // Linear map from [min, max] onto [minAllowed, maxAllowed]. Values outside the range are
        // not clamped.
        return (maxAllowed - minAllowed) * (unscaledNum - min) / (max - min) + minAllowed
    }
}
