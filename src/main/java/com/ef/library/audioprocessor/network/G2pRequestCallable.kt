/*
 * Posts the phrases as a JSON object {"texts": [...]}, keeping their order, to serverUrl. Both the
 * API key and the bearer token from the credentials are sent. The reply is parsed with Moshi into
 * a GraphemeToPhonemeRoot. The call blocks inside call(), so the work runs on whichever scheduler
 * subscribes to the Single that OfflineScorer builds.
 */
package com.ef.library.audioprocessor.network

import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.g2p.GraphemeToPhonemeRoot
import com.ef.library.audioprocessor.network.exception.OnlineScoringException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

internal class G2pRequestCallable(
    private val phrases: Array<String>,
    private val credentials: AuthenticationCredentials,
    private val serverUrl: String,
    private val client: OkHttpClient
) : Callable<GraphemeToPhonemeRoot> {

    override fun call(): GraphemeToPhonemeRoot {
        val req = JSONObject().apply {
            put("texts", JSONArray().apply {
                phrases.forEach { put(it) }
            })
        }
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = req.toString().toRequestBody(mediaType)
        val request = Request.Builder()
            .header("x-api-key", credentials.apiKey)
            .header("Authorization", "Bearer ${credentials.token}")
            .url(serverUrl)
            .post(requestBody)
            .build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            // For a non-success status, the exception carries the status code and the error body.
            throw OnlineScoringException(response.code, response.body?.string())
        }

        val json = response.body!!.string()
        // A new Moshi instance and adapter are built on every call.
        val moshi = Moshi.Builder().build()
        val dataReader: JsonAdapter<GraphemeToPhonemeRoot> = moshi.adapter(GraphemeToPhonemeRoot::class.java)
        // Moshi returns null when the body is the JSON literal null, and throws on malformed JSON.
        // Both cases end in an exception here.
        val resp: GraphemeToPhonemeRoot? = dataReader.fromJson(json)

        return if (resp != null)
            resp
        else
            throw RuntimeException("Invalid Speech Scoring API response (g2p)")
    }
}
