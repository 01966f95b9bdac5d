/*
 * An OkHttp request body whose bytes come from an Okio Pipe, so one thread can write to sink while
 * OkHttp streams to the network. The upload lasts until the writer closes sink.
 */
package com.ef.library.audioprocessor.network.stream

import com.ef.library.audioprocessor.core.Log
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Pipe
import okio.buffer

/**
 * RequestBody backed by a Pipe.
 */
class PipeBody : RequestBody() {
    /**
     * Holds at most 2048 unread bytes, so writes to sink block until writeTo drains the pipe.
     */
    private val pipe = Pipe(2048)
    @get:JvmName("sink")
    val sink: BufferedSink = pipe.sink.buffer()

    override fun contentType(): MediaType? = MEDIA_TYPE_OCTET_STREAM

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        try {
            // writeAll keeps reading until the pipe source is exhausted, which happens only after
            // the pipe's sink is closed.
            sink.writeAll(pipe.source)
        } catch (e: Exception) {
            Log.e(e, "Can't write to stream")
            // Closing the source makes further writes to the pipe sink fail instead of blocking
            // with no reader.
            pipe.source.close()
            throw e
        }
        Log.d("Writing to sink " + sink.buffer.size)
    }

    companion object {
        val MEDIA_TYPE_OCTET_STREAM = "application/octet-stream; charset=utf-8".toMediaType()
    }
}
