/*
 * Extends BaseResult with a typed payload; createResult builds the successful case, while the
 * constructors leave data null for the caller to set.
 */
package com.ef.engage.domainlayer.execution.services.results;

import com.ef.core.datalayer.exception.ErrorObject;

/**
 * A {@link BaseResult} that carries the data loaded.
 */
public class DataLoadedResult<T> extends BaseResult {
    private T data;

    public DataLoadedResult(boolean successful) {
        super(successful);
    }

    public DataLoadedResult(boolean successful, ErrorObject errorInfo) {
        super(successful, errorInfo);
    }

    /**
     * A successful result holding the given data.
     */
    public static <T> DataLoadedResult<T> createResult(T data) {
        // Always marked successful with no error, so getErrorCode() is 0, and data is null if null
        // was passed.
        DataLoadedResult<T> result = new DataLoadedResult<>(true);
        result.setData(data);
        return result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
