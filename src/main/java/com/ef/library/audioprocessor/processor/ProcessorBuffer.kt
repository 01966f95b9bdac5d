/*
 * Turns incoming audio into a sequence of class indices by running two TensorFlow Lite models on
 * the computation scheduler. Float buffers or 16-bit PCM byte buffers are handed to the processor,
 * and each window it yields goes through the MFCC model. Once more than nine MFCC vectors are
 * stored, a chunk of them plus the recurrent state_c/state_h pair goes through the argmax model.
 * Its state outputs are fed back as the next step's inputs, so steps must run strictly in order;
 * processOutputs, finalizeResults and reset are synchronized on this instance. Call release when
 * done to close both interpreters.
 */
package com.ef.library.audioprocessor.processor

import android.content.Context
import androidx.annotation.RawRes
import com.ef.library.audioprocessor.core.Log
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter

class ProcessorBuffer @Throws(IOException::class) constructor(
    private val context: Context,
    subscriptions: CompositeDisposable,
    @RawRes mfccModelFile: Int,
    @RawRes argMaxModelFile: Int,
    private val onDataProcessed: ((Long, List<Int>) -> Unit)? = null,
    private val onNewArgMax: ((Int) -> Unit)? = null
) {

    private val floatSubject = PublishSubject.create<Array<Float>>()
    private val byteSubject = PublishSubject.create<ByteArray>()

    private val processor: BaseProcessor = StreamProcessor(320)
    private var bufferCount = 0
    private var lastArgMax = 0

    /**
     * Keyed by output tensor index for runForMultipleInputsOutputs: 0 and 1 receive the new
     * state_c and state_h, 2048 bytes or 512 floats each, and 2 receives one 8-byte argmax value.
     */
    private val outputBuffers = HashMap<Int, ByteBuffer>()

    val lastArgMaxes = ArrayList<Int>()
    private val argMaxHistory = ArrayList<Int>()
    var mfccCount = 0
    var count = 0

    var totalBufferCount = 0
        private set
    /**
     * Both models are mapped and loaded during construction, so a bad raw resource makes the
     * constructor throw.
     */
    private val mfccInterpreter: Interpreter = Interpreter(loadModel(mfccModelFile), Interpreter.Options())
    private val argMaxInterpreter: Interpreter = Interpreter(loadModel(argMaxModelFile), Interpreter.Options())

    init {
        outputBuffers[0] = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN) // state_c
        outputBuffers[1] = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN) // state_h
        outputBuffers[2] = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN) // argmax

        // BUFFER backpressure keeps every pushed buffer, and observeOn moves model work off the
        // caller's thread; both streams end in the synchronized processOutputs, so their steps
        // never interleave.
        subscriptions.add(
            floatSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.computation())
                .subscribe({
                    bufferCount += 1

                    processor.addBuffer(it)

                    processOutputs()
                }, { Log.e(it, it.message) })
        )

        subscriptions.add(
            byteSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.computation())
                .subscribe({
                    bufferCount += 1

                    // Raw byteArray-buffer to shorts
                    val shortBuffer = ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN)
                    shortBuffer.rewind()

                    val audioBuffer = mutableListOf<Float>()
                    while (shortBuffer.hasRemaining()) {
                        val current = shortBuffer.short.toFloat()
                        audioBuffer.add(current / 32768.0f)
                    }

                    val audioBufferFinal = audioBuffer.toTypedArray()

                    processor.addBuffer(audioBufferFinal)

                    processOutputs()
                }, { Log.e(it, it.message) })
        )

        Log.d("Initialized ProcessorBuffer")
        count = 5
    }

    @Throws(IOException::class)
    private fun loadModel(@RawRes modelResource: Int): MappedByteBuffer {
        // The descriptor covers the whole package file, so only the resource's startOffset and
        // declaredLength are mapped; the mapping stays usable after the stream and descriptor are
        // closed.
        val fileDescriptor = context.resources.openRawResourceFd(modelResource)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        val fileChannel = inputStream.channel
        val startOffset = fileDescriptor.startOffset
        val declaredLength = fileDescriptor.declaredLength

        try {
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        } finally {
            inputStream.close()
            fileDescriptor.close()
        }
    }

    @Synchronized
    private fun processOutputs() {
        // Drains every window available now; each window yields one MFCC vector, and the argmax
        // model first runs on the tenth.
        while (processor.canContinue()) {
            val timestamp = System.currentTimeMillis()
            val nextAudioBuffer = processor.process()

            runMfccModel(nextAudioBuffer)

            count++

            if (processor.availableMfccs() > 9) {
                // Rewound so the interpreter writes each output from position 0.
                outputBuffers[0]?.rewind()
                outputBuffers[1]?.rewind()
                outputBuffers[2]?.rewind()

                val mfccStrip = processor.calculateChunk()
                // Input order matters: the MFCC chunk, then state_c, then state_h.
                val inputs = arrayOf(mfccStrip, processor.previousStateC, processor.previousStateH)

                @Suppress("UNCHECKED_CAST")
                argMaxInterpreter.runForMultipleInputsOutputs(inputs, outputBuffers as Map<Int, Any>)

                // Reset simple
                processor.previousStateC.rewind()
                processor.previousStateH.rewind()

                // Set new inputs from outputs
                processor.previousStateC = outputBuffers[0]?.let {
                    // Copied byte for byte into a fresh buffer, so the next run's writes into
                    // outputBuffers never overwrite the state being fed back in as input.
                    it.rewind()
                    val newBuffer = ByteBuffer.allocate(it.remaining())
                    while (it.hasRemaining()) newBuffer.put(it.get())
                    return@let newBuffer
                } ?: processor.previousStateC
                processor.previousStateH = outputBuffers[1]?.let {
                    it.rewind()
                    val newBuffer = ByteBuffer.allocate(it.remaining())
                    while (it.hasRemaining()) newBuffer.put(it.get())
                    return@let newBuffer
                } ?: processor.previousStateH

                // Rewound so the next argmax run reads the state from its start.
                processor.previousStateC.rewind()
                processor.previousStateH.rewind()

                // Argmax
                outputBuffers[2]?.also {
                    it.rewind()
                    it.order(ByteOrder.LITTLE_ENDIAN)
                }?.let {
                    // The 8-byte buffer yields one long; onNewArgMax fires for it, and a missing
                    // value counts as 0.
                    val longs = mutableListOf<Long>()
                    while (it.hasRemaining()) {
                        val next = it.long
                        onNewArgMax?.invoke(next.toInt())
                        longs.add(next)
                    }

                    val currentArgMax = longs.getOrNull(0)?.toInt() ?: 0
                    argMaxHistory.add(currentArgMax)

                    // Only changes are recorded: a history of 3, 3, 5, 5, 3 gives lastArgMaxes 3,
                    // 5, 3, and leading zeros are never added because lastArgMax starts at 0.
                    if (currentArgMax != lastArgMax) {
                        lastArgMax = currentArgMax

                        lastArgMaxes.add(currentArgMax)
                    }
                }
            }

            val tempFinal = System.currentTimeMillis() - timestamp
            // Fires for every window, even before the argmax model has run, with the milliseconds
            // spent on it and the live lastArgMaxes list itself.
            onDataProcessed?.invoke(tempFinal, lastArgMaxes)
        }
    }

    private fun runMfccModel(audioBuffer: Array<Float>) {
        // Room for 26 floats of 4 bytes, the MFCC vector per window, read back in little-endian
        // order.
        val mfcc = ByteBuffer.allocate(26 * 4)

        mfccInterpreter.run(audioBuffer.toFloatArray(), mfcc)

        // Mfcc output
        val mfccTensorBuffer = mfcc.order(ByteOrder.LITTLE_ENDIAN)
        mfccTensorBuffer.rewind()
        val mfccNext = mutableListOf<Float>()
        while (mfccTensorBuffer.hasRemaining()) {
            mfccNext.add(mfccTensorBuffer.float)
        }

        processor.addMfcc(mfccNext.toFloatArray())
        mfccCount += 1
    }

    fun addValue(value: Array<Float>) {
        // Counted on the caller's thread, while bufferCount is counted on the computation thread
        // once a buffer is actually consumed.
        totalBufferCount += 1
        floatSubject.onNext(value)
    }

    fun addValue(buffer: ByteArray) {
        totalBufferCount += 1
        byteSubject.onNext(buffer)
    }

    fun bufferIndex(): Int {
        return processor.bufferIndex
    }

    @Synchronized
    fun finalizeResults(): Array<Int> {
        val results = mutableListOf<Int>()

        // Collapse consecutive repeats and skip the value 40
        var lastResult: Int? = null
        // History 40, 3, 3, 40, 40, 5, 5 gives 3, 5; because lastResult also tracks 40s, 3, 40, 3
        // gives 3, 3.
        for (result in argMaxHistory) {
            if (result != 40 && (lastResult == null || result != lastResult)) {
                results.add(result)
            }

            lastResult = result
        }

        return results.toTypedArray()
    }

    fun release() {
        argMaxInterpreter.close()
        mfccInterpreter.close()
    }

    @Synchronized
    fun reset() {
        // Leaves mfccCount and count as they are, and buffers already queued on the subjects are
        // still processed after the reset.
        totalBufferCount = 0
        processor.reset()

        totalBufferCount = 0
        lastArgMax = 0
        lastArgMaxes.clear()

        bufferCount = 0
        argMaxHistory.clear()
    }

    companion object {
        val TAG: String = this::class.java.simpleName
    }
}
