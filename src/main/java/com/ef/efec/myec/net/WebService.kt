/*
 * Declares the Retrofit contract for the mobile service API. Every method sends an ECRequest as a
 * POST body to a URL under /services/api/ecmobile/service/ and returns an RxJava Observable of a
 * typed response bean. The three calls at the top use fixed paths. Every later method takes its
 * final URL segment as a String argument, so the caller picks the endpoint name and the method
 * only fixes the body type and how the reply is parsed. With Retrofit's RxJava adapter, the
 * request runs when the Observable is subscribed, not when the method is called, and it runs again
 * for each new subscription.
 */
package com.ef.efec.myec.net

import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.servicebean.AddBookmarkResponseBean
import com.ef.efec.myec.servicebean.BookingBookClassOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingBookClassResponseBean
import com.ef.efec.myec.servicebean.BookingCancelClassOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingCancelClassResponseBean
import com.ef.efec.myec.servicebean.BookingCancelReminderResponseBean
import com.ef.efec.myec.servicebean.BookingCheckInClassResponseBean
import com.ef.efec.myec.servicebean.BookingFilterSettingsQueryTeacherResponseBean
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean
import com.ef.efec.myec.servicebean.BookingGetPLTopicsResponseBean
import com.ef.efec.myec.servicebean.BookingGrabSeatResponseBean
import com.ef.efec.myec.servicebean.BookingHistoryFilterSettingsResponseBean
import com.ef.efec.myec.servicebean.BookingInviteFriendResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean
import com.ef.efec.myec.servicebean.BookingLoadRecommendationResponseBean
import com.ef.efec.myec.servicebean.BookingMyBookingListResponseBean
import com.ef.efec.myec.servicebean.BookingSTLoadRescheduleInfoResponseBean
import com.ef.efec.myec.servicebean.BookingSTLoadSuspendedSeatsResponseBean
import com.ef.efec.myec.servicebean.BookingSTRescheduleResponseBean
import com.ef.efec.myec.servicebean.BookingSetReminderResponseBean
import com.ef.efec.myec.servicebean.BookingStandbyClassResponseBean
import com.ef.efec.myec.servicebean.BookingTentativelyBookClassResponseBean
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean
import com.ef.efec.myec.servicebean.BookingWaitClassResponseBean
import com.ef.efec.myec.servicebean.BookmarkListResponseBean
import com.ef.efec.myec.servicebean.HomeLoadAppHomeResponseBean
import com.ef.efec.myec.servicebean.HomeLoadCheckInClassListResponseBean
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import com.ef.efec.myec.servicebean.LoginLoadStudentContextResponseBean
import com.ef.efec.myec.servicebean.PushLoadNotificationDetailResponseBean
import com.ef.efec.myec.servicebean.RemoveBookmarkResponseBean
import com.ef.efec.myec.servicebean.SettingsLoadEliteCardResponseBean
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean
import com.ef.efec.myec.servicebean.SystemMessageResponseBean
import com.ef.efec.myec.servicebean.UpcomingLessonResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface WebService {

    /** 综合（资源位 token 等） Start */

    //systemmessage
    @POST("/services/api/ecmobile/service/systemmessage")
    fun systemMessage(@Body requestBody: ECRequest): Observable<SystemMessageResponseBean>

    //resourcemap
    @POST("/services/api/ecmobile/service/resourcemap")
    fun resourceMap(@Body requestBody: ECRequest): Observable<LoginLoadResourceMapResponseBean>

    //studentcontext
    @POST("/services/api/ecmobile/service/studentcontext")
    fun studentContext(@Body requestBody: ECRequest): Observable<LoginLoadStudentContextResponseBean>

    /**
     * 综合（资源位 token 等） End
     */

    /**
     * 预约 I
     */
    //bookingfilter - loadFilterSettings
    @POST("/services/api/ecmobile/service/{loadFilterSettings}")
    fun bookingLoadFilterSettings(
        @Path("loadFilterSettings") loadFilterSettingsPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingFilterSettingsResponseBean>

    /**
     * queryBookingFilterSettings
     */
    @POST("/services/api/ecmobile/service/{bookingFilterSettings}")
    fun queryBookingFilterSettings(
        @Path("bookingFilterSettings") bookingFilter: String, @Body body: ECRequest
    ): Observable<BookingFilterSettingsResponseBean>

    //bookingfilter - queryTeacher
    @POST("/services/api/ecmobile/service/{queryTeacher}")
    fun bookingFilterQueryTeacher(
        @Path("queryTeacher") queryTeacherPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingFilterSettingsQueryTeacherResponseBean>

    //bookingfilter - loadHistoryFilterSettings
    @POST("/services/api/ecmobile/service/{loadHistoryFilterSettings}")
    fun bookingHistoryLoadFilterSettings(
        @Path("loadHistoryFilterSettings") loadHistoryFilterSettingsPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingHistoryFilterSettingsResponseBean>

    //booking_1 - loadClassList
    @POST("/services/api/ecmobile/service/{loadClassList}")
    fun bookingLoadClassList(
        @Path("loadClassList") loadClassListPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingLoadClassListResponseBean>

    /**
     * The placeholder is called classFilter, but only its position matters: the string passed as
     * path becomes the last segment. The reply is parsed as BookingMyBookingListResponseBean
     * whatever endpoint that string names. The caller therefore has to send a segment whose
     * response has that shape, because nothing here checks the pairing of segment and bean.
     * Parameter names such as body or requestBody carry no meaning to Retrofit; only the
     * annotations do.
     */
    @POST("/services/api/ecmobile/service/{classFilter}")
    fun queryBookingClasses(
        @Path("classFilter") path: String,
        @Body body: ECRequest
    ): Observable<BookingMyBookingListResponseBean>

    /**
     * 预约 I end
     */


    /**
     * 预约 II
     */
    //bookingdetail - loadClassDetails
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookClassDetail(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingLoadClassDetailsResponseBean>

    /**
     * This method and the two below it share the identical "{path}" template and argument order,
     * so only the declared return type tells them apart. If a caller passes the segment meant for
     * a different method, the request is still sent. The converter then tries to read the server's
     * reply as UpcomingLessonResponse, whatever shape the reply actually has. Keep the segment
     * constant that callers pass here in step with this return type.
     */
    @POST("/services/api/ecmobile/service/{path}")
    fun loadUpcomingLessons(
        @Path("path") path: String,
        @Body requestBody: ECRequest
    ): Observable<UpcomingLessonResponse>

    /**
     * This uses the same template as the call above. All the request parameters travel inside the
     * ECRequest body rather than in the URL, so the path argument only names the endpoint. This
     * method fixes nothing else except that the reply becomes a
     * BookingLoadRecommendationResponseBean.
     */
    @POST("/services/api/ecmobile/service/{path}")
    fun loadBookingRecommendation(
        @Path("path") path: String,
        @Body body: ECRequest
    ): Observable<BookingLoadRecommendationResponseBean>

    /**
     * The Observable is typed to the body bean, as it is for every method in this interface. A
     * non-2xx reply therefore reaches subscribers through onError as Retrofit's HttpException
     * instead of as a bean, and network or parsing failures arrive through onError too.
     * Subscribers must handle onError to see why a seat-grab reply, parsed as
     * BookingGrabSeatResponseBean, never arrived.
     */
    @POST("/services/api/ecmobile/service/{path}")
    fun loadBookingGrabbedSeat(
        @Path("path") path: String,
        @Body body: ECRequest
    ): Observable<BookingGrabSeatResponseBean>

    //bookingdetail - bookClass
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingBookClass(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingBookClassResponseBean>

    //bookingdetail - cancalClass
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingCancelClass(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingCancelClassResponseBean>

    //bookingdetail - standby
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingStandbyClass(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingStandbyClassResponseBean>

    //bookingdetail - tentativelyBook
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingTentativelyBookClass(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingTentativelyBookClassResponseBean>

    //bookingdetail - setReminder
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingSetReminder(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingSetReminderResponseBean>

    //bookingdetail - cancelReminder
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingCancelReminder(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingCancelReminderResponseBean>

    //bookingdetail - inviteFriend
    @POST("/services/api/ecmobile/service/{path}")
    fun inviteBookingFriend(
        @Path("path") path: String,
        @Body body: ECRequest
    ): Observable<BookingInviteFriendResponseBean>

    //bookingdetail - onlineClassDetails
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingLoadClassDetailsOnline(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingLoadClassDetailsOnlineResponseBean>

    //bookingdetail - loadOnlineClassList
    @POST("/services/api/ecmobile/service/{loadClassListOnline}")
    fun bookingLoadClassListOnline(
        @Path("loadClassListOnline") loadClassListOnlinePath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingLoadClassListOnlineResponseBean>

    //bookingdetail - cancalClass
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingCancelClassOnline(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingCancelClassOnlineResponseBean>

    //bookingdetail - bookOnlineClass
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingBookClassOnline(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingBookClassOnlineResponseBean>

    //bookingdetail - checkin
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingCheckInClass(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingCheckInClassResponseBean>

    //bookingdetail - waitClass
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingWaitClass(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingWaitClassResponseBean>

    //bookingdetail - loadPLTopics
    @POST("/services/api/ecmobile/service/{getPLTopics}")
    fun bookingGetPLTopics(
        @Path("getPLTopics") getPLTopicsPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingGetPLTopicsResponseBean>

    //bookingdetail - viewClassToken
    @POST("/services/api/ecmobile/service/{classDetail}")
    fun bookingViewClassToken(
        @Path("classDetail") classDetailPath: String,
        @Body requestBody: ECRequest
    ): Observable<BookingViewClassTokenResponseBean>

    /**
     * 预约 II end
     */

    /**
     * 首页 Start
     */
    //appHome
    @POST("/services/api/ecmobile/service/{apphome}")
    fun loadCoupons(
        @Path("apphome") couponPath: String, @Body body: ECRequest
    ): Observable<HomeLoadAppHomeResponseBean>

    //fetchHomeCheckInClassList
    @POST("/services/api/ecmobile/service/{homeCheckInClassList}")
    fun fetchHomeCheckInClassList(
        @Path("homeCheckInClassList") classList: String, @Body body: ECRequest
    ): Observable<HomeLoadCheckInClassListResponseBean>
    /**
     * 首页 End
     */

    /**
     * Push
     */
    //readNotification
    @POST("/services/api/ecmobile/service/{readNotification}")
    fun readNotifications(
        @Path("readNotification") path: String, @Body body: ECRequest
    ): Observable<SettingsReadNotificationMessageResponseBean>

    //pullNotification
    @POST("/services/api/ecmobile/service/{pullNotification}")
    fun pullNotifications(
        @Path("pullNotification") path: String, @Body body: ECRequest
    ): Observable<SettingsLoadNotificationMessageResponseBean>

    //pushNotification
    @POST("/services/api/ecmobile/service/{pushNotification}")
    fun pushNotifications(
        @Path("pushNotification") path: String, @Body body: ECRequest
    ): Observable<PushLoadNotificationDetailResponseBean>

    /**
     * 收藏 Start
     */
    //addBookmark
    @POST("/services/api/ecmobile/service/{addBookmark}")
    fun addBookmarks(
        @Path("addBookmark") path: String, @Body body: ECRequest
    ): Observable<AddBookmarkResponseBean>

    //removeAllBookmark
    @POST("/services/api/ecmobile/service/{removeAllBookmark}")
    fun removeAllBookmarks(
        @Path("removeAllBookmark") path: String, @Body body: ECRequest
    ): Observable<RemoveBookmarkResponseBean>

    //queryBookmark
    @POST("/services/api/ecmobile/service/{queryBookmark}")
    fun queryBookmarks(
        @Path("queryBookmark") path: String, @Body body: ECRequest
    ): Observable<BookmarkListResponseBean>

    //removeBookmark
    @POST("/services/api/ecmobile/service/{removeBookmark}")
    fun removeBookmarks(
        @Path("removeBookmark") path: String, @Body body: ECRequest
    ): Observable<RemoveBookmarkResponseBean>
    /**
     * 收藏 End
     */

    /**
     * 设置页  Start
     */
    //fetchEliteCardInfo
    @POST("/services/api/ecmobile/service/{elitecard}")
    fun fetchEliteCardInfo(
        @Path("elitecard") eliteCard: String, @Body body: ECRequest
    ): Observable<SettingsLoadEliteCardResponseBean>

    /**
     * 设置页 End
     */


    /**
     * 直播  Start
     */
    //smartTeaching
    //loadBookingReschedulingInfo
    @POST("/services/api/ecmobile/service/{path}")
    fun loadBookingReschedulingInfo(
        @Path("path") path: String, @Body body: ECRequest
    ): Observable<BookingSTLoadRescheduleInfoResponseBean>

    //loadBookingSuspendedSeats
    @POST("/services/api/ecmobile/service/{path}")
    fun loadBookingSuspendedSeats(
        @Path("path") path: String, @Body body: ECRequest
    ): Observable<BookingSTLoadSuspendedSeatsResponseBean>

    //loadBookingReschedule
    @POST("/services/api/ecmobile/service/{path}")
    fun loadBookingReschedule(
        @Path("path") path: String, @Body body: ECRequest
    ): Observable<BookingSTRescheduleResponseBean>

}
