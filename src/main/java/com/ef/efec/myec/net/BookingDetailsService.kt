/*
 * Builds and sends class-booking requests (book, cancel, check in, load details, standby,
 * tentative book, view token, wait) for a single class. Every function parses the class id into a
 * Long, puts it with the provider string and any extra value into the action's param object, and
 * wraps that in a request body, then ServiceRequest, then ECRequest. It hands the result to the
 * matching BackEnd singleton method together with the callback. Nothing is returned; each outcome
 * reaches the caller only through the callback.
 */
package com.ef.efec.myec.net

import com.ef.efec.myec.net.model.BookClassRequestBody
import com.ef.efec.myec.net.model.BookClassRequestBody.BookClassParam
import com.ef.efec.myec.net.model.CancelClassRequestBody
import com.ef.efec.myec.net.model.CancelClassRequestBody.CancelClassParam
import com.ef.efec.myec.net.model.CheckinClassRequestBody
import com.ef.efec.myec.net.model.CheckinClassRequestBody.CheckinClassParam
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.LoadClassDetailRequestBody
import com.ef.efec.myec.net.model.LoadClassDetailRequestBody.LoadClassDetailsECQuery
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.net.model.StandByClassRequestBody
import com.ef.efec.myec.net.model.StandByClassRequestBody.StandByClassParam
import com.ef.efec.myec.net.model.TentativeBookRequestBody
import com.ef.efec.myec.net.model.TentativeBookRequestBody.TentativeBookParam
import com.ef.efec.myec.net.model.ViewClassTokenRequestBody
import com.ef.efec.myec.net.model.ViewClassTokenRequestBody.ViewClassTokenQuery
import com.ef.efec.myec.net.model.WaitClassRequestBody
import com.ef.efec.myec.net.model.WaitClassRequestBody.WaitClassParam
import com.ef.efec.myec.servicebean.BookingBookClassResponseBean
import com.ef.efec.myec.servicebean.BookingCancelClassResponseBean
import com.ef.efec.myec.servicebean.BookingCheckInClassResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean
import com.ef.efec.myec.servicebean.BookingStandbyClassResponseBean
import com.ef.efec.myec.servicebean.BookingTentativelyBookClassResponseBean
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean
import com.ef.efec.myec.servicebean.BookingWaitClassResponseBean

/**
 * A null recommendationTransactionId is passed through unchanged into the param object.
 */
fun doRequestBookClass(
    recommendationTransactionId: String?,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingBookClassResponseBean>
) {
    // The trim predicate removes leading and trailing spaces and control characters, so " 4711\n"
    // becomes 4711. A blank or non-numeric id throws NumberFormatException here, before any
    // request is built.
    val citBook = BookClassParam(
        recommendationTransactionId,
        strClassId.trim { it <= ' ' }.toLong(),
        strProvider
    )
    // The callback comes before the request in every BackEnd call in this file.
    BackEnd.getInstance().bookingBookClass(responseListener, ECRequest(ServiceRequest(BookClassRequestBody(citBook))))
}

fun doRequestCancelClass(
    recommendationTransactionId: String?,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingCancelClassResponseBean>
) {
    // Same id parsing and argument order as booking: transaction id, numeric class id, provider.
    val ccc = CancelClassParam(
        recommendationTransactionId,
        strClassId.trim { it <= ' ' }.toLong(),
        strProvider
    )
    BackEnd.getInstance().bookingCancelClass(
        responseListener,
        ECRequest(ServiceRequest(CancelClassRequestBody(ccc)))
    )
}

/**
 * The QR code string is sent as-is in the first position of CheckinClassParam.
 */
fun doRequestCheckInClass(
    strQRCode: String,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingCheckInClassResponseBean>
) {
    val ccc = CheckinClassParam(strQRCode,strClassId.trim { it <= ' ' }.toLong(), strProvider)
    // This is the same BackEnd method that doRequestOLCCheckInClass calls, so both check-in paths
    // share one response type.
    BackEnd.getInstance().bookingCheckInClass(responseListener, ECRequest(ServiceRequest(
        CheckinClassRequestBody(ccc))
    ))
}

fun doRequestLoadClassDetails(
    recommendationTransactionId: String?,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingLoadClassDetailsResponseBean>
) {
    // This constructor takes the class id and provider first and the transaction id last, unlike
    // the param classes of the other actions.
    val lcd = LoadClassDetailsECQuery(
        strClassId.trim { it <= ' ' }.toLong(), strProvider,
        recommendationTransactionId
    )

    BackEnd.getInstance().bookingLoadClassDetails(responseListener, ECRequest(ServiceRequest(
        LoadClassDetailRequestBody(lcd))
    ))
}

/**
 * Uses the same param and body types as doRequestCheckInClass, with null in the QR-code position
 * and no transaction id.
 */
fun doRequestOLCCheckInClass(strClassId: String, strProvider: String, callback: BackEnd.ResponseCallback<BookingCheckInClassResponseBean>) {
    val ioccc = CheckinClassParam(null, strClassId.trim { it <= ' ' }.toLong(), strProvider)
    BackEnd.getInstance().bookingCheckInClass(callback,ECRequest(ServiceRequest(CheckinClassRequestBody(ioccc))))
}

fun doRequestStandbyClass(
    recommendationTransactionId: String?,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingStandbyClassResponseBean>
) {
    // The body is built like booking's, but it goes to the standby call.
    val cst = StandByClassParam(recommendationTransactionId, strClassId.trim { it <= ' ' }.toLong(), strProvider)
    BackEnd.getInstance().bookingStandbyClass(
        responseListener,
        ECRequest(ServiceRequest(StandByClassRequestBody(cst)))
    )
}

fun doRequestTentativelyBookClass(
    recommendationTransactionId: String?,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingTentativelyBookClassResponseBean>
) {
    // Identical to booking apart from the param, body and BackEnd method used.
    val ctb = TentativeBookParam(
        recommendationTransactionId,
        strClassId.trim { it <= ' ' }.toLong(),
        strProvider
    )
    BackEnd.getInstance().bookingTentativelyBookClass(
        responseListener,
        ECRequest(ServiceRequest(TentativeBookRequestBody(ctb)))
    )
}

fun doRequestViewClassToken(
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingViewClassTokenResponseBean>
) {
    // Only the class id and provider are sent; there is no transaction id for this query.
    val rvc = ViewClassTokenQuery(strClassId.trim { it <= ' ' }.toLong(), strProvider)
    BackEnd.getInstance().bookingViewClassToken(
        responseListener,
        ECRequest(ServiceRequest(ViewClassTokenRequestBody(rvc)))
    )
}

fun doRequestWaitClass(
    recommendationTransactionId: String?,
    strClassId: String,
    strProvider: String,
    responseListener: BackEnd.ResponseCallback<BookingWaitClassResponseBean>
) {
    // The body is built like booking's, but it goes to the wait call.
    val cwc = WaitClassParam(recommendationTransactionId, strClassId.trim { it <= ' ' }.toLong(), strProvider)
    BackEnd.getInstance().bookingWaitClass(
        responseListener,
        ECRequest(ServiceRequest(WaitClassRequestBody(cwc)))
    )
}
