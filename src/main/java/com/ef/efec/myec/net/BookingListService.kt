/*
 * Builds class-list queries for one date, for offline centers and for online classes, and sends
 * them to the BackEnd singleton. Each function starts from a query holding only the formatted
 * date. When the shared filter object's flag is set, it copies the filter's current selections
 * into the query. The filters are global objects read at call time, so what they hold when the
 * call is made decides the query. Results come back only through the callback.
 */
package com.ef.efec.myec.net

import com.ef.efec.myec.global.BookingClassQueryFilter
import com.ef.efec.myec.global.BookingClassQueryFilterOnline
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.LoadClassListRequestBody
import com.ef.efec.myec.net.model.LoadClassListRequestBody.CenterQuery
import com.ef.efec.myec.net.model.LoadClassListRequestBody.OnlineQuery
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean
import com.ef.efec.myec.utils.DateUtil
import java.util.ArrayList
import java.util.Date

fun doRequestLoadClassList(queryDate: Date?, callback: BackEnd.ResponseCallback<BookingLoadClassListResponseBean>) {
    // A null date returns without sending anything, so the callback is never called.
    if (null == queryDate) {
        return
    }

    //the default query is by date
    val query = CenterQuery(listOf(DateUtil.convertToString(queryDate)))
    //filter by BookingClassQueryFilter
    if (BookingClassQueryFilter.flag) {
        // Each Pair in timeSlots becomes one TimeRange, in order. When there are no slots,
        // timeRange is left as the query constructor set it.
        if (!BookingClassQueryFilter.timeSlots.isEmpty()) {
            query.timeRange = ArrayList()
            for (p in BookingClassQueryFilter.timeSlots) {
                val startTime = p.first
                val endTime = p.second
                val r = LoadClassListRequestBody.TimeRange(startTime, endTime)
                query.timeRange?.add(r)
            }
        }

        // Stage ids and center type names are copied one by one, and only when their lists are
        // non-empty.
        if (!BookingClassQueryFilter.mListStageIds.isEmpty()) {
            query.stages = ArrayList()
            for (class_stage_id in BookingClassQueryFilter.mListStageIds) {
                query.stages?.add(class_stage_id)
            }
        }

        if (!BookingClassQueryFilter.mListTypeNames.isEmpty()) {
            query.offlineCenterTypes = ArrayList()
            for (name in BookingClassQueryFilter.mListTypeNames) {
                query.offlineCenterTypes?.add(name)
            }
        }

        // topCategories is always assigned once the flag is set. With null selections it is sent
        // as an empty list, not left unset.
        val list = ArrayList<Any>()
        if (null != BookingClassQueryFilter.selectedTopCategories) {
            for (category in BookingClassQueryFilter.selectedTopCategories!!) {
                list.add(category)
            }
        }
        query.topCategories = list


        // Only centers with isSelected contribute. If centers exist but none is selected, schools
        // is set to an empty list. For example, three centers with one selected give a
        // single-element list.
        if (BookingClassQueryFilter.selectedCenters != null && BookingClassQueryFilter.selectedCenters!!.size > 0) {
            val schoolList = ArrayList<Long>()
            for (item in BookingClassQueryFilter.selectedCenters!!) {
                if (item.isSelected) {
                    schoolList.add(item.centerId.toLong())
                }
            }
            query.schools = schoolList
        }
        // Both booleans are copied even when they are false, so every flagged query carries
        // explicit values.
        query.onlyShowAvailableClass = BookingClassQueryFilter.onlyShowAvailableClasses
        query.onlyShowMe = BookingClassQueryFilter.onShowMyClasses
    }

    val loadClassListRequestBody = LoadClassListRequestBody(query)
    val request = ServiceRequest(loadClassListRequestBody)
    val ecRequest = ECRequest(request)
    // Here the request comes before the callback, which is the opposite order from the
    // booking-details calls.
    BackEnd.getInstance().bookingLoadClassList(ecRequest, callback)
}


/**
 * Follows the same date and flag pattern as doRequestLoadClassList, but the filter offers no
 * stage, center-type, school or availability options.
 */
fun doRequestLoadClassListOnline(queryDate: Date?, callback: BackEnd.ResponseCallback<BookingLoadClassListOnlineResponseBean>) {
    if (null == queryDate) {
        return
    }

    val classQueryOnline = OnlineQuery(listOf(DateUtil.convertToString(queryDate)))
    //filter by BookingClassQueryFilterOnline
    if (BookingClassQueryFilterOnline.flag) {
        if (!BookingClassQueryFilterOnline.timeSlots.isEmpty()) {
            classQueryOnline.timeRange = ArrayList()
            for (p in BookingClassQueryFilterOnline.timeSlots) {
                val startTime = p.first
                val endTime = p.second
                val r = LoadClassListRequestBody.TimeRange(startTime, endTime)
                classQueryOnline.timeRange?.add(r)
            }
        }

        val list = ArrayList<Any>()
        if (null != BookingClassQueryFilterOnline.selectedTopCategories) {
            for (category in BookingClassQueryFilterOnline.selectedTopCategories!!) {
                list.add(category)
            }
        }
        // As offline, this is assigned an empty list when nothing is selected.
        classQueryOnline.topCategories = list

        classQueryOnline.onlyShowMe = BookingClassQueryFilterOnline.onShowMyClasses

        // teacherId is copied only when it differs from -1; otherwise the query keeps its own
        // default.
        if (BookingClassQueryFilterOnline.teacherId != -1L) {
            classQueryOnline.teacherId = BookingClassQueryFilterOnline.teacherId
        }
    }

    val loadClassListRequestBody = LoadClassListRequestBody(classQueryOnline)
    val request = ServiceRequest(loadClassListRequestBody)
    val ecRequest = ECRequest(request)
    // Uses the online BackEnd method and response bean rather than the center one.
    BackEnd.getInstance().bookingLoadClassListOnline(ecRequest, callback)
}
