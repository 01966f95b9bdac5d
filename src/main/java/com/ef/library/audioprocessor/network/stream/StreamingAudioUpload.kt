/*
 * Streams audio to a scoring server while it is being recorded, using one chunked PUT whose body
 * is a PipeBody. Callers push chunks through writeWaveHeader and writeToStreamAsync into a
 * PublishSubject. A subscription created in the constructor drains that subject on an IO scheduler
 * thread into the pipe sink. start runs the blocking HTTP call on its own thread, and the request
 * body only ends when stop closes the sink. Results and failures reach the OnRemoteScoringResult
 * callback, and the written and consumed chunk counts let stop wait briefly for pending chunks.
 */
package com.ef.library.audioprocessor.network.stream

import com.ef.library.audioprocessor.core.Log
import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.api.ScoreRequest
import com.ef.library.audioprocessor.data.api.ScoreResponse
import com.ef.library.audioprocessor.network.exception.OnlineScoringException
import com.ef.library.audioprocessor.util.encodeBase64ToString
import com.squareup.moshi.Moshi
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.nio.ByteBuffer
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * This class supports streaming to the server while recording.
 */
class StreamingAudioUpload(
    private val okHttpClient: OkHttpClient,
    private val scoreRequest: ScoreRequest,
    private val authenticationCredentials: AuthenticationCredentials,
    private val serverUrl: String,
    private val callback: OnRemoteScoringResult) {

    private val pipeBody = PipeBody()
    private lateinit var request: Request
    /**
     * Decouples the recording thread from the pipe writes, so callers never block on the 2048-byte
     * pipe.
     */
    private val bufferSubject = PublishSubject.create<Buffer>()
    private val disposables = CompositeDisposable()
    private var connected = false
    private var running = true
    private var subscription: Disposable?
    private var audioFinishedTime: Long = 0
    private var writtenCount: Long = 0
    /**
     * Written on the IO scheduler thread and read by stop's wait loop on another thread.
     */
    @Volatile
    private var consumedCount: Long = 0
    private var stopped: Boolean = false

    init {
        // The BUFFER strategy queues every chunk with no upper bound. retryUntil resubscribes
        // after an error until both connected and running are true, and only then does the error
        // reach the callback.
        subscription = bufferSubject.toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.io())
            .retryUntil { connected && running }
            .subscribe(
                {
                    // Empty buffers are skipped but still counted, so stop's wait loop can finish.
                    if (it.size != 0L) {
                        // Chunks arriving after the sink is closed are dropped.
                        if (!pipeBody.sink.isOpen) {
                            return@subscribe
                        }
                        Log.d("Writing buffer " + it.size)
                        try {
                            pipeBody.sink.writeAll(it)
                        } catch (uh: Exception) {
                            Log.w(uh, "Couldn't not write to sink")
                        }
                    }
                    // Counted even when the chunk is dropped because the sink is closed, so
                    // writtenCount and consumedCount stay comparable.
                    consumedCount++
                },
                {
                    Log.e(it)
                    callback.onError(OnlineScoringException(0, it.message))
                }
        )
        subscription?.run { disposables.add(this) }
    }


    fun start() {
        // execute() blocks while the body streams, so the call gets its own thread. Chunks written
        // before this point wait in the pipe or in the subject.
        Thread(Runnable {
            connected = false
            val json: String = Moshi.Builder()
                .build().adapter(ScoreRequest::class.java).toJson(scoreRequest)

            // The body carries only raw audio, so the ScoreRequest travels base64-encoded in a
            // header.
            val headers = Headers.Builder()
                .add("Content-Type", "application/octet-stream")
                .add("Transfer-Encoding", "chunked")
                .add("Authorization", "Bearer ${authenticationCredentials.token}")
                .add("x-api-key", authenticationCredentials.apiKey)
                .add("payload", json.encodeBase64ToString())
                .add("base64payload", "true")
                .build()

            request = Request.Builder().url(serverUrl)
                .headers(headers)
                .put(pipeBody)
                .build()

            connected = true
            val response: Response
            try {
                response = okHttpClient.newCall(request).execute()
            } catch (e: Exception) {
                Log.e(e, "Failed to connect to streaming server")
                callback.onError(OnlineScoringException(0, "Failed to connect to the Scoring server (streaming)"))
                // Marks the upload dead and closes the sink so queued writers stop.
                connected = false
                running = false
                stop()
                return@Runnable
            }
            Log.d("Complete")
            // use closes the response whichever branch runs.
            response.use {
                if (!response.isSuccessful) {
                    Log.e(message = "Unexpected code $response")
                    callback.onError(OnlineScoringException(response.code, response.body?.string()))
                } else {
                    val scoreResponse = try {
                        Moshi.Builder()
                            .build().adapter(ScoreResponse::class.java)
                            .fromJson(response.body!!.string())
                    } catch (e: Exception) {
                        Log.e(e, "Failed to parse scoring response")
                        callback.onError(OnlineScoringException(response.code, e.message))
                        // Returning here skips onResult, so a failed parse reports only through
                        // onError.
                        return@Runnable
                    }
                    // A body that parses to null produces no callback at all.
                    if (scoreResponse != null) {
                        Log.d("result $scoreResponse")
                        // The elapsed time is measured from the moment stop was called. For
                        // example, stop at 10,000 ms and a result at 10,800 ms reports 800.
                        callback.onResult(scoreResponse, System.currentTimeMillis() - audioFinishedTime)
                    }
                }
            }
        }).start()
    }

    fun stop() {
        // From here on, writeToStreamAsync ignores new chunks.
        stopped = true
        audioFinishedTime = System.currentTimeMillis()
        Log.d("Buffer size: " + pipeBody.sink.buffer.size + " " + writtenCount + "/" + consumedCount)
        // Wait up to 500 ms for queued buffers to be written to the pipe
        while (writtenCount > consumedCount && System.currentTimeMillis() - audioFinishedTime < 500) {
            continue
        }

        // Closing the sink ends PipeBody.writeTo, which completes the request so the server can
        // respond.
        if (pipeBody.sink.isOpen) {
            pipeBody.sink.close()
        }
        // Later chunks in the subject are no longer written to the pipe.
        subscription?.dispose()
        Log.d("Released Sink")
    }

    @Throws(IOException::class)
    fun writeToStreamAsync(buffer: ByteBuffer) {
        if (stopped) {
            return
        }

        val audioBuffer = Buffer()
        // Copies the ByteBuffer's bytes from position to limit, advancing its position.
        audioBuffer.use { buffer.apply { audioBuffer.write(this) } }

        // Incremented before emission so stop's wait loop already sees the chunk as pending.
        writtenCount++
        bufferSubject.onNext(audioBuffer)
    }

    /**
     * Emits a 44-byte WAVE header for 16 kHz mono 16-bit PCM through the same subject as the
     * audio, so it must be called before the first writeToStreamAsync to reach the pipe first. The
     * RIFF size 16*2+4 = 36 and the data size 0 are fixed because the total length is unknown
     * while streaming. The byte rate is 16000*16/8 = 32000 bytes per second, written little-endian
     * as 0x00, 0x7D, 0x00, 0x00. The block align is 16/8 = 2 bytes.
     */
    fun writeWaveHeader() {
        try {
            Buffer().use { buffer ->
                buffer
                    .writeUtf8("RIFF")
                    .writeByte(BITS_PER_SAMPLE * 2 + 4)
                    .writeByte(0x00)
                    .writeByte(0x00)
                    .writeByte(0x00)
                    .writeUtf8("WAVE")
                    .writeUtf8("fmt ")
                    .writeIntLe(BITS_PER_SAMPLE)
                    .writeByte(1) // pcm
                    .writeByte(0)
                    .writeByte(1) // 1 channel
                    .writeByte(0)
                    .writeByte(SAMPLE_RATE and 0x000000FF shr 0)
                    .writeByte(SAMPLE_RATE and 0x0000FF00 shr 8)
                    .writeByte(SAMPLE_RATE and 0x00FF0000 shr 16)
                    .writeByte(SAMPLE_RATE and -0x1000000 shr 24)
                    .writeByte((SAMPLE_RATE * BITS_PER_SAMPLE shr 0 shr 3) and 0x000000FF shr 0)
                    .writeByte((SAMPLE_RATE * BITS_PER_SAMPLE shr 0 shr 3) and 0x0000FF00 shr 8)
                    .writeByte((SAMPLE_RATE * BITS_PER_SAMPLE shr 0 shr 3) and 0x00FF0000 shr 16)
                    .writeByte((SAMPLE_RATE * BITS_PER_SAMPLE shr 0 shr 3) and -0x1000000 shr 24)
                    .writeByte(BITS_PER_SAMPLE shl 0 shr 3) // block align
                    .writeByte(0)
                    .writeByte(BITS_PER_SAMPLE) // bits per sample
                    .writeByte(0)
                    .writeUtf8("data")
                    .writeByte(0x00)
                    .writeByte(0x00)
                    .writeByte(0x00)
                    .writeByte(0x00)

                // Counted like an audio chunk so stop also waits for the header.
                writtenCount++
                bufferSubject.onNext(buffer)
            }
        } catch (e: Exception) {
            // Failures are only logged, so the stream then starts without a header.
            Log.e(e)
        }
        Log.d("Wrote WAVE header")
    }

    /**
     * onError may be called from the IO scheduler thread or the start thread. onResult is called
     * from the start thread and receives the milliseconds between stop and the result.
     */
    interface OnRemoteScoringResult {
        fun onError(exception: OnlineScoringException)
        fun onResult(response: ScoreResponse, time: Long)
    }

    companion object {
        /**
         * Also used as the fmt chunk size in the header, which is 16 for PCM.
         */
        private const val BITS_PER_SAMPLE = 16
        private const val SAMPLE_RATE = 16000
    }
}
