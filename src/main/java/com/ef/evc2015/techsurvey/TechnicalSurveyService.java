/*
 * Fetches the technical-survey definition for the current user and posts survey answers back. Both
 * requests go through a Retrofit WebService built for the user's etown domain, with endpoint URLs
 * taken from the user's bootstrap response. Each request runs on the io scheduler and delivers on
 * the Android main thread. The caller's callbacks are invoked from inside map, not from the
 * subscriber, whose onNext does nothing. Transport failures are handed to the inherited
 * handleServiceRequestErrorWithException along with the endpoint URL, so the same error callback
 * receives them.
 */
package com.ef.evc2015.techsurvey;

import android.content.Context;

import com.ef.evc2015.BaseWebService;
import com.ef.evc2015.blurb.CultureCodeMapper;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.retrofit.WebService;
import com.ef.evc2015.retrofit.model.response.TechSurvey;
import com.ef.evc2015.user.User;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TechnicalSurveyService extends BaseWebService {

    private String getSurveyApiUrl() {
        return User.getCurrentUser().bootstrapResponse.etownApi.getSurveyUrl;
    }

    private String getSurveyClassName() {
        return "ClassTechnicalSurvey";
    }


    private String resolveCultureCode(Context context) {
        return CultureCodeMapper.getCultureCode(context);
    }

    /**
     * Either callback may be null. A response whose errorCode equals SUCCESS_CODE goes to
     * onSuccess. Any other code is reported to onError as INNER_SERVER_ERROR, not as the server's
     * own value.
     */
    public void getTechSurvey(final SingleAction<TechSurvey> onSuccess, final SingleAction<Integer> onError, Context context) {
        // retry sits before map, so a failed request is re-subscribed up to retryTimes times
        // before any callback runs. An exception thrown by a callback inside map is not retried;
        // it goes straight to the error subscriber.
        RetrofitManager.build(User.getCurrentUser().getEtownDomain()).create(WebService.class)
                .getTechSurvey(User.getCurrentUser().getAuthenticationHeader(),
                        getSurveyApiUrl(),
                        getSurveyClassName(),
                        resolveCultureCode(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retryTimes)
                .map(new Func1<TechSurvey, Object>() {
                    @Override
                    public Object call(TechSurvey techSurvey) {
                        if (techSurvey.errorCode == SUCCESS_CODE) {
                            if (onSuccess != null) {
                                onSuccess.invoke(techSurvey);
                            }
                        } else {
                            if (onError != null) {
                                onError.invoke(INNER_SERVER_ERROR);
                            }
                        }
                        return techSurvey;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object person) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleServiceRequestErrorWithException(throwable, onError, getSurveyApiUrl());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    private String getSendSurveyApiUrl() {
        return User.getCurrentUser().bootstrapResponse.etownApi.sendSurveyUrl;
    }

    /**
     * Unlike getTechSurvey, this request has no retry. onResult receives either SUCCESS_CODE or
     * INNER_SERVER_ERROR from a response, or whatever handleServiceRequestErrorWithException
     * passes it when the request itself fails.
     */
    public void saveTechSurvey(TechSurveySaveModel model, final SingleAction<Integer> onResult) {
        RetrofitManager.build(User.getCurrentUser().getEtownDomain()).create(WebService.class)
                .saveTechSurvey(User.getCurrentUser().getAuthenticationHeader(),
                        getSendSurveyApiUrl(),
                        model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Map<String, Integer>, Object>() {
                    @Override
                    public Object call(Map<String, Integer> errorData) {
                        // errorCode is an inherited field, not a local, so when the response map
                        // is null the comparison below uses the value the field already held.
                        if (errorData != null) {
                            errorCode = errorData.get("errorCode");
                        }
                        // Any non-success value collapses to INNER_SERVER_ERROR; for example, a
                        // server code of 5 is reported as INNER_SERVER_ERROR.
                        if (errorCode != SUCCESS_CODE) {
                            errorCode = INNER_SERVER_ERROR;
                        }
                        if (onResult != null) {
                            onResult.invoke(errorCode);
                        }
                        return errorCode;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object person) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleServiceRequestErrorWithException(throwable, onResult, getSendSurveyApiUrl());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

}
