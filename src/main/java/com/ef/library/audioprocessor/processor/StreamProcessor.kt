/*
 * Cuts incoming audio buffers into overlapping windows and builds context chunks around each step
 * from stored MFCC frames. addBuffer files each buffer under a rising index. strideVector reads
 * windows from that map and removes buffers it has moved past, so each process call returns one
 * window and advances. calculateChunk reads the frames collected by addMfcc and increments
 * stepIndex on every call. reset clears buffers, frames, indices and both state buffers so that a
 * new stream starts from zero.
 */
package com.ef.library.audioprocessor.processor

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

class StreamProcessor(stepLength: Int) : BaseProcessor(stepLength) {

    /**
     * Buffers are keyed by arrival index, and an entry is removed once the stride vector moves
     * past it.
     */
    val buffers: HashMap<Int, Array<Float>> = LinkedHashMap()

    // Mel-frequency cepstral coefficients (MFCCs)
    val mfccs = ArrayList<FloatArray>()

    /**
     * Sets both state buffers to little-endian and fills them with zeros; the fill loops leave
     * each buffer's position at its end.
     */
    init {
        previousStateH.order(ByteOrder.LITTLE_ENDIAN)
        previousStateC.order(ByteOrder.LITTLE_ENDIAN)
        previousStateC.rewind()
        previousStateH.rewind()
        while (previousStateC.hasRemaining()) {
            previousStateC.putFloat(0f)
        }
        while (previousStateH.hasRemaining()) {
            previousStateH.putFloat(0f)
        }
    }

    override fun addBuffer(buffer: Array<Float>) {
        buffers[bufferIndex++] = buffer
    }

    val strideVector = StrideVector(
        stepLength = stepLength,
        getterFunction = { index: Int, position: Int, length: Int -> buffers[index]?.copyOfRange(position, position + length) ?: arrayOf() },
        releaseFunction = { index: Int -> buffers.remove(index) }
    )

    override fun process(): Array<Float> {
        val buffer = strideVector.get()
        strideVector.next()
        return buffer
    }

    /**
     * Holds only while the buffer after the window's current one has arrived, since a window may
     * spill into that next buffer.
     */
    override fun canContinue() = strideVector.startIndex + 1 < bufferIndex

    override fun calculateChunk(): FloatArray {
        // Pads to nine frames on either side of stepIndex. At stepIndex 0 with 5 frames, this
        // gives 9 zero frames, then frames 0 to 4, then 5 zero frames, and each padding frame is
        // 26 zeros.
        val beforePadding = max(9 - stepIndex, 0)
        val afterPadding = max((stepIndex + 9) + 1 - mfccs.size, 0)

        val startFrameIndex = max(0, stepIndex - 9)
        // frames missing at the end are covered by the after padding
        val endFrameIndex = min(stepIndex + 9 + 1, mfccs.size)

        val beforeArray = FloatArray(beforePadding * 26) { 0f }
        val afterArray = FloatArray(afterPadding * 26) { 0f }
        val combinedList = arrayListOf<Float>()

        combinedList.addAll(beforeArray.toTypedArray())
        (startFrameIndex until endFrameIndex).forEach { combinedList.addAll(mfccs[it].toTypedArray()) }
        combinedList.addAll(afterArray.toTypedArray())
        nextStep()
        return combinedList.toFloatArray()
    }

    override fun addMfcc(value: FloatArray) {
        mfccs.add(value)
    }

    override fun availableMfccs(): Int = mfccs.size

    override fun nextStep() {
        stepIndex++
    }

    override fun reset() {
        super.reset()
        buffers.clear()
        stepIndex = 0
        bufferIndex = 0
        strideVector.reset()
        mfccs.clear()
        previousStateC = ByteBuffer.allocate(Float.SIZE_BYTES * 512)
        previousStateH = ByteBuffer.allocate(Float.SIZE_BYTES * 512)
        previousStateH.order(ByteOrder.LITTLE_ENDIAN)
        previousStateC.order(ByteOrder.LITTLE_ENDIAN)
        previousStateC.rewind()
        previousStateH.rewind()
    }
}
