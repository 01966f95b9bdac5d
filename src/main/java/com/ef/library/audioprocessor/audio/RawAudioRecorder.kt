/*
 * Captures 16 kHz mono 16-bit microphone audio on a background thread. Each full block goes to the
 * callback as little-endian bytes plus floats scaled to about -1..1, and the same bytes are
 * written to a raw PCM file. startRecording clears both files, starts the thread and can start a
 * Handler timer whose ticks make the next block also report a 0–130 loudness value. stopRecording
 * clears keepRecording, joins the thread, wraps the PCM data in a 44-byte WAV header to form the
 * file filename returns, then calls onStoppedRecording. A non-null recordingThread marks a
 * recording in progress.
 */
package com.ef.library.audioprocessor.audio

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Process
import com.ef.library.audioprocessor.core.Log
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.locks.ReentrantLock
import okio.Buffer
import okio.appendingSink
import okio.buffer
import okio.source

class RawAudioRecorder(context: Context, callback: RecorderCallback) : BaseAudioRecorder(callback) {
    private var recordingThread: Thread? = null
    private val bufferLock = ReentrantLock()
    private val pcmFile: File = File(context.filesDir, "audio.pcm")
    private val wavFile: File = File(context.filesDir, "audio.wav")
    private var writeIndex: Int = 0
    /**
     * Written by stopRecording on the caller's thread and read by the recording thread. The loop
     * sees it only at the top of each pass or while topping up a short read.
     */
    @Volatile
    private var keepRecording: Boolean = true
    private var soundPressureHandler: Handler? = null
    /**
     * Set by the timer runnable and cleared by the recording thread, so at most one pressure
     * update follows each tick.
     */
    private var soundPressureTick = false

    /**
     * Returns false only when an exception is thrown. A delete() that returns false still yields
     * true.
     */
    private fun deleteTemporaryAudioFiles(): Boolean {
        return try {
            if (wavFile.exists())
                wavFile.delete()

            if (pcmFile.exists())
                pcmFile.delete()

            true
        } catch (e: Exception) {
            Log.w(message = "Failed to delete temporary audio file")
            false
        }
    }

    override val filename: File
        get() = wavFile

    override fun hasAudioFile(): Boolean {
        return wavFile.exists()
    }

    override fun isRecording(): Boolean {
        return recordingThread != null
    }

    /**
     * Stops without sending for scoring, then removes both files, so filename no longer names an
     * existing file.
     */
    override fun release() {
        if (isRecording())
            stopRecording(false)

        deleteTemporaryAudioFiles()
    }

    override fun removeTemporaryAudioFile(): Boolean {
        return deleteTemporaryAudioFiles()
    }

    @Synchronized
    override fun startRecording(measureAudioPressure: Boolean, soundPressureUpdateInterval: Long) {
        // Calling again while recording leaves the running recording and both files alone.
        if (recordingThread != null)
            return

        // Starting wipes the previous recording. The WAV file is created empty here and gets
        // content only when stopRecording runs with writeDataToFile set.
        deleteTemporaryAudioFiles()

        pcmFile.createNewFile()
        wavFile.createNewFile()

        keepRecording = true
        recordingThread = Thread { recordAudio() }
        recordingThread?.start()

        Log.d("Started recording")

        if (measureAudioPressure)
            startSoundPressureTimer(soundPressureUpdateInterval)
    }

    private fun startSoundPressureTimer(interval: Long) {
        // Handler() binds to the Looper of the thread calling startRecording, so that thread needs
        // one. The runnable reposts itself every interval until all its callbacks are removed.
        soundPressureHandler = Handler()
        soundPressureHandler?.postDelayed(object : Runnable {
            override fun run() {
                soundPressureTick = true
                soundPressureHandler?.postDelayed(this, interval)
            }
        }, interval)
    }

    private fun recordAudio() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)

        var minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // If the platform cannot report a minimum size, one second of audio is used instead: 16000
        // samples × 2 bytes = 32000 bytes.
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE)
            minBufferSize = SAMPLE_RATE * 2

        // Blocks are RECORDING_LENGTH = 16000 × 32 / 1000 = 512 samples, which is 32 ms and 1024
        // bytes once encoded.
        val buffer = ShortArray(RECORDING_LENGTH)
        val record = AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize)

        // On failure the thread ends without touching pcmFile, and stopRecording still converts
        // whatever that file holds.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            Log.v("Audio Record can't initialize!")
            record.release()
            return
        }

        record.startRecording()
        Log.v("Start recording ${buffer.size}")

        // Opened without append, so each recording truncates the PCM file. use closes it when the
        // loop ends or an exception escapes.
        val fileOutput = FileOutputStream(pcmFile, false)

        fileOutput.use { fos ->
            while (keepRecording) {
                var shortsRead = record.read(buffer, 0, buffer.size)
                // A short read is topped up until the buffer is full, so samples keeps nothing of
                // the read before. An error code, or a stop while topping up, ends the recording
                // with what was already written.
                while (shortsRead in 0 until buffer.size && keepRecording)
                    shortsRead = record.read(buffer, shortsRead, buffer.size - shortsRead).let { if (it < 0) it else shortsRead + it }
                if (shortsRead < buffer.size)
                    break

                val maxLength = samples.size
                var newWriteIndex = writeIndex + shortsRead

                // With writeIndex at 0 and a full 512-sample block, newWriteIndex is 512,
                // startFileWriteIndex is max(0, 512 − 512) = 0 and numberToCopy is 512. The first
                // copy fills samples and the second copies nothing.
                val startFileWriteIndex = Math.max(0, newWriteIndex - maxLength)
                val numberToCopy = shortsRead - startFileWriteIndex

                bufferLock.lock()

                try {
                    System.arraycopy(buffer, 0, samples, writeIndex, numberToCopy)
                    System.arraycopy(buffer, numberToCopy, samples, 0, startFileWriteIndex)

                    if (soundPressureTick) {
                        soundPressureTick = false

                        val minPressure = -130.0
                        // The block's RMS level in dBFS is clamped to at least -130, and
                        // scaleBetween(x, 0, 130, -130, 0) reduces to x + 130. A block at -40 dBFS
                        // reports 90, and an all-zero block, whose log is negative infinity,
                        // reports 0.
                        var value = VolumePressure.scaleBetween(Math.max(minPressure, VolumePressure.getDB(buffer, 0, buffer.size)), 0.0, Math.abs(minPressure), minPressure, 0.0)

                        callback.onAudioPressureUpdate(value)
                    }

                    val byteBuffer = ByteBuffer.allocate(samples.size * 2)
                    // Little-endian 16-bit samples are the layout the WAV data chunk uses, so the
                    // file bytes need no reordering later.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN)

                    samples.forEach { byteBuffer.putShort(it) }
                    byteBuffer.rewind()

                    // Dividing by 32768 maps -32768 to -1.0 and 32767 to about 0.99997.
                    val normalizedData = samples.map { sample -> sample / 32768.0f }.toTypedArray()

                    if (writeDataToFile) {
                        fos.write(byteBuffer.array())
                        byteBuffer.rewind()
                    }

                    callback.onNewBuffer(byteBuffer, normalizedData)
                } finally {
                    bufferLock.unlock()
                }
            }

            // Reached after the loop ends through the stop flag or an incomplete read.
            record.stop()
            record.release()

            soundPressureHandler?.removeCallbacksAndMessages(null)
            soundPressureHandler = null
        }
    }

    @Synchronized
    override fun stopRecording(sendForScoring: Boolean) {
        if (recordingThread == null) return

        // The flag is checked only at the top of the loop, so the thread is waited for while it
        // finishes its current read and write.
        keepRecording = false
        recordingThread?.join()
        // The thread stops the pressure timer only after a recording that ran, not after an
        // AudioRecord init failure.
        soundPressureHandler?.removeCallbacksAndMessages(null)

        // Conversion runs after join, so the PCM file is complete and closed. When writing is off,
        // the WAV file stays as the empty file created at start.
        if (writeDataToFile)
            convertPcmToWav()

        // Cleared only after conversion, so isRecording stays true until then and a concurrent
        // synchronized startRecording waits until the WAV file is written.
        recordingThread = null

        Log.d("Stopped recording")

        callback.onStoppedRecording(sendForScoring)
    }

    /**
     * Builds the WAV file in memory: the whole PCM file is read into one buffer, the header is
     * built in a second, and both are written to a freshly deleted wavFile. Any exception is
     * caught and logged.
     */
    private fun convertPcmToWav() {
        try {
            if (wavFile.exists())
                wavFile.delete()

            val sink = wavFile.appendingSink().buffer()

            val headerBuffer = Buffer()
            var dataBuffer = Buffer()

            val pcmAudioByteCount = dataBuffer.use { data ->
                pcmFile.source().buffer().use { source ->
                    Buffer().use { tmpBuffer ->
                        source.readAll(tmpBuffer)

                        // Drops audioFileInitialSkip bytes from the front. okio's skip throws
                        // EOFException when fewer bytes are present, and the catch below logs it.
                        tmpBuffer.skip(audioFileInitialSkip)
                        data.writeAll(tmpBuffer)
                    }
                }
                // Counted after the skip, so the header sizes describe only the audio that is
                // kept.
                data.size.toInt()
            }
            // The RIFF size covers everything after its own 8 bytes. For example, 32000 data bytes
            // give 32000 + 44 − 8 = 32036.
            val wavFileByteCount = pcmAudioByteCount + 44 - 8  // Size of file minus 8

            val sampleRate = SAMPLE_RATE
            val numChannels = 1
            // 16000 samples/s × 1 channel × 2 bytes per sample = 32000 bytes per second.
            val byteRate = 32000

            headerBuffer.use {
                // Fields are little-endian, written byte by byte with shifts: format 1 (PCM), 1
                // channel, block align 1 × 16 / 8 = 2 bytes, and a data chunk size equal to the
                // PCM byte count.
                it.writeUtf8("RIFF")
                        .writeByte(wavFileByteCount and 0xff)
                        .writeByte(wavFileByteCount shr 8  and 0xff)
                        .writeByte(wavFileByteCount shr 16 and 0xff)
                        .writeByte(wavFileByteCount shr 24 and 0xff)
                        .writeUtf8("WAVE")
                        .writeUtf8("fmt ")
                        .writeIntLe(16)                     // Subchunk1Size is 16 for linear PCM media
                        .writeByte(1)                       // We use PCM
                        .writeByte(0)
                        .writeByte(numChannels and 0xff)    // Number of channels
                        .writeByte(numChannels shr 8 and 0xff)
                        .writeByte(sampleRate and 0xff)
                        .writeByte(sampleRate shr 8 and 0xff)
                        .writeByte(sampleRate shr 16 and 0xff)
                        .writeByte(sampleRate shr 24 and 0xff)
                        .writeByte(byteRate and 0xff)
                        .writeByte(byteRate shr 8 and 0xff)
                        .writeByte(byteRate shr 16 and 0xff)
                        .writeByte(byteRate shr 24 and 0xff)
                        .writeByte((numChannels * BITS_PER_SAMPLE / 8))  // Block align
                        .writeByte(0)
                        .writeByte(BITS_PER_SAMPLE and 0xff)// Bits per sample
                        .writeByte(BITS_PER_SAMPLE shr 8 and 0xff)
                        .writeUtf8("data")
                        .writeByte(pcmAudioByteCount and 0xff)
                        .writeByte(pcmAudioByteCount shr 8  and 0xff)
                        .writeByte(pcmAudioByteCount shr 16 and 0xff)
                        .writeByte(pcmAudioByteCount shr 24 and 0xff)
            }

            // The header goes first, then the audio. use closes the sink, which flushes it.
            sink.use {
                it.writeAll(headerBuffer)
                it.writeAll(dataBuffer)
            }
        } catch (e: Exception) {
            Log.e(e)
        }

        Log.d("Speech: Wrote WAVE file")
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val SAMPLE_DURATION_MS = 32
        private const val RECORDING_LENGTH = (SAMPLE_RATE * SAMPLE_DURATION_MS / 1000)
        private const val BITS_PER_SAMPLE = 16
        /**
         * Held in the companion, so it is one array shared by every instance.
         */
        private val samples = ShortArray(RECORDING_LENGTH)
    }
}
