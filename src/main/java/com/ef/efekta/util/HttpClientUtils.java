package com.ef.efekta.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientUtils {

    private volatile static OkHttpClient sharedClient = null;

    /**
     * <p>Create, if necessary, the shared HTTP client with the given timeouts.<br>
     * Once created, the same client is returned for all later calls.
     *
     * @return {@link OkHttpClient}
     */
    public synchronized static OkHttpClient createClient(long connectTimeout, long readTimeout){
        // Only the first call's timeouts, in milliseconds, take effect. Later calls get the
        // existing client whatever timeouts they pass.
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }

        return sharedClient;
    }
}
