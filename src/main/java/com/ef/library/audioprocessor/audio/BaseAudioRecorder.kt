package com.ef.library.audioprocessor.audio

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

abstract class BaseAudioRecorder(protected val callback: RecorderCallback) {
    /**
     * RawAudioRecorder drops this many bytes from the start of the PCM data when it builds the WAV
     * file. An odd count shifts every 16-bit sample by one byte.
     */
    var audioFileInitialSkip: Long = 0
    var audioFileFinalSkip: Long = 0
    /**
     * When false, no PCM is written and stopping builds no WAV file.
     */
    var writeDataToFile: Boolean = true

    abstract fun hasAudioFile(): Boolean

    abstract fun isRecording(): Boolean

    /**
     * Start recording.
     */
    abstract fun startRecording(measureAudioPressure: Boolean, soundPressureUpdateInterval: Long = 150)

    /**
     * Stop recording.
     *
     * @param sendForScoring send on recording end for scoring
     */
    abstract fun stopRecording(sendForScoring: Boolean)

    /**
     * Get last recorded file.
     *
     * @return the last speech file
     */
    abstract val filename: File

    /**
     * Release all of the associated resources.
     */
    abstract fun release()

    abstract fun removeTemporaryAudioFile(): Boolean

    /**
     * RawAudioRecorder calls the first two on its recording thread while holding its buffer lock.
     */
    interface RecorderCallback {
        /**
         * Called when new speech data is available.
         *
         * @param byteBuffer Audio data buffer.
         */
        @Throws(IOException::class)
        fun onNewBuffer(byteBuffer: ByteBuffer?, normalizedBuffer: Array<Float>)

        /**
         * Called when recorded speech audio pressure is update.
         *
         * @param value Audio pressure.
         */
        fun onAudioPressureUpdate(value: Double)

        /**
         * Called when recorder stops recording.
         */
        fun onStoppedRecording(sendForScoring: Boolean)
    }
}
