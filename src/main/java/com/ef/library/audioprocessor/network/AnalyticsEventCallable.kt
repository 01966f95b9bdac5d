/*
 * Wraps an AnalyticsEventSender in a lazy RxJava Single. No request is sent and no database row
 * changes until the Single is subscribed. Each new subscription calls the same sender again, which
 * raises the stored attempt counts again.
 */
package com.ef.library.audioprocessor.network

import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.db.AnalyticsItem
import com.ef.library.audioprocessor.db.AnalyticsItemDao

import io.reactivex.Single

import okhttp3.OkHttpClient

internal object AnalyticsEventCallable {

    fun getCallable(
        analyticsItemDao: AnalyticsItemDao,
        okHttpClient: OkHttpClient,
        authenticationCredentials: AuthenticationCredentials?,
        serverUrl: String,
        analyticsXapiKey: String,
        eventItems: Array<AnalyticsItem>,
        deviceSpeakerId: String
    ): Single<Pair<Boolean, Array<AnalyticsItem>>> {
        // The sender's constructor takes these arguments in a different order from this method's
        // parameters.
        return Single.fromCallable(
                AnalyticsEventSender(
                        eventItems, analyticsItemDao, deviceSpeakerId,
                        serverUrl, authenticationCredentials, analyticsXapiKey,
                        okHttpClient))
    }
}
