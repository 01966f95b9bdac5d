package com.ef.efekta.services.download.listener;

/**
 * Result of an asynchronous cache operation.
 */
public interface CacheOperationListener<T> {
    void onStart();

    void onSuccess(T value);

    void onError(String error);
}
