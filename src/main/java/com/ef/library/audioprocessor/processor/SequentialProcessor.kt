package com.ef.library.audioprocessor.processor

/**
 * Simple processor that "reshuffles" the buffer by placing each
 *  buffer one after another.
 */
class SequentialProcessor(
    strideLength: Int
) : BaseProcessor(strideLength) {

    private val audio = mutableListOf<Float>()
    private val mfccs = mutableListOf<FloatArray>()

    override fun addBuffer(data: Array<Float>) {
        audio.addAll(data)
    }

    override fun addMfcc(value: FloatArray) {
        mfccs.add(value)
    }

    override fun availableMfccs(): Int {
        return mfccs.size
    }

    override fun calculateChunk(): FloatArray {
        // Calculate stride padding bounds

        val pad_before_len = maxOf(9 - stepIndex, 0) // number of vectors to pad before (before chunking)
        val pad_after_len = maxOf(stepIndex + 9 + 1 - mfccs.size, 0) // number of vectors to pad after (before chunking)

        val strip_start_idx = maxOf(0, stepIndex - 9)

        val strip_end_idx = minOf(stepIndex + 9 + 1, mfccs.size) // index of end of mfcc strip

        // Number of values in a single mfcc vector
        // Pre-fill buffer with zeros to pad it (otherwise we have to check it in the loop)
        val stride = 26

        val paddingStart = FloatArray(pad_before_len * stride) { 0f }

        val paddingEnd = FloatArray(pad_after_len * stride) { 0f }

        val result = mutableListOf<Float>()

        // Copy padding before strip into buffer
        result.addAll(paddingStart.toTypedArray())

        // Copy per actual mfcc
        for (index in strip_start_idx until strip_end_idx) {
            result.addAll(mfccs[index].toTypedArray())
        }

        result.addAll(paddingEnd.toTypedArray())

        nextStep()
        return result.toFloatArray()
    }

    override fun canContinue(): Boolean {
        // Windows of 512 samples start every stepLength samples. With stepLength 320 and 1000
        // samples, windows start at 0 and 320, while 640 + 512 exceeds 1000.
        return bufferIndex * stepLength + 512 <= audio.size
    }

    override fun nextStep() {
        stepIndex++
    }

    override fun process(): Array<Float> {
        if (canContinue()) {
            val offset = bufferIndex * stepLength
            val slice = audio.slice(offset until (offset + 512)).toTypedArray()

            bufferIndex += 1

            return slice
        }

        // Reached only when called while canContinue() is false.
        throw RuntimeException("Buffer overflow")
    }

    override fun reset() {
        super.reset()

        audio.clear()
        mfccs.clear()
    }
}
