package com.ef.android.asr;

/**
 * Receives the outcome of a TaskProcessor run.
 */
public interface TaskListener<ResultT> {

    void onResult(ResultT result);

    void onError(String message);
}
