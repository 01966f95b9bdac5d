/*
 * Booking and cancelling an online class both reshape UI state into request parameters before
 * handing them to the BackEnd singleton. Optional values are normalised to null, so absent options
 * are sent as null rather than as empty or default values. This covers empty sub-type codes,
 * non-positive teacher ids and checkbox states whose feature is not configured. The result is
 * delivered only through the given ResponseCallback.
 */
package com.ef.efec.myec.net

import android.text.TextUtils
import com.ef.efec.myec.net.model.BookingBookClassOnlineRequestBody
import com.ef.efec.myec.net.model.CancelClassOnlineRequestBody
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.servicebean.BookingBookClassOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingCancelClassOnlineResponseBean

/**
 * Request booking online class to be booked
 */
fun doRequestBookOnlineClass(recommendationTransactionId: String?, topCategory: String, strStartTime: String?, strEndTime: String?, teacherId: Long, isVideoClass: Boolean, topicId: Long, strChosenTopic: String?,
                             languageCode: String, bHasBilingualInfo: Boolean, bHasRecordVideoConfig: Boolean,
                             isBilingualOptionChecked: Boolean, isRecordVideoChecked: Boolean,
                             strClassId: String, strProvider: String?,
                             serviceTypeCode: String?, stringServiceSubTypeCode: String?,
                             responseListener: BackEnd.ResponseCallback<BookingBookClassOnlineResponseBean>) {
    // Throws NumberFormatException if the trimmed class id is not a number.
    val lClassId: Long = java.lang.Long.valueOf(strClassId.trim { it <= ' ' })
    // TextUtils.isEmpty treats null and "" alike, so both are sent as null.
    val strServiceSubTypeCode = if (TextUtils.isEmpty(stringServiceSubTypeCode)) null else stringServiceSubTypeCode

    val optionalTeacherId = if (teacherId > 0) teacherId else null
    // A checkbox value counts only when the matching option was offered. With bHasBilingualInfo
    // false and the box checked the result is still null; with it true and the box unchecked the
    // result is false.
    val bIsBilingualClass: Boolean? = if (bHasBilingualInfo) isBilingualOptionChecked else null
    val bIsVideoRecorded: Boolean? = if (bHasRecordVideoConfig) isRecordVideoChecked else null

    // The arguments are positional, so their order must follow the BookingBookClassOnlineParam
    // constructor.
    val param = BookingBookClassOnlineRequestBody.BookingBookClassOnlineParam(
        recommendationTransactionId,
        lClassId,
        strProvider,
        topCategory,
        serviceTypeCode,
        strServiceSubTypeCode,
        strStartTime,
        strEndTime,
        optionalTeacherId,
        isVideoClass,
        topicId,
        strChosenTopic,
        languageCode,
        bIsBilingualClass,
        bIsVideoRecorded
    )
    BackEnd.getInstance().bookingBookClassOnline(
        responseListener,
        ECRequest(ServiceRequest(BookingBookClassOnlineRequestBody(param)))
    )
}

fun doRequestCancelClassOnline(recommendationTransactionId: String?, strClassId: String, strProvider: String?,
                               serviceTypeCode: String?, stringServiceSubTypeCode: String?,
                               responseListener: BackEnd.ResponseCallback<BookingCancelClassOnlineResponseBean>) {
    val classId: Long = java.lang.Long.valueOf(strClassId.trim { it <= ' ' })
    // The same empty-to-null rule as booking applies here, while serviceTypeCode itself is passed
    // through even when empty.
    val strServiceSubTypeCode = if (TextUtils.isEmpty(stringServiceSubTypeCode)) null else stringServiceSubTypeCode
    val param = CancelClassOnlineRequestBody.CancelClassOnlineParam(
        recommendationTransactionId,
        classId,
        strProvider,
        serviceTypeCode,
        strServiceSubTypeCode
    )
    BackEnd.getInstance().bookingCancelClassOnline(
        responseListener,
        ECRequest(ServiceRequest(CancelClassOnlineRequestBody(param)))
    )
}
