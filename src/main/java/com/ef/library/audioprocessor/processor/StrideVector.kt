/*
 * Slides a fixed-length window over indexed buffers that getterFunction supplies. get joins the
 * tail of one buffer to the head of the next when the window crosses bufferLength. next advances
 * by stepLength and releases a buffer once the start leaves it.
 */
package com.ef.library.audioprocessor.processor

class StrideVector(
    startIndex: Int = 0,
    startPosition: Int = 0,
    private val stepLength: Int = 320,
    private val sampleLength: Int = 512,
    private val bufferLength: Int = 512,
    val getterFunction: (Int, Int, Int) -> Array<Float>,
    val releaseFunction: (Int) -> Unit
) {

    var startIndex = startIndex
        private set
    var startPosition = startPosition
        private set

    init {
        if (sampleLength > bufferLength) {
            throw RuntimeException("BufferLength can't be higher than SampleLength")
        }
    }

    fun get(): Array<Float> {
        val array = arrayListOf<Float>()
        // With the defaults at position 320, this is 512 - 832 = -320, so 192 values come from the
        // current buffer and 320 from the next one.
        val hasOverflow = bufferLength - (startPosition + sampleLength)

        if (hasOverflow < 0) {
            val before = (sampleLength + hasOverflow)
            array.addAll(getterFunction.invoke(startIndex, startPosition, before))
            array.addAll(getterFunction.invoke(startIndex + 1, 0, sampleLength - before))
        } else {
            array.addAll(getterFunction.invoke(startIndex, startPosition, sampleLength - startPosition))
        }
        return array.toTypedArray()
    }

    fun next() {
        val previousIndex = startIndex
        val previousPosition = startPosition

        val stepPosition = previousPosition + stepLength
        // From position 320, 640 exceeds 512, so the start moves to position 128 of the next
        // buffer.
        if (stepPosition > bufferLength) {
            startPosition = stepPosition - bufferLength
            startIndex = previousIndex + 1
            releaseFunction.invoke(previousIndex)
        } else {
            startPosition = previousPosition + stepLength
        }
    }

    fun reset() {
        startIndex = 0
        startPosition = 0
    }
}
