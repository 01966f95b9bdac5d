/*
 * Builds and sends a class-list request for one date, with one function for centers and one for
 * online classes. Each reads its own global filter object. Each returns early when the date is
 * null and sends that date as a one-item string list. Filter values are copied into the query only
 * when that filter's flag is set. The query is then wrapped in LoadClassListRequestBody,
 * ServiceRequest and ECRequest and passed to the BackEnd singleton with the caller's callback.
 * Nothing is stored here, and the filters are read at the moment of the call.
 */
package com.ef.efec.myec.net.deprecated

import android.text.TextUtils

import com.ef.efec.myec.global.BookingClassQueryFilter
import com.ef.efec.myec.global.BookingClassQueryFilterOnline
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.deprecated.model.LoadClassListRequestBody
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean
import com.ef.efec.myec.utils.DateUtil

import java.util.Date

fun doRequestLoadClassList(queryDate: Date?, callback: BackEnd.ResponseCallback<BookingLoadClassListResponseBean>) {
    // A null date sends no request, and the callback is never invoked.
    queryDate ?: return

    val date = listOf(DateUtil.convertToString(queryDate))
    val query = LoadClassListRequestBody.CenterQuery(date = date)
    // When the flag is unset, only the date is sent and every other query field stays null.
    if (BookingClassQueryFilter.flag) {
        // A time range is added only when both ends are non-empty, and the !! below depends on
        // this check.
        if(!TextUtils.isEmpty(BookingClassQueryFilter.timeSlotStart) && !TextUtils.isEmpty(BookingClassQueryFilter.timeSlotEnd)) {
            query.timeRange = listOf(
                LoadClassListRequestBody.TimeRange(
                    BookingClassQueryFilter.timeSlotStart!!,
                    BookingClassQueryFilter.timeSlotEnd!!
                )
            )
        }
        // While the filter is active, topCategories is always set, as an empty list if no category
        // is selected.
        val topCategories = ArrayList<String>()
        if (BookingClassQueryFilter.selectedTopCategories != null) {
            for (i in BookingClassQueryFilter.selectedTopCategories.indices) {
                topCategories.add(BookingClassQueryFilter.selectedTopCategories[i])
            }
        }
        query.topCategories = topCategories

        // schools stays null for a null or empty center list. If centers exist but none is
        // selected, schools is sent as an empty list.
        if (BookingClassQueryFilter.selectedCenters != null && BookingClassQueryFilter.selectedCenters.size > 0) {
            val centerIds = ArrayList<Long>()
            for (centerItem in BookingClassQueryFilter.selectedCenters) {
                if (centerItem.isSelected) {
                    centerIds.add(centerItem.centerId)
                }
            }
            query.schools = centerIds
        }

        query.onlyShowAvailableClass = BookingClassQueryFilter.onlyShowAvailableClasses
        query.onlyShowMe = BookingClassQueryFilter.onShowMyClasses
    }

    val body = LoadClassListRequestBody(query)
    val request = ServiceRequest(body)
    BackEnd.getInstance().bookingLoadClassList(ECRequest(request), callback)
}

fun doRequestLoadClassListOnline(queryDate: Date?, callback: BackEnd.ResponseCallback<BookingLoadClassListOnlineResponseBean>) {
    queryDate ?: return

    val date = listOf(DateUtil.convertToString(queryDate))
    val query = LoadClassListRequestBody.OnlineQuery(date)
    // This follows the same flag rule as the center query, but it has no schools or available-only
    // options and adds a teacher instead.
    if (BookingClassQueryFilterOnline.flag) {
        if(!TextUtils.isEmpty(BookingClassQueryFilterOnline.timeSlotStart) && !TextUtils.isEmpty(BookingClassQueryFilterOnline.timeSlotEnd)){
            query.timeRange = listOf(LoadClassListRequestBody.TimeRange(BookingClassQueryFilterOnline.timeSlotStart!!, BookingClassQueryFilterOnline.timeSlotEnd!!))
        }

        val topCategories = ArrayList<String>()
        if (BookingClassQueryFilterOnline.selectedTopCategories != null) {
            for (i in BookingClassQueryFilterOnline.selectedTopCategories.indices) {
                topCategories.add(BookingClassQueryFilterOnline.selectedTopCategories[i])
            }
        }
        query.topCategories = topCategories

        query.onlyShowMe = BookingClassQueryFilterOnline.onShowMyClasses
        val teacherId = BookingClassQueryFilterOnline.teacherId
        // -1 means no teacher selected
        if (teacherId != -1L) {
            query.teacherId = teacherId
        }
    }

    val body = LoadClassListRequestBody(query)
    val request = ServiceRequest(body)
    BackEnd.getInstance().bookingLoadClassListOnline(ECRequest(request), callback)
}
