package com.ef.library.audioprocessor.processor

import androidx.annotation.CallSuper
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class BaseProcessor(
    val stepLength: Int
) {

    var stepIndex = 0
    var bufferIndex = 0

    /**
     * Recurrent state fed back into the argmax model each run. 2048 bytes hold 512 little-endian
     * floats.
     */
    var previousStateC: ByteBuffer = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN).apply { rewind() }
    var previousStateH: ByteBuffer = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN).apply { rewind() }

    /**
     * Advances to the next step
     */
    abstract fun nextStep()

    /**
     * Calculate and return the chunk from the full MFCC tensor
     *  for ArgMax-model to load from
     */
    abstract fun calculateChunk(): FloatArray

    abstract fun process(): Array<Float>
    abstract fun canContinue(): Boolean
    abstract fun availableMfccs(): Int
    abstract fun addBuffer(buffer: Array<Float>)
    abstract fun addMfcc(value: FloatArray)

    @CallSuper
    open fun reset() {
        stepIndex = 0

        // Start the next session from a zeroed recurrent state of the same size.
        previousStateC = ByteBuffer.allocate(previousStateC.capacity()).order(ByteOrder.LITTLE_ENDIAN)
        previousStateH = ByteBuffer.allocate(previousStateH.capacity()).order(ByteOrder.LITTLE_ENDIAN)

        // Order is re-applied because buffers assigned later, as in ProcessorBuffer, are allocated
        // with the default big-endian order.
        previousStateC.order(ByteOrder.LITTLE_ENDIAN)
        previousStateH.order(ByteOrder.LITTLE_ENDIAN)

        previousStateC.rewind()
        previousStateH.rewind()
    }
}
