/*
 * Sends a batch of stored analytics events to the server in one JSON POST and keeps a retry count
 * for each item in the database. Before the request, each item that has an id either gets its
 * attempt count raised and written back, or, once it has reached the retry limit, is deleted and
 * left out of the body. The body carries the remaining items' content plus the speaker id. The
 * call returns true only when the server replies with result "ok". An HTTP failure or any other
 * result throws.
 */
package com.ef.library.audioprocessor.network

import com.ef.library.audioprocessor.SpeechScoring.Companion.ANALYTICS_MAX_RETRIES
import com.ef.library.audioprocessor.core.Log
import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.db.AnalyticsItem
import com.ef.library.audioprocessor.db.AnalyticsItemDao
import com.ef.library.audioprocessor.network.exception.OnlineScoringException

import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

internal class AnalyticsEventSender(
    private val eventItems: Array<AnalyticsItem>,
    private val dao: AnalyticsItemDao,
    private val speakerId: String,
    private val serverUrl: String,
    private val credentials: AuthenticationCredentials?,
    private val apiKey: String,
    private val client: OkHttpClient
) : Callable<Pair<Boolean, Array<AnalyticsItem>>> {

    override fun call(): Pair<Boolean, Array<AnalyticsItem>> {
        // All items go out in one request, so if it fails the whole set is treated as failed.
        // Sending is re-tried five times for every item.
        val removed = ArrayList<AnalyticsItem>()
        // Items with a null id are never counted or deleted, and they are always included in the
        // request.
        eventItems.forEach { item ->
            if (item.id != null) {
                // An item already at 5 attempts has its row deleted here and is left out of
                // this request's body.
                if (item.sendAttempts < ANALYTICS_MAX_RETRIES) {
                    item.sendAttempts++
                    Log.d("Increasing retry attempts for analytics ${item.id} -> ${item.sendAttempts}")
                    // The count is saved before the request is made, so the attempt counts even if
                    // the request later throws.
                    dao.insertSync(item)
                } else {
                    Log.d("Removing analytics ${item.id} because max retries was exceeded ${item.sendAttempts}/$ANALYTICS_MAX_RETRIES")
                    dao.deleteOneSync(item.id!!)
                    removed.add(item)
                }
            }
        }
        val body = JSONObject().apply {
            put("events", JSONArray().apply {
                // Removed items are matched by identity (===), not equality. Each remaining item's
                // content must parse as a JSON object, or the JSONObject constructor throws.
                eventItems.filter { item -> removed.none { it === item } }.forEach { put(JSONObject(it.content)) }
            })
            put("speaker_id", speakerId)
        }
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = body.toString().toRequestBody(mediaType)
        val requestBuilder = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
        // With credentials, the request carries the credentials' key and a bearer token. Without
        // credentials, only the fallback API key is sent.
        val request = if (credentials != null) {
            requestBuilder
                .header("x-api-key", credentials.apiKey)
                .header("Authorization", "Bearer ${credentials.token}")
        } else {
            requestBuilder.header("x-api-key", apiKey)
        }.build()
        // OkHttp's execute blocks the calling thread until the response arrives.
        val response = this.client.newCall(request).execute()
        if (!response.isSuccessful) {
            // For a non-2xx status, the exception carries the status code and the raw error body.
            throw OnlineScoringException(response.code, response.body?.string())
        }

        val result = response.body!!.string()
        val json = JSONObject(result)

        when (json.getString("result")) {
            "ok" -> {
                // Returns the array exactly as it was passed in.
                return Pair(true, this.eventItems)
            }
            else -> {
                throw RuntimeException("Analytics item send failed")
            }
        }
    }
}
