/*
 * Builds Retrofit instances with Gson conversion and RxJava call adapters on OkHttp clients cached
 * per timeout value, so every build with the same timeout shares one client. Each client adds the
 * customHttpHeaders entries to every request. After the response arrives, it passes the status
 * code and URL path to ServiceManager.networkRequestInspector.
 */
package com.ef.core.basecomponent.utils

import android.util.ArrayMap
import com.ef.core.basecomponent.ServiceManager
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    const val DEFAULT_TIMEOUT_SECONDS = 30

    /**
     * Keyed by timeout in seconds; entries are never removed.
     */
    private val clientCache = ArrayMap<Int, OkHttpClient>()

    private fun generateCustomHeaderInterceptor(): Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val req = chain.request()
            val builder = req.newBuilder()
            customHttpHeaders.forEach { (headerName, headerVal) ->
                builder.addHeader(headerName, headerVal)
            }
            // Method and body are copied unchanged and only headers are added; the inspector sees
            // every response, error codes included.
            val finalReq = builder.method(req.method, req.body).build()
            val response = chain.proceed(finalReq)
            ServiceManager.networkRequestInspector
                .check(response.code, finalReq.url.toUrl().path)
            return response
        }
    }

    @JvmStatic
    @JvmOverloads
    fun build(baseUrl: String, timeout: Int = DEFAULT_TIMEOUT_SECONDS): Retrofit {
        val client: OkHttpClient = getOkHttpClient(timeout)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
    }

    fun getOkHttpClient(timeout: Int) : OkHttpClient {
        val cachedClient = if (clientCache.containsKey(timeout)) {
            clientCache[timeout]?.also {
                println(">>> OKHttp client cache hit with timeout : $timeout")
            }
        } else {
            null
        }

        if (cachedClient != null) return cachedClient

        // The logging interceptor is set to Level.NONE and logs nothing. The timeout applies to
        // both read and connect, e.g. 30 gives 30 seconds each.
        val newClient = HttpLoggingInterceptor()
            .apply { level = HttpLoggingInterceptor.Level.NONE }
            .let {
                OkHttpClient.Builder()
                    .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                    .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                    .addInterceptor(it)
                    .addInterceptor(generateCustomHeaderInterceptor())
                    .build()
            }
        clientCache[timeout] = newClient
        return newClient
    }

}
