/*
 * Sends a whole audio file to a scoring server in a single JSON POST and parses the reply. The
 * returned Single does nothing until it is subscribed. On subscription it reads the file, merges
 * the serialized ScoreRequest with the base64 audio and fixed format fields, sends the request
 * with the API key and bearer token headers, and maps the response body to a ScoreResponse.
 */
package com.ef.library.audioprocessor.network.stream

import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.api.ScoreRequest
import com.ef.library.audioprocessor.data.api.ScoreResponse
import com.ef.library.audioprocessor.network.exception.OnlineScoringException
import com.ef.library.audioprocessor.util.encodeBase64ToString
import com.squareup.moshi.Moshi
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Speech recognition for a single, complete audio file
 */
object OneShotAudioUpload {
    fun getCallable(okHttpClient: OkHttpClient,
                    audioFile: File,
                    scoreRequest: ScoreRequest,
                    authenticationCredentials: AuthenticationCredentials,
                    serverUrl: String): Single<ScoreResponse> {
        // fromCallable defers everything until subscription, and execute() blocks, so the work
        // runs on whatever scheduler the subscriber chooses.
        return Single.fromCallable {
            val bytes = audioFile.readBytes()
            val body =
                JSONObject(
                    Moshi.Builder()
                        .build().adapter(ScoreRequest::class.java).toJson(scoreRequest)
                )
            // The request JSON is rebuilt as a JSONObject so these keys can be added next to the
            // ScoreRequest fields. Sample rate and format are fixed values, and the file's
            // contents are not checked against them.
            body.put("audio", bytes.encodeBase64ToString())
            body.put("sample_rate", "16000")
            body.put("format", "pcm")

            val requestBody = body.toString().toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
            val request = Request.Builder()
                .header("x-api-key", authenticationCredentials.apiKey)
                .header("Authorization", "Bearer ${authenticationCredentials.token}")
                .url(serverUrl).post(requestBody)
                .build()
            val response = okHttpClient.newCall(request).execute()

            // A non-2xx status becomes an OnlineScoringException carrying the status code and the
            // raw error body, which the Single emits as an error.
            if (!response.isSuccessful) {
                throw OnlineScoringException(response.code, response.body?.string())
            }

            // A body that parses to null is turned into an error instead of being emitted as a
            // null value.
            Moshi.Builder()
                .build().adapter(ScoreResponse::class.java)
                .fromJson(response.body!!.string()) ?: throw RuntimeException("Invalid Speech Scoring API response")
        }
    }
}
