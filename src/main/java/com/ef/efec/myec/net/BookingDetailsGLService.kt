/*
 * Turns loose string and id arguments into typed request bodies for reminder and
 * online-class-detail calls. Each body goes to the matching BackEnd singleton method along with
 * the caller's callback. Every call wraps its body the same way, as
 * ECRequest(ServiceRequest(body)). The reply arrives only through the ResponseCallback, so these
 * functions return nothing and keep no state.
 */
package com.ef.efec.myec.net

import com.ef.efec.myec.net.model.CancelReminderRequestBody
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.LoadOnlineClassDetailsRequestBody
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.net.model.SetReminderRequestBody
import com.ef.efec.myec.servicebean.BookingCancelReminderResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingSetReminderResponseBean

/**
 * Request booking cancle reminder
 */
fun doRequestCancelReminder(strProvider: String, strTopCategory: String, strStartTime: String, strEndTime: String, responseListener: BackEnd.ResponseCallback<BookingCancelReminderResponseBean>) {
    // The values are passed positionally in provider, category, start, end order, which must match
    // the CancelReminderParam constructor.
    val param =
        CancelReminderRequestBody.CancelReminderParam(strProvider, strTopCategory, strStartTime, strEndTime)
    BackEnd.getInstance().bookingCancelReminder(
        responseListener,
        ECRequest(ServiceRequest(CancelReminderRequestBody(param)))
    )
}

/**
 * Request booking load online class details
 */
fun doRequestLoadOnlineClassDetails(recommendationTransactionId: String?, strClassId: String, strProvider: String, strTopCategory: String?, stringServiceTypeCode: String?, stringServiceSubTypeCode: String?,
                                    strStartTime: String?, strEndTime: String?, teacherId: Long, responseListener: BackEnd.ResponseCallback<BookingLoadClassDetailsOnlineResponseBean>) {
    // The class id gets the same parsing as the other class-id requests: it is trimmed, then
    // parsed, and non-numeric input throws.
    val lClassId: Long = java.lang.Long.valueOf(strClassId.trim { it <= ' ' })
    // Zero or a negative id means no teacher was chosen and is sent as null; for example, 0
    // becomes null while 57 is kept.
    val optionalTeacherId = if (teacherId > 0) teacherId else null
    val query = LoadOnlineClassDetailsRequestBody.LoadOnlineClassDetailsQuery(
        recommendationTransactionId,
        lClassId,
        strProvider,
        strTopCategory,
        stringServiceTypeCode,
        stringServiceSubTypeCode,
        strStartTime,
        strEndTime,
        optionalTeacherId
    )
    BackEnd.getInstance().bookingLoadClassDetailsOnline(
        responseListener,
        ECRequest(ServiceRequest(LoadOnlineClassDetailsRequestBody(query)))
    )
}

/**
 * Request booking set reminder
 */
fun doRequestSetReminder(strProvider: String?, strTopCategory: String?, strStartTime: String?, strEndTime: String?, responseListener: BackEnd.ResponseCallback<BookingSetReminderResponseBean>) {
    // Unlike the cancel request, all four values may be null and are forwarded as they are.
    val param = SetReminderRequestBody.SetReminderParam(strProvider, strTopCategory, strStartTime, strEndTime)
    BackEnd.getInstance().bookingSetReminder(
        responseListener,
        ECRequest(ServiceRequest(SetReminderRequestBody(param)))
    )
}
