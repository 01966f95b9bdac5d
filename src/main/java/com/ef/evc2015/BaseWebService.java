/*
 * Base for web-service classes that maps a failed request to one of three codes, stores it in
 * errorCode and passes it to an optional callback. Only the exception path for HTTP errors also
 * reports to the shared network-request inspector.
 */
package com.ef.evc2015;

import com.ef.core.basecomponent.ServiceManager;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class BaseWebService {

    public static int SUCCESS_CODE = 0;
    public static int INVALID_USERNAME_PASSWORD = 1001;
    public static int INVALID_TOKEN = 403;
    public static int INNER_SERVER_ERROR = 500;

    protected int errorCode = SUCCESS_CODE;
    protected long retryTimes = ClassroomConstants.RETRY_TIMES;

    public interface SingleAction<T> {
        void invoke(T value);
    }

    public void handleServiceRequestErrorWithException(Throwable throwable, SingleAction<Integer> singleAction, String apiRoute) {
        // Preset so any non-HTTP throwable, such as an I/O error, reports INNER_SERVER_ERROR and
        // skips the inspector.
        errorCode = INNER_SERVER_ERROR;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // This local shadows the field, hence this.errorCode below; the callback, past the if
            // block, gets the field, so a 404 gives the inspector and callback 500.
            int errorCode = httpException.code();

            if (errorCode == INVALID_TOKEN) {
                this.errorCode = INVALID_TOKEN;
            } else {
                this.errorCode = INNER_SERVER_ERROR;
            }
            ServiceManager.INSTANCE.getNetworkRequestInspector().check(this.errorCode, apiRoute);
        }
        if (singleAction != null) {
            singleAction.invoke(errorCode);
        }
    }

    public void handleServiceRequestErrorWithResponse(Response response, SingleAction<Integer> singleAction) {
        if (response == null) {
            errorCode = INNER_SERVER_ERROR;
        } else {
            int statusCode = response.code();
            // 403 is tested before isSuccessful, which holds for codes 200 to 299; a 304, for
            // example, falls to INNER_SERVER_ERROR.
            if (statusCode == INVALID_TOKEN) {
                errorCode = INVALID_TOKEN;
            } else if (response.isSuccessful()) {
                errorCode = SUCCESS_CODE;
            } else {
                errorCode = INNER_SERVER_ERROR;
            }
        }

        if (singleAction != null) {
            singleAction.invoke(errorCode);
        }
    }
}
