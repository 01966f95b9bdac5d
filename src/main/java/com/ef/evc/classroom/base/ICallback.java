/*
 * Callback receiving a response of the same type on success or failure.
 */
package com.ef.evc.classroom.base;

public interface ICallback<T> {
    void onSuccess(T response);

    void onFailure(T response);
}
