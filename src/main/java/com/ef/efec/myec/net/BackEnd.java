/*
 * Sends the app's JSON service calls through a Retrofit WebService and delivers each parsed reply
 * to a caller's ResponseCallback, from one process-wide instance. A public request method reads
 * its action name from UserSessionDataStudentContext at call time and builds a request body. It
 * then gets an Observable from webService and subscribes through track, which runs the call on the
 * io scheduler, delivers on the Android main thread and keeps the Disposable in a shared
 * CompositeDisposable. A reply passes through a typed handle method into dispatchResponse, which
 * picks onSucceed or onError from the reply header and then reports the error code to the network
 * request inspector; a failed stream calls onNetworkError with 500. getInstance builds the
 * Retrofit service and OkHttp client once a host is set, and reset drops both after cancelling
 * pending requests.
 */
package com.ef.efec.myec.net;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.basecomponent.utils.RetrofitBuilder;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.model.BaseRequestBody;
import com.ef.efec.myec.net.model.BookMarkRequestBody;
import com.ef.efec.myec.net.model.BookingGrabSeatRequestBody;
import com.ef.efec.myec.net.model.BookingRecommendationRequestBody;
import com.ef.efec.myec.net.model.BookingRescheduleActionRequestBody;
import com.ef.efec.myec.net.model.BookingRescheduleInfoRequestBody;
import com.ef.efec.myec.net.model.BookingSuspendedSeatsRequestBody;
import com.ef.efec.myec.net.model.ClassBookingQueryBody;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.InvitationRequestBody;
import com.ef.efec.myec.net.model.LoadFilterSettingsRequestBody;
import com.ef.efec.myec.net.model.QrCodeRequestBody;
import com.ef.efec.myec.net.model.QueryPulledNotificationBody;
import com.ef.efec.myec.net.model.QueryPushNotificationBody;
import com.ef.efec.myec.net.model.ReadNotificationBody;
import com.ef.efec.myec.net.model.RequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.AddBookmarkResponseBean;
import com.ef.efec.myec.servicebean.BaseBean;
import com.ef.efec.myec.servicebean.BaseResponseHeader;
import com.ef.efec.myec.servicebean.BookingBookClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingCancelClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingCancelClassResponseBean;
import com.ef.efec.myec.servicebean.BookingCancelReminderResponseBean;
import com.ef.efec.myec.servicebean.BookingCheckInClassResponseBean;
import com.ef.efec.myec.servicebean.BookingFilterSettingsQueryTeacherResponseBean;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingGetPLTopicsResponseBean;
import com.ef.efec.myec.servicebean.BookingGrabSeatResponseBean;
import com.ef.efec.myec.servicebean.BookingHistoryFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingInviteFriendResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadRecommendationResponseBean;
import com.ef.efec.myec.servicebean.BookingMyBookingListResponseBean;
import com.ef.efec.myec.servicebean.BookingSTLoadRescheduleInfoResponseBean;
import com.ef.efec.myec.servicebean.BookingSTLoadSuspendedSeatsResponseBean;
import com.ef.efec.myec.servicebean.BookingSTRescheduleResponseBean;
import com.ef.efec.myec.servicebean.BookingSetReminderResponseBean;
import com.ef.efec.myec.servicebean.BookingStandbyClassResponseBean;
import com.ef.efec.myec.servicebean.BookingTentativelyBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean;
import com.ef.efec.myec.servicebean.BookingWaitClassResponseBean;
import com.ef.efec.myec.servicebean.BookmarkListResponseBean;
import com.ef.efec.myec.servicebean.HomeLoadAppHomeResponseBean;
import com.ef.efec.myec.servicebean.HomeLoadCheckInClassListResponseBean;
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean;
import com.ef.efec.myec.servicebean.PushLoadNotificationDetailResponseBean;
import com.ef.efec.myec.servicebean.RemoveBookmarkResponseBean;
import com.ef.efec.myec.servicebean.SettingsLoadEliteCardResponseBean;
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean;
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean;
import com.ef.efec.myec.servicebean.UpcomingLessonResponse;
import com.ef.efec.myec.utils.LogCat;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The request methods call webService directly, so SERVER_URL_DOMAIN_NAME must be set and
 * getInstance called before any of them; while webService is still null they throw
 * NullPointerException on the caller's thread.
 */
public class BackEnd {

    private static final String TAG = "BackEnd";
    /**
     * Prefix joined to an action name to form a full service path; the Retrofit calls below
     * receive the bare action name, and dispatchResponse adds this prefix when it reports to the
     * inspector.
     */
    private static final String API_URL_PREFIX = "/services/api/ecmobile/service/";
    /**
     * Shared by track, which adds each subscription, and cancelPendingRequests, which clears them;
     * clear disposes the contents but leaves the container usable for later requests, unlike
     * dispose.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Base URL for Retrofit and the value getHost returns; while it is null getInstance skips
     * initService. Retrofit.Builder.baseUrl rejects a URL whose path does not end in '/', so a
     * host with a path needs the trailing slash.
     */
    public volatile String SERVER_URL_DOMAIN_NAME;

    /**
     * Null until initService runs and again after reset; volatile so a service built on one thread
     * is seen by callers on others.
     */
    private volatile WebService webService;
    /**
     * These path fields join API_URL_PREFIX with the action names that
     * UserSessionDataStudentContext holds when the single instance is constructed; a null action
     * at that moment becomes the text "null" in the string. The request methods read the action
     * from the context at call time instead, and only a few of them rewrite their field.
     */
    private final String loginPath = API_URL_PREFIX + "login";
    private String logoutPath = API_URL_PREFIX + "logout";
    private String bookingClassListPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingClassList;
    private String bookingFilterSettingsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingFilterSettings;
    private String bookingHistoryFilterSettingsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingHistoryFilterSettings;
    private String bookingFilterQueryTeacherPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingFilterQueryTeacher;
    private String bookingClassDetailPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingClassDetail;
    private String bookingBookClassPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingBookClass;
    private String bookingListClassListPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingListClassList;
    private String bookingCancelClassPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingCancelClass;
    private String bookingStandbyClassPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingStandbyClass;
    private String bookingWaitClassPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingWaitClass;
    private String bookingTentativelyBookClassPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingTentativelyBookClass;
    private String bookingInviteFriendPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingInviteFriend;
    private String bookingEditFriendPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingEditFriend;
    private String bookingDeleteFriendPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingDeleteFriend;
    private String bookingCheckInClassPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingCheckInClass;
    private String bookingViewClassTokenPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingViewClassToken;
    private String bookingGrabSeatPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingGrabSeat;
    private String bookingLoadReschedulingInfoPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingLoadReschedulingInfo;
    private String bookingLoadSuspendedSeatsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingLoadSuspendedSeats;
    private String bookingReschedulePath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingReschedule;
    private String bookingClassListOnlinePath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingClassListOnline;
    private String bookingClassDetailOnlinePath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingClassDetailOnline;
    private String bookingBookClassOnlinePath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingBookClassOnline;
    private String bookingCancelClassOnlinePath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingCancelClassOnline;
    private String bookingGetPLTopicsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingGetPLTopics;
    private String bookingSetReminderPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingSetReminder;
    private String bookingCancelReminderPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingCancelReminder;
    private String bookingLoadRecommendationPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingLoadRecommendation;
    private String homeRegisterNotificationPushPath = API_URL_PREFIX + UserSessionDataStudentContext.actionHomeRegisterForNotificationPush;
    private String homeLoadNotificationMessagePath = API_URL_PREFIX + UserSessionDataStudentContext.actionHomeLoadNotificationMessage;
    private String homeReadNotificationMessagePath = API_URL_PREFIX + UserSessionDataStudentContext.actionHomeReadNotificationMessage;
    private String homeLoadAppHomePath = API_URL_PREFIX + UserSessionDataStudentContext.actionHomeLoadAppHome;
    private String homeLoadCheckInClassListPath = API_URL_PREFIX + UserSessionDataStudentContext.actionHomeLoadCheckInClassList;
    private String homeLoadRecommendedClassListPath = API_URL_PREFIX + UserSessionDataStudentContext.actionHomeLoadRecommendedClassList;
    private String settingsGetAvatarPath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsGetAvatar;
    private String settingsUploadAvatarPath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsUploadAvatar;
    private String settingsLoadMySettingsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsLoadMySettings;
    private String settingsLoadNotificationMessagePath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsLoadNotificationMessage;
    private String settingsReadNotificationMessagePath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsReadNotificationMessage;
    private String settingsContactUsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsContactUs;
    private String settingsLoadEliteCardPath = API_URL_PREFIX + UserSessionDataStudentContext.actionSettingsLoadEliteCard;
    /**
     * Placeholder value; getLegalPageUrl rebuilds this from the current context and swaps in the
     * web language code on every call.
     */
    private String legalPageFullUrl = UserSessionDataStudentContext.actionSettingsLegal + Constants.URL_ACTION_KEY_SETTINGS_LEGAL_URL_GET_PARAMS;
    /**
     * Placeholder value; myPageUrl rebuilds this on every call in the same way and then appends a
     * style parameter.
     */
    private String myPageFullUrl = UserSessionDataStudentContext.actionMyPageUrl + Constants.URL_ACTION_KEY_MY_PAGE_URL_GET_PARAMS;
    /**
     * Rewritten by mainRemindOverall whenever the context holds a non-null action.
     */
    private String remindOverallPath = API_URL_PREFIX + UserSessionDataStudentContext.actionMainRemindOverall;

    private final String studentContextPath = API_URL_PREFIX + "studentcontext";
    private String loginLoadResourceMapPath = API_URL_PREFIX + UserSessionDataStudentContext.actionLoginLoadResourceMapFilterByKeys;
    private String pushLoadNotificationDetailPath = API_URL_PREFIX + UserSessionDataStudentContext.actionPushLoadNotificationDetail;
    private String loadNotificationProfilePath = API_URL_PREFIX + UserSessionDataStudentContext.actionLoadNotificationProfile;
    private String saveNotificationSwitcherPath = API_URL_PREFIX + UserSessionDataStudentContext.actionSaveNotificationSwitcher;
    private String loadSystemMessagePath = API_URL_PREFIX + UserSessionDataStudentContext.actionLoadSystemMessage;
    private String bookmarkListPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookmarkList;
    private String addBookmarkPath = API_URL_PREFIX + UserSessionDataStudentContext.actionAddBookmark;
    private String removeBookmarkPath = API_URL_PREFIX + UserSessionDataStudentContext.actionRemoveBookmark;
    private String removeAllBookmarksPath = API_URL_PREFIX + UserSessionDataStudentContext.actionRemoveAllBookmarks;

    private final int listPageSize = 20;
    private final int shortPageSize = 15;

    private final int maxConcurrency = 4;

    private final int refreshIntervalSeconds = 1 * 60;

    /**
     * Kept next to webService so cancelPendingRequests can reach its dispatcher; set by
     * initService, nulled by reset.
     */
    private OkHttpClient httpClient;

    /**
     * 获取后端代理对象
     */
    public static BackEnd getInstance() {
        // BackEndHolder creates the instance on first access, so this line also triggers
        // construction of the path fields above.
        BackEnd backEnd = BackEndHolder.instance;
        // With no host yet the instance comes back without a service; initService builds nothing
        // when webService already exists, so calling getInstance on each request costs one null
        // check. After reset, the next call with a new host builds a fresh service.
        String host = backEnd.getHost();
        if (host != null) {
            backEnd.initService();
        }
        return backEnd;
    }

    /**
     * Returns null before the first successful getInstance with a host, and again after reset.
     */
    public WebService getWebService() {
        return webService;
    }

    /**
     * Synchronized on the single instance, so concurrent cancel calls run one after another; the
     * work itself is done in cancelPendingRequests, which reset also uses.
     */
    public synchronized void cancelAllRequests(boolean mayInterruptIfRunning) {
        KotlinUtils.printCallerContextInfo(() -> ">>> http client cancelAllRequests", 5);
        LogCat.w(TAG, "Trying to cancel requests");
        cancelPendingRequests();
    }

    private void cancelPendingRequests() {
        // Disposing each tracked subscription stops both its success and its error consumer from
        // running later; doFinally also fires on dispose and deletes from the container while it
        // is being cleared, which CompositeDisposable handles under its own lock.
        disposables.clear();
        // A cancelled read of notification messages never calls back, so it is no longer in
        // progress.
        NotificationWebServiceKt.setReadingMsg(false);
        // The client is absent before initService and after reset. dispatcher().cancelAll cancels
        // every queued and running OkHttp call of this client, including calls made through
        // getWebService without track.
        if (null != httpClient) {
            httpClient.dispatcher().cancelAll();
        }
    }

    /**
     * Order matters: the host and service are cleared first so no new request can start,
     * cancelPendingRequests still needs httpClient to reach the dispatcher, and only then is the
     * client dropped.
     */
    public void reset() {
        SERVER_URL_DOMAIN_NAME = null;
        webService = null;
        cancelPendingRequests();
        httpClient = null;
    }

    private <T extends BaseBean> void subscribeRequest(
            Observable<T> observable,
            Consumer<T> consumer,
            Consumer<Throwable> throwable) {
        // Prints the stack trace before passing the error on, so callers whose error lambda only
        // calls onNetworkError still get the trace logged. The BaseBean bound matches
        // dispatchResponse, which reads the header from every bean.
        track(observable, consumer, e -> {
            e.printStackTrace();
            throwable.accept(e);
        });
    }

    /**
     * Subscribes on the io scheduler with both consumers on the main thread, and keeps the
     * subscription in disposables until it ends, when it is taken out again.
     */
    private <T> void track(Observable<T> observable, Consumer<? super T> consumer, Consumer<? super Throwable> onError) {
        // doFinally needs the Disposable that subscribe returns only afterwards, and it may run on
        // another thread, so the value is handed over through an AtomicReference.
        final AtomicReference<Disposable> ref = new AtomicReference<>();
        // subscribeOn puts the network call and Gson parsing on the io scheduler; observeOn runs
        // both consumers on the main thread, so callbacks may update views directly.
        Disposable d = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // When the stream ends before ref.set has run, self is still null and nothing
                    // is removed here; the check after disposables.add covers that case.
                    Disposable self = ref.get();
                    if (self != null) {
                        disposables.delete(self);
                    }
                })
                .subscribe(consumer, onError);
        // Set before add so a doFinally that runs after this point removes the right entry.
        ref.set(d);
        disposables.add(d);
        // After a terminal event the observer returned by subscribe reports itself disposed. If
        // the stream already finished on the io thread before it was added, this removes it so the
        // container does not keep finished subscriptions.
        if (d.isDisposed()) {
            disposables.delete(d);
        }
    }

    /**
     * Private so that only BackEndHolder creates an instance.
     */
    private BackEnd() {
    }

    /**
     * 初始化服务
     */
    private void initService() {
        // Guarded so repeated getInstance calls reuse one client and one service; the method
        // itself is not synchronized, so the guard relies on webService being volatile.
        if (webService == null) {
            // The client is kept in httpClient so cancelPendingRequests can cancel calls on its
            // dispatcher.
            httpClient = RetrofitBuilder.INSTANCE.getOkHttpClient(30);
            // getInstance only calls this with a non-null host, which baseUrl requires.
            // RxJava2CallAdapterFactory lets WebService methods return Observable, and the Gson
            // converter turns each JSON reply into the declared bean type.
            webService = new Retrofit.Builder()
                    .baseUrl(SERVER_URL_DOMAIN_NAME)
                    .client(httpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build()
                    .create(WebService.class);
        }
    }

    //后端请求的预约操作的handle
    private void handleBookClassResponse(
            ResponseCallback<BookingBookClassResponseBean> responseCallback,
            String path,
            BookingBookClassResponseBean bean) throws Exception {
        // Each handleXxx method only fixes the bean type and forwards to dispatchResponse with the
        // bare action path; the throws Exception clause lets it be called from an RxJava Consumer
        // lambda, whose accept may throw.
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleCancelClassResponse(
            ResponseCallback<BookingCancelClassResponseBean> responseCallback,
            String path,
            BookingCancelClassResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleStandbyClassResponse(
            ResponseCallback<BookingStandbyClassResponseBean> responseCallback,
            String path,
            BookingStandbyClassResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleWaitClassResponse(
            ResponseCallback<BookingWaitClassResponseBean> responseCallback,
            String path,
            BookingWaitClassResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handlePushDetailResponse(
            ResponseCallback<PushLoadNotificationDetailResponseBean> responseCallback,
            String path,
            PushLoadNotificationDetailResponseBean bean) throws Exception {
        // Also reached from pushLoadNotificationDetail; the path passed here is the action read
        // when that request was sent, not the current one.
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleTentativelyBookResponse(
            ResponseCallback<BookingTentativelyBookClassResponseBean> responseCallback,
            String path,
            BookingTentativelyBookClassResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }
    private void handleCheckInClassResponse(
            ResponseCallback<BookingCheckInClassResponseBean> responseCallback,
            String path,
            BookingCheckInClassResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }
    private void handleViewClassTokenResponse(
            ResponseCallback<BookingViewClassTokenResponseBean> responseCallback,
            String path,
            BookingViewClassTokenResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }
    private void handleGrabSeatResponse(
            ResponseCallback<BookingGrabSeatResponseBean> responseCallback,
            String path,
            BookingGrabSeatResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }
    private void handleTopicsResponse(
            ResponseCallback<BookingGetPLTopicsResponseBean> responseCallback,
            String path,
            BookingGetPLTopicsResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }
    private void handleSetReminderResponse(
            ResponseCallback<BookingSetReminderResponseBean> responseCallback,
            String path,
            BookingSetReminderResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }
    private void handleCancelReminderResponse(
            ResponseCallback<BookingCancelReminderResponseBean> responseCallback,
            String path,
            BookingCancelReminderResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }

    private void handleRecommendationResponse(
            ResponseCallback<BookingLoadRecommendationResponseBean> responseCallback,
            String path,
            BookingLoadRecommendationResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }

    private void handleCancelClassOnlineResponse(
            ResponseCallback<BookingCancelClassOnlineResponseBean> responseCallback,
            String path,
            BookingCancelClassOnlineResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }


    private void handleHistoryFilterSettingsResponse(
            ResponseCallback<BookingHistoryFilterSettingsResponseBean> responseCallback,
            String path,
            BookingHistoryFilterSettingsResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }

    private void handleNotificationMessageResponse(
            ResponseCallback<SettingsLoadNotificationMessageResponseBean> responseCallback,
            String path,
            SettingsLoadNotificationMessageResponseBean bean) throws Exception {
        dispatchResponse(bean,responseCallback,path);
    }

    public void loadMyBookingCardLoadClassList(List<String> classIds, boolean hasLoadMore, ResponseCallback<BookingMyBookingListResponseBean> responseCallback) {
        // A null action means no request is sent and no callback runs at all, so the caller gets
        // no signal.
        String path = UserSessionDataStudentContext.actionBookingListClassList;
        if (path != null) {
            // The body is built from the id list and the load-more flag by
            // ClassBookingQueryBody.createRequest; the reply type covers the user's own booking
            // list.
            Observable<BookingMyBookingListResponseBean> observable = webService.queryBookingClasses(path, ClassBookingQueryBody.Companion.createRequest(classIds, hasLoadMore));
            subscribeRequest(observable,
                    bean -> handleMyBookingListResponse(responseCallback, path, bean),
                    e -> {
                        // This request tolerates a null callback: success goes to
                        // dispatchResponse, which returns early on null, and this check covers
                        // failures. The code 500 is passed for every failure of the stream,
                        // whatever its cause, so the Throwable is the only way to tell a timeout
                        // from an HTTP or parse error.
                        if (responseCallback != null) {
                            responseCallback.onNetworkError(500, e);
                        }
                        e.printStackTrace();
                    });
        }
    }

    public void myBookingCardLoadClassList(String classId, boolean hasLoadMore, ResponseCallback<BookingMyBookingListResponseBean> responseCallback) {
        // Wraps the single id in a fixed-size list of one; a null classId becomes a list holding
        // one null.
        loadMyBookingCardLoadClassList(Arrays.asList(classId), hasLoadMore, responseCallback);
    }

    /**
     * 后台请求支持筛选条件
     *
     * @param listType
     * @param responseCallback
     */
    public void myBookingCardLoadFilterSettings(final int listType, ResponseCallback<BookingFilterSettingsResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingFilterSettings;
        if (path != null) {
            // listType is forwarded into the body unchanged. Because the path equals
            // actionBookingFilterSettings, dispatchResponse clears the application's
            // language-changing flag when this reply is OK.
            Observable<BookingFilterSettingsResponseBean> observable = webService.queryBookingFilterSettings(path, LoadFilterSettingsRequestBody.Companion.createRequest(listType));
            subscribeRequest(observable,
                    bean -> handleFilterSettingsResponse(responseCallback, path, bean),
                    e -> {
                        if (responseCallback != null) {
                            responseCallback.onNetworkError(500, e);
                        }
                        e.printStackTrace();
                    });
        }
    }

    /**
     * 后台请求暂定预约
     *
     * @param responseCallback
     * @param ecRequest
     */
    public void bookingTentativelyBookClass(ResponseCallback<BookingTentativelyBookClassResponseBean> responseCallback, ECRequest ecRequest) {
        // No null check on the action here; the value is passed to Retrofit as it stands. The
        // error lambda calls the callback without a check, so a null callback throws inside the
        // error consumer when the request fails.
        String path = UserSessionDataStudentContext.actionBookingTentativelyBookClass;
        Observable<BookingTentativelyBookClassResponseBean> observable = webService.bookingTentativelyBookClass(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleTentativelyBookResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    //获取QR CODE通过接口
    public void bookingCheckInClass(ResponseCallback<BookingCheckInClassResponseBean> responseCallback, ECRequest ecRequest) {
        // The caller builds the whole ECRequest; this method only picks the check-in action and
        // routes the reply through handleCheckInClassResponse.
        String path = UserSessionDataStudentContext.actionBookingCheckInClass;
        Observable<BookingCheckInClassResponseBean> observable = webService.bookingCheckInClass(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleCheckInClassResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    //Get Viewing Token
    public void bookingViewClassToken(ResponseCallback<BookingViewClassTokenResponseBean> responseCallback, ECRequest ecRequest) {
        // Same shape as the check-in request: the caller supplies the ECRequest, and the reply
        // goes through handleViewClassTokenResponse to the callback on the main thread.
        String path = UserSessionDataStudentContext.actionBookingViewClassToken;
        Observable<BookingViewClassTokenResponseBean> observable = webService.bookingViewClassToken(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleViewClassTokenResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求预约通过课程ID
     *
     * @param responseCallback
     */
    public void bookingBookClass(ResponseCallback<BookingBookClassResponseBean> responseCallback, ECRequest ecRequest) {
        // The path is read once into a local so the handle lambda reports the same action this
        // request was sent to, even if the context changes before the reply arrives.
        String path = UserSessionDataStudentContext.actionBookingBookClass;
        Observable<BookingBookClassResponseBean> observable = webService.bookingBookClass(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleBookClassResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求在线课程预约
     *
     * @param responseCallback
     */
    public void bookingBookClassOnline(ResponseCallback<BookingBookClassOnlineResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingBookClassOnline;
        // The online booking uses its own action and reply bean; dispatch is otherwise the same as
        // bookingBookClass.
        Observable<BookingBookClassOnlineResponseBean> observable = webService.bookingBookClassOnline(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleBookClassOnlineResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求取消预约
     *
     * @param responseCallback
     */
    public void bookingCancelClass(ResponseCallback<BookingCancelClassResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingCancelClass;
        // Cancels through the offline cancel action; bookingCancelClassOnline is the online
        // counterpart with its own bean type.
        Observable<BookingCancelClassResponseBean> observable = webService.bookingCancelClass(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleCancelClassResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求取消在线课程预约
     *
     * @param responseCallback
     */
    public void bookingCancelClassOnline(ResponseCallback<BookingCancelClassOnlineResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingCancelClassOnline;
        // Success goes through handleCancelClassOnlineResponse; a failure reports 500 together
        // with the Throwable.
        Observable<BookingCancelClassOnlineResponseBean> observable = webService.bookingCancelClassOnline(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleCancelClassOnlineResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求支持筛选条件
     *
     * @param ecRequest
     * @param responseCallback
     */
    public void bookingLoadFilterSettings(ECRequest ecRequest, ResponseCallback<BookingFilterSettingsResponseBean> responseCallback) {
        // Unlike the other filter request, the null check reads the context field directly, and
        // the full-path field is refreshed from the current action before the call.
        if (UserSessionDataStudentContext.actionBookingFilterSettings != null) {
            bookingFilterSettingsPath = API_URL_PREFIX + UserSessionDataStudentContext.actionBookingFilterSettings;
            String path = UserSessionDataStudentContext.actionBookingFilterSettings;
            Observable<BookingFilterSettingsResponseBean> observable = webService.bookingLoadFilterSettings(path, ecRequest);
            // Subscribed through track rather than subscribeRequest, so the stack trace is printed
            // only by this error lambda. A matching path in dispatchResponse still clears the
            // language-changing flag.
            track(observable, bean -> handleLoadFilterSettingsResponse(responseCallback, path, bean),
                    e -> {
                        responseCallback.onNetworkError(500, e);
                        e.printStackTrace();
                    });
        }
    }

    public void bookingHistoryLoadFilterSettings(ECRequest ecRequest, ResponseCallback<BookingHistoryFilterSettingsResponseBean> responseCallback) {
        // The history filter has its own action and bean; with a null action the request is
        // skipped without a callback.
        String path = UserSessionDataStudentContext.actionBookingHistoryFilterSettings;
        if (path != null) {
            Observable<BookingHistoryFilterSettingsResponseBean> observable = webService.bookingHistoryLoadFilterSettings(path, ecRequest);
            // Uses track directly, so this lambda is what prints the stack trace.
            track(observable, bean -> handleHistoryFilterSettingsResponse(responseCallback, path, bean),
                    e -> {
                        responseCallback.onNetworkError(500, e);
                        e.printStackTrace();
                    });
        }
    }

    /**
     * Query basic teacher info which is used to retrieve the class list for limited teacher's classes
     *
     * @param responseCallback
     */
    public void bookingFilterQueryTeacher(ECRequest ecRequest, ResponseCallback<BookingFilterSettingsQueryTeacherResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingFilterQueryTeacher;
        if (path != null) {
            // The context action only decides whether to send: the request, the stored path field
            // and the path given to dispatchResponse all use the literal teacher-load path,
            // whatever the context action holds.
            bookingFilterQueryTeacherPath = API_URL_PREFIX + "book/online/loadteacher";
            Observable<BookingFilterSettingsQueryTeacherResponseBean> observable = webService.bookingFilterQueryTeacher("book/online/loadteacher", ecRequest);
            // The inspector therefore receives API_URL_PREFIX plus the literal path, not the
            // context action.
            track(observable, bean -> handleQueryTeacherResponse(responseCallback, "book/online/loadteacher", bean),
                    e -> {
                        responseCallback.onNetworkError(500, e);
                        e.printStackTrace();
                    });
        }
    }

    //后台请求获取TPL课程课题
    public void bookingGetPLTopics(ECRequest ecRequest, ResponseCallback<BookingGetPLTopicsResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingGetPLTopics;
        if (path != null) {
            // Refreshes the stored full path from the current action before sending.
            bookingGetPLTopicsPath = API_URL_PREFIX + path;
            Observable<BookingGetPLTopicsResponseBean> observable = webService.bookingGetPLTopics(path, ecRequest);
            subscribeRequest(observable,
                    bean -> handleTopicsResponse(responseCallback, path, bean),
                    e -> {
                        responseCallback.onNetworkError(500, e);
                        e.printStackTrace();
                    });
        }
    }

    public void bookingGrabSeat(String classId, long seatId, ResponseCallback<BookingGrabSeatResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingGrabSeat;
        if (path != null) {
            // The seat id is a long and the class id a string; both go into the body unchanged
            // through BookingGrabSeatRequestBody.createRequest.
            Observable<BookingGrabSeatResponseBean> observable = webService.loadBookingGrabbedSeat(path, BookingGrabSeatRequestBody.Companion.createRequest(classId, seatId));
            subscribeRequest(observable,
                    bean -> handleGrabSeatResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }
    /**
     * 后台请求等待
     *
     * @param responseCallback
     */
    public void bookingWaitClass(ResponseCallback<BookingWaitClassResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingWaitClass;
        // No null-action guard, so this request is sent even when the context holds no wait-list
        // action.
        Observable<BookingWaitClassResponseBean> observable = webService.bookingWaitClass(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleWaitClassResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }


    /**
     * 后台请求standby
     *
     * @param responseCallback
     */
    public void bookingStandbyClass(ResponseCallback<BookingStandbyClassResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingStandbyClass;
        // Same pattern as bookingWaitClass with the standby action and bean.
        Observable<BookingStandbyClassResponseBean> observable = webService.bookingStandbyClass(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleStandbyClassResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    public void bookingSetReminder(ResponseCallback<BookingSetReminderResponseBean> responseCallback, ECRequest ecRequest) {
        // The reminder request carries the caller's ECRequest and uses the same 500 failure code
        // as the other booking calls.
        String path = UserSessionDataStudentContext.actionBookingSetReminder;
        Observable<BookingSetReminderResponseBean> observable = webService.bookingSetReminder(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleSetReminderResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    public void bookingCancelReminder(ResponseCallback<BookingCancelReminderResponseBean> responseCallback, ECRequest ecRequest) {
        // Counterpart of bookingSetReminder; each has its own action name and bean type.
        String path = UserSessionDataStudentContext.actionBookingCancelReminder;
        Observable<BookingCancelReminderResponseBean> observable = webService.bookingCancelReminder(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleCancelReminderResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求Invite Friend
     *
     * @param friendId
     * @param friendName
     * @param email
     * @param responseCallback
     */
    public void bookingInviteFriend(String friendId, String friendName, String email, ResponseCallback<BookingInviteFriendResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingInviteFriend;
        if (path != null) {
            // friendId is trimmed and parsed on the caller's thread before any request exists, so
            // " 42 " becomes 42, while an empty or non-numeric id throws NumberFormatException and
            // a null id throws NullPointerException, with no callback in either case.
            Observable<BookingInviteFriendResponseBean> observable = webService.inviteBookingFriend(path, InvitationRequestBody.Companion.createRequest(Long.parseLong(friendId.trim()), friendName, email));
            subscribeRequest(observable,
                    bean -> handleInviteFriendResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    //后台请求推荐
    public void bookingLoadRecommendation(String data, ResponseCallback<BookingLoadRecommendationResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingLoadRecommendation;
        if (path != null) {
            // data is trimmed before it goes into the body, so a null value throws
            // NullPointerException on the caller's thread.
            Observable<BookingLoadRecommendationResponseBean> observable = webService.loadBookingRecommendation(path, BookingRecommendationRequestBody.Companion.createRequest(data.trim()));
            subscribeRequest(observable,
                    bean -> handleRecommendationResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    //后台请求RescheduleInfo
    public void bookingLoadReschedulingInfo(long originalLessonId, long newLessonId, long studentId, ResponseCallback<BookingSTLoadRescheduleInfoResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingLoadReschedulingInfo;
        if (path != null) {
            // The three ids go into the body unchanged; nothing here checks that they are positive
            // or distinct.
            Observable<BookingSTLoadRescheduleInfoResponseBean> observable = webService.loadBookingReschedulingInfo(path, BookingRescheduleInfoRequestBody.Companion.createRequest(originalLessonId, newLessonId, studentId));
            subscribeRequest(observable,
                    bean -> handleRescheduleInfoResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    //后台请求suspendedSeats
    public void bookingLoadSuspendedSeats(long lessonId, ResponseCallback<BookingSTLoadSuspendedSeatsResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingLoadSuspendedSeats;
        if (path != null) {
            // Only the lesson id is sent; the reply lists that lesson's suspended seats.
            Observable<BookingSTLoadSuspendedSeatsResponseBean> observable = webService.loadBookingSuspendedSeats(path, BookingSuspendedSeatsRequestBody.Companion.createRequest(lessonId));
            subscribeRequest(observable,
                    bean -> handleSuspendedSeatsResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    //后台请求reschedule
    public void bookingReschedule(long originalLessonId, long newLessonId, long oldClassId, long studentId, ResponseCallback<BookingSTRescheduleResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingReschedule;
        if (path != null) {
            // The body carries both lesson ids, the old class id and the student id, in the order
            // BookingRescheduleActionRequestBody.createRequest expects them.
            Observable<BookingSTRescheduleResponseBean> observable = webService.loadBookingReschedule(path, BookingRescheduleActionRequestBody.Companion.createRequest(originalLessonId, newLessonId, oldClassId, studentId));
            subscribeRequest(observable,
                    bean -> handleRescheduleResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    /**
     * 后台请求课表列表
     *
     * @param responseCallback
     */
    public void bookingLoadClassList(ECRequest ecRequest, ResponseCallback<BookingLoadClassListResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingClassList;
        if (path != null) {
            // Uses track directly, like the other list and filter loads, so this error lambda does
            // the only printing.
            Observable<BookingLoadClassListResponseBean> observable = webService.bookingLoadClassList(path, ecRequest);
            track(observable, bean -> handleClassListResponse(responseCallback, path, bean),
                    e -> {
                        responseCallback.onNetworkError(500, e);
                        e.printStackTrace();
                    });
        }
    }

    /**
     * 后台请求在线课表列表
     *
     * @param responseCallback
     */
    public void bookingLoadClassListOnline(ECRequest ecRequest, ResponseCallback<BookingLoadClassListOnlineResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookingClassListOnline;
        if (path != null) {
            // Online class list counterpart; replies go to handleClassListOnlineResponse with the
            // action read when the request was sent.
            Observable<BookingLoadClassListOnlineResponseBean> observable = webService.bookingLoadClassListOnline(path, ecRequest);
            track(observable, bean -> handleClassListOnlineResponse(responseCallback, path, bean),
                    e -> {
                        responseCallback.onNetworkError(500, e);
                        e.printStackTrace();
                    });
        }
    }

    /**
     * 后台请求课程详情
     *
     * @param responseCallback
     */
    public void bookingLoadClassDetails(ResponseCallback<BookingLoadClassDetailsResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingClassDetail;
        // No null-action guard and no null-callback guard on failure, unlike the list loads above.
        Observable<BookingLoadClassDetailsResponseBean> observable = webService.bookClassDetail(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleClassDetailsResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求在线课程详情
     *
     * @param responseCallback
     */
    public void bookingLoadClassDetailsOnline(ResponseCallback<BookingLoadClassDetailsOnlineResponseBean> responseCallback, ECRequest ecRequest) {
        String path = UserSessionDataStudentContext.actionBookingClassDetailOnline;
        // Same flow as bookingLoadClassDetails with the online action and bean.
        Observable<BookingLoadClassDetailsOnlineResponseBean> observable = webService.bookingLoadClassDetailsOnline(path, ecRequest);
        subscribeRequest(observable,
                bean -> handleClassDetailsOnlineResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    public void loadUpcomingLessons(final ResponseCallback<UpcomingLessonResponse> callback) {
        final String path = UserSessionDataStudentContext.actionLoadUpcomingLessons;
        if (null != path) {
            // The body is a ServiceRequest around an empty RequestBody, so the server gets no
            // parameters beyond what ECRequest itself carries.
            Observable<UpcomingLessonResponse> observable = webService.loadUpcomingLessons(path, new ECRequest(
                    new ServiceRequest(new RequestBody(), "")));
            subscribeRequest(observable,
                    response -> handleUpcomingLessonsResponse(callback, path, response),
                    e -> {
                        e.printStackTrace();
                        callback.onNetworkError(500, e);
                    });
        } else {
            // Unlike the other guarded requests, a missing action is logged here; the callback
            // still gets nothing.
            LogCat.w(TAG, ">>> upcominglist request dumped due to invalid path url");
        }
    }

    public void loadCouponInfo(final ResponseCallback<HomeLoadAppHomeResponseBean> responseCallback) {
        // Reads the app-home action with no null check and sends an empty BaseRequestBody; the
        // reply is an app-home bean handled by handleAppHomeResponse.
        final String path = UserSessionDataStudentContext.actionHomeLoadAppHome;
        Observable<HomeLoadAppHomeResponseBean> observable = webService.loadCoupons(path, new ECRequest(new ServiceRequest(new BaseRequestBody(), "")));
        subscribeRequest(
                observable,
                bean -> handleAppHomeResponse(responseCallback, path, bean),
                e -> {
                    responseCallback.onNetworkError(500, e);
                    e.printStackTrace();
                });
    }

    /**
     * 后台请求CheckInClassList
     *
     * @param qrCode
     * @param responseCallback
     */
    public void homeLoadCheckInClassList(String qrCode, ResponseCallback<HomeLoadCheckInClassListResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionHomeLoadCheckInClassList;
        if (path != null) {
            Observable<HomeLoadCheckInClassListResponseBean> observable =
                    webService.fetchHomeCheckInClassList(path, QrCodeRequestBody.Companion.createRequest(qrCode));
            subscribeRequest(
                    observable,
                    bean -> handleCheckInClassListResponse(responseCallback, path, bean),
                    e -> {
                        // A null callback is tolerated on both paths here, as in
                        // loadMyBookingCardLoadClassList.
                        if (responseCallback != null) {
                            responseCallback.onNetworkError(500, e);
                        }
                        e.printStackTrace();
                    });
        }

    }

    /**
     * 后台请求加载bookmark
     *
     * @param responseCallback
     */
    public void loadBookmarkList(ResponseCallback<BookmarkListResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionBookmarkList;
        if (path != null) {
            // Sent with an empty RequestBody; the reply bean holds the bookmark list.
            Observable<BookmarkListResponseBean> observable = webService.queryBookmarks(path, new ECRequest(new ServiceRequest(new RequestBody(), "")));
            subscribeRequest(observable,
                    bean -> handleBookmarkListResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    /**
     * 后台请求添加bookmark
     *
     * @param responseCallback
     */
    public void addBookmark(long targetId, String targetType, String title, String summary, String thumbnail, ResponseCallback<AddBookmarkResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionAddBookmark;
        if (path != null) {
            Observable<AddBookmarkResponseBean> observable = webService.
                    addBookmarks(path, BookMarkRequestBody.Companion.createRequest(targetId, targetType, title, summary, thumbnail, null));
            subscribeRequest(observable,
                    bean -> handleAddBookmarkResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    /**
     * 后台请求删除bookmark
     *
     * @param responseCallback
     */
    public void removeBookmark(long targetId, String targetType, String title, String summary, String thumbnail, long bookmarkId, ResponseCallback<RemoveBookmarkResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionRemoveBookmark;
        if (path != null) {
            Observable<RemoveBookmarkResponseBean> observable = webService.
                    removeBookmarks(path, BookMarkRequestBody.Companion.createRequest(targetId, targetType, title, summary, thumbnail, bookmarkId));
            subscribeRequest(observable,
                    bean -> handleRemoveBookmarkResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    /**
     * 后台请求删除全部bookmark
     *
     * @param responseCallback
     */
    public void removeAllBookmarks(ResponseCallback<RemoveBookmarkResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionRemoveAllBookmarks;
        if (path != null) {
            // Sends an empty body; the reply reuses the single-remove bean type and goes through
            // its own handle method.
            Observable<RemoveBookmarkResponseBean> observable = webService.removeAllBookmarks(path, new ECRequest(new ServiceRequest(new RequestBody(), "")));
            subscribeRequest(observable,
                    bean -> handleRemoveAllBookmarksResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    /**
     * 后台请求加载EliteCard
     *
     * @param responseCallback
     */
    public void settingsLoadEliteCard(final ResponseCallback<SettingsLoadEliteCardResponseBean> responseCallback) {
        // The pending subscription holds only a weak reference, so a callback such as a screen can
        // be garbage-collected while the request runs; if it is, both the reply and the error are
        // dropped without notice.
        final WeakReference<ResponseCallback<SettingsLoadEliteCardResponseBean>> callbackRef = new WeakReference<>(responseCallback);
        String path = UserSessionDataStudentContext.actionSettingsLoadEliteCard;
        if (path != null) {
            Observable<SettingsLoadEliteCardResponseBean> observable = webService.fetchEliteCardInfo(path, new ECRequest(new ServiceRequest(new BaseRequestBody(), "")));
            // The reply goes through handleEliteCardResponse, which takes the WeakReference
            // instead of the callback.
            subscribeRequest(observable,
                    bean -> handleEliteCardResponse(callbackRef, path, bean),
                    e -> {
                        e.printStackTrace();
                        if (callbackRef.get() != null) {
                            callbackRef.get().onNetworkError(500, e);
                        }
                    });
        }
    }

    /**
     * 后台请求加载通知消息
     *
     * @param responseCallback
     */
    public void settingsLoadNotificationMessage(int pageIndex, long lastMsgNo, boolean loadUnreadOnly, @Nullable String orderBy, ResponseCallback<SettingsLoadNotificationMessageResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionSettingsLoadNotificationMessage;
        if (path != null) {
            // pageIndex, lastMsgNo, loadUnreadOnly and the nullable orderBy go into the body
            // unchanged; paging and ordering rules are applied by the server.
            Observable<SettingsLoadNotificationMessageResponseBean> observable = webService.pullNotifications(path, QueryPulledNotificationBody.Companion.createRequest(pageIndex, lastMsgNo, loadUnreadOnly, orderBy));
            subscribeRequest(observable,
                    bean -> handleNotificationMessageResponse(responseCallback, path, bean),
                    e -> {
                        e.printStackTrace();
                        responseCallback.onNetworkError(500, e);
                    });
        }
    }

    /**
     * 后台请求标记通知消息已读
     *
     * @param responseCallback
     */
    public void settingsReadNotificationMessage(@Nullable List<Long> msgNoList, @Nullable String orderBy, ResponseCallback<SettingsReadNotificationMessageResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionSettingsReadNotificationMessage;
        if (path != null) {
            Observable<SettingsReadNotificationMessageResponseBean> observable = webService.
                    readNotifications(path, ReadNotificationBody.Companion.createRequest(msgNoList, orderBy));
            subscribeRequest(observable,
                    bean -> handleReadNotificationResponse(responseCallback, path, bean),
                    e -> {
                        if (responseCallback != null) {
                            responseCallback.onNetworkError(500, e);
                        }
                        e.printStackTrace();
                    });
        }
    }

    /**
     * 后台请求加载推送通知详情
     *
     * @param responseCallback
     */
    public void pushLoadNotificationDetail(String notificationId, final ResponseCallback<PushLoadNotificationDetailResponseBean> responseCallback) {
        String path = UserSessionDataStudentContext.actionPushLoadNotificationDetail;
        if (path != null) {
            // The notification id is trimmed and parsed on the caller's thread, so a non-numeric,
            // empty or null id throws before any request is made.
            Observable<PushLoadNotificationDetailResponseBean> observable = webService.pushNotifications(path, QueryPushNotificationBody.Companion.createRequest(Long.parseLong(notificationId.trim())));
            subscribeRequest(observable,
                    bean -> handlePushDetailResponse(responseCallback, path, bean),
                    e -> responseCallback.onNetworkError(500, e));
        }
    }

    public void mainRemindOverall(final ResponseListener responseListener) {
        // Rebuilds remindOverallPath from the current action when one is set; a null action leaves
        // the earlier value in place.
        String path = UserSessionDataStudentContext.actionMainRemindOverall;
        if (path != null) {
            remindOverallPath = API_URL_PREFIX + path;
        }
    }

    /**
     * 后台请求加载后台资源
     *
     * @param responseCallback
     */
    public void loadResource(String actionFilterKey, final ResponseCallback<LoginLoadResourceMapResponseBean> responseCallback) {
        // The filter key goes into the ServiceRequest beside an empty BaseRequestBody.
        // webService.resourceMap takes no action name, so its path is fixed in the WebService
        // declaration.
        ECRequest ecRequest = new ECRequest(new ServiceRequest(new BaseRequestBody(), actionFilterKey));
        Observable<LoginLoadResourceMapResponseBean> observable = webService.resourceMap(ecRequest);
        // No null check on the callback; a failure calls onNetworkError on it directly.
        subscribeRequest(
                observable,
                bean -> handleResourceMapResponse(responseCallback, bean),
                e -> responseCallback.onNetworkError(500, e));
    }

    /**
     * 获取法律页面链接，并替换其中的web语言代码
     */
    public String getLegalPageUrl() {

        // Rebuilt from the current context on every call, so a changed legal action or parameter
        // constant is picked up without a restart.
        legalPageFullUrl = UserSessionDataStudentContext.actionSettingsLegal + Constants.URL_ACTION_KEY_SETTINGS_LEGAL_URL_GET_PARAMS;

        // Everything after the last "&lng=" up to the end of the string is taken as the old
        // language, so the code expects that parameter to be last. With "...?a=1&lng=en" the
        // target is "en"; with "...&lng=en&b=2" it is "en&b=2", and "&b=2" is replaced along with
        // it.
        String strTarget = legalPageFullUrl.substring(legalPageFullUrl.lastIndexOf("&lng=") + "&lng=".length());
        LogCat.e("_getLegalPageUrl", "strTarget = " + strTarget);

        // The web language code comes from the user's chosen culture code through EFECApplication,
        // not from the device locale.
        String newLang = EFECApplication.getInstance().getLanguageCodeForWeb(EFECApplication.getInstance().getUserSetLanguageCultureCode());
        LogCat.e("_getLegalPageUrl", "newLang = " + newLang);

        String lastTarget = "&lng=" + strTarget;
        String finalTarget = "&lng=" + newLang;

        // Replaces every occurrence of "&lng=" plus the old tail; with a language code of "de",
        // "...?a=1&lng=en" becomes "...?a=1&lng=de". If "&lng=" is missing, lastIndexOf gives -1,
        // the substring starts at index 4 and the replace finds nothing, so the URL is returned
        // unchanged.
        legalPageFullUrl = legalPageFullUrl.replace(lastTarget, finalTarget);

        LogCat.e("_getLegalPageUrl", "API_MY_PAGE_URL = " + legalPageFullUrl);
        // The field keeps the rewritten URL, but the next call rebuilds it from the context before
        // swapping again.
        return legalPageFullUrl;

    }


    public String myPageUrl() {
        // Rebuilt from the context on every call, so the "&style=oneapp" appended by an earlier
        // call is not carried over.
        myPageFullUrl = UserSessionDataStudentContext.actionMyPageUrl + Constants.URL_ACTION_KEY_MY_PAGE_URL_GET_PARAMS;

        //链接中的web语言代码是需要动态获取的
        String strTarget = myPageFullUrl.substring(myPageFullUrl.lastIndexOf("&lng=") + "&lng=".length());
        LogCat.e("_myPageUrl", "strTarget = " + strTarget);

        String newLang = EFECApplication.getInstance().getLanguageCodeForWeb(EFECApplication.getInstance().getUserSetLanguageCultureCode());
        LogCat.e("_myPageUrl", "newLang = " + newLang);

        String lastTarget = "&lng=" + strTarget;
        String finalTarget = "&lng=" + newLang;

        // Same tail swap as getLegalPageUrl: the part after the last "&lng=" is replaced by the
        // current web language code.
        myPageFullUrl = myPageFullUrl.replace(lastTarget, finalTarget);

        LogCat.e("_myPageUrl", "API_MY_PAGE_URL = " + myPageFullUrl);
        // Appended after the swap; added earlier, it would be part of the text after "&lng=" and
        // be replaced along with the language.
        myPageFullUrl += "&style=oneapp";
        return myPageFullUrl;
    }

    private void handleAddBookmarkResponse(ResponseCallback<AddBookmarkResponseBean> responseCallback, String path, AddBookmarkResponseBean bean) throws Exception {
        // The bookmark handles only fix the bean type for dispatchResponse, like the booking
        // handles above.
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleBookmarkListResponse(ResponseCallback<BookmarkListResponseBean> responseCallback, String path, BookmarkListResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleAppHomeResponse(ResponseCallback<HomeLoadAppHomeResponseBean> responseCallback, String path, HomeLoadAppHomeResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleResourceMapResponse(ResponseCallback<LoginLoadResourceMapResponseBean> responseCallback, LoginLoadResourceMapResponseBean bean) throws Exception {
        // loadResource has no action name, so the fixed label "resourcemap" is passed on, and the
        // inspector receives API_URL_PREFIX followed by that label.
        dispatchResponse(bean, responseCallback, "resourcemap");
    }

    private void handleReadNotificationResponse(ResponseCallback<SettingsReadNotificationMessageResponseBean> responseCallback, String path, SettingsReadNotificationMessageResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleBookClassOnlineResponse(ResponseCallback<BookingBookClassOnlineResponseBean> responseCallback, String path, BookingBookClassOnlineResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleRemoveBookmarkResponse(ResponseCallback<RemoveBookmarkResponseBean> responseCallback, String path, RemoveBookmarkResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleRemoveAllBookmarksResponse(ResponseCallback<RemoveBookmarkResponseBean> responseCallback, String path, RemoveBookmarkResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleCheckInClassListResponse(ResponseCallback<HomeLoadCheckInClassListResponseBean> responseCallback, String path, HomeLoadCheckInClassListResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    //后台请求筛选条件
    private void handleLoadFilterSettingsResponse(ResponseCallback<BookingFilterSettingsResponseBean> responseCallback, String path, BookingFilterSettingsResponseBean bean) throws Exception {
        // Shared by bookingLoadFilterSettings; when the path equals actionBookingFilterSettings,
        // dispatchResponse also clears the language-changing flag.
        dispatchResponse(bean, responseCallback, path);
    }

    //后台请求RescheduleInfo
    private void handleRescheduleInfoResponse(ResponseCallback<BookingSTLoadRescheduleInfoResponseBean> responseCallback, String path, BookingSTLoadRescheduleInfoResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    //后台请求suspendedSeats
    private void handleSuspendedSeatsResponse(ResponseCallback<BookingSTLoadSuspendedSeatsResponseBean> responseCallback, String path, BookingSTLoadSuspendedSeatsResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }


    //后台请求reschedule
    private void handleRescheduleResponse(ResponseCallback<BookingSTRescheduleResponseBean> responseCallback, String path, BookingSTRescheduleResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    //后台请求课表列表
    private void handleClassListResponse(ResponseCallback<BookingLoadClassListResponseBean> responseCallback, String path, BookingLoadClassListResponseBean bean) throws Exception {
        // Reached from bookingLoadClassList through track; the path is the action that was read
        // when the request was sent.
        dispatchResponse(bean, responseCallback, path);
    }

    //后台请求在线课表列表
    private void handleClassListOnlineResponse(ResponseCallback<BookingLoadClassListOnlineResponseBean> responseCallback, String path, BookingLoadClassListOnlineResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleUpcomingLessonsResponse(ResponseCallback<UpcomingLessonResponse> responseCallback, String path, UpcomingLessonResponse bean) throws Exception {
        // Logs before dispatching, so the line appears even when the callback is null and
        // dispatchResponse returns early.
        LogCat.d(TAG, ">>> upcomingLesson loaded... ");
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleFilterSettingsResponse(ResponseCallback<BookingFilterSettingsResponseBean> responseCallback, String path, BookingFilterSettingsResponseBean bean) throws Exception {
        // Used by myBookingCardLoadFilterSettings, which builds its body from a list type instead
        // of taking an ECRequest.
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleQueryTeacherResponse(ResponseCallback<BookingFilterSettingsQueryTeacherResponseBean> responseCallback, String path, BookingFilterSettingsQueryTeacherResponseBean bean) throws Exception {
        // Receives the literal teacher-load path from bookingFilterQueryTeacher, not the context
        // action.
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleInviteFriendResponse(ResponseCallback<BookingInviteFriendResponseBean> responseCallback, String path, BookingInviteFriendResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    //List ClassDetail
    private void handleClassDetailsResponse(ResponseCallback<BookingLoadClassDetailsResponseBean> responseCallback, String path, BookingLoadClassDetailsResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleClassDetailsOnlineResponse(ResponseCallback<BookingLoadClassDetailsOnlineResponseBean> responseCallback, String path, BookingLoadClassDetailsOnlineResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    private void handleMyBookingListResponse(ResponseCallback<BookingMyBookingListResponseBean> responseCallback, String path, BookingMyBookingListResponseBean bean) throws Exception {
        dispatchResponse(bean, responseCallback, path);
    }

    /**
     * 处理经由后端返回的响应消息
     *
     * @param parsedResponse
     * @param responseCallback
     * @param <T>
     */
    private <T extends BaseBean> void dispatchResponse(T parsedResponse, ResponseCallback<T> responseCallback, String path) {
        // A null callback returns before the header is read, so such a request is also not
        // reported to the network request inspector.
        if (responseCallback == null) {
            return;
        }

        // Runs inside the RxJava consumer; if the bean or its header is null, the
        // NullPointerException thrown here is passed to the error consumer, and the caller gets
        // onNetworkError with 500 instead of a reply.
        BaseResponseHeader respHeader = parsedResponse.getHeader();
        if (respHeader.isOK()) {
            // Only a filter-settings reply ends the application's language-changing state, and
            // only when it is OK. The path is compared as a string with the current context
            // action, so the reset is skipped if that action changed while the request was in
            // flight.
            if (path.equals(UserSessionDataStudentContext.actionBookingFilterSettings)) {
                EFECApplication.getInstance().setLanguageChanging(false);
            }
            // Runs on the main thread; an exception thrown by onSucceed is also handed to the
            // error consumer, so onNetworkError can follow a success.
            responseCallback.onSucceed(parsedResponse);
        } else {
            // A server-side failure carries the header's error code, description and metadata map;
            // 500 is reserved for failures of the stream itself.
            responseCallback.onError(respHeader.getErrorCode(), respHeader.getErrorDescription(), respHeader.getErrorMetaData());
        }

        // Runs after the callback for both outcomes, with the full prefixed path, so the inspector
        // sees every reply that reached a non-null callback.
        ServiceManager.INSTANCE.getNetworkRequestInspector().check(respHeader.getErrorCode(), API_URL_PREFIX + path);
    }

    public String getHost() {
        // Reads the volatile host field; null until it is set and again after reset.
        return SERVER_URL_DOMAIN_NAME;
    }

    private void handleEliteCardResponse(WeakReference elitecardBeanResponseCallback, String path, SettingsLoadEliteCardResponseBean bean) throws Exception {
        // The callback may already be collected; then the reply is dropped and dispatchResponse,
        // including its inspector report, is skipped.
        if (elitecardBeanResponseCallback.get() != null) {
            // The raw WeakReference is cast back to the elite card callback type;
            // settingsLoadEliteCard is the only caller and always passes a reference of that type.
            dispatchResponse(bean, (ResponseCallback<SettingsLoadEliteCardResponseBean>) elitecardBeanResponseCallback.get(), path);
        }
    }



    /**
     * The JVM initialises this nested class on first access to instance, which makes creation lazy
     * and thread-safe without locking.
     */
    private static class BackEndHolder {
        private static BackEnd instance = new BackEnd();
    }

    /**
     * Methods run on the main thread through track; after cancelAllRequests or reset none of them
     * runs for requests that were pending.
     */
    public interface ResponseCallback<T extends BaseBean> {

        /**
         * Called only when the reply header reports OK; the bean is the parsed reply itself.
         */
        void onSucceed(T responseBean);

        /**
         * Server-reported failure; the arguments come straight from the reply header, and the
         * metadata map may carry extra fields for the error.
         */
        void onError(int errorCode, String errorMessage, Map<String, String> errorMetaData);

        /**
         * Failure of the call or of reply handling; every request here passes 500 as the code, so
         * the Throwable tells the causes apart.
         */
        void onNetworkError(int clientErrorCode, Throwable e);

    }

    /**
     * Two-value listener taking an error code and a message; mainRemindOverall is the only method
     * here that accepts it.
     */
    public interface ResponseListener {

        void onResponse(int errorCode, String errorMessage);

    }
}
