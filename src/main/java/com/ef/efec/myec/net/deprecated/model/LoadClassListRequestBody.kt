/*
 * Holds the body of a class-list request, which carries exactly one query. The query is either a
 * CenterQuery or an OnlineQuery, and both share the date, time range, category and my-classes
 * fields declared in Query.
 */
package com.ef.efec.myec.net.deprecated.model

import com.ef.efec.myec.net.model.RequestBody

class LoadClassListRequestBody(val query: Query) : RequestBody() {

    class TimeRange(val start: String, val end: String)

    /**
     * date is private and fixed at construction. The optional fields default to null until a
     * caller assigns them.
     */
    abstract class Query(private val date: List<String>,
                         var timeRange: List<TimeRange>? = null,
                         var topCategories: List<String>? = null,
                         var onlyShowMe: Boolean? = null,
                         var offlineCenterTypes: List<String>? = null,
                         var stages: List<Int>? = null)

    class OnlineQuery(date: List<String>,
                      var teacherId: Long? = null,
                      var recommendationTransactionId: String? = null) : Query(date)

    class CenterQuery(date: List<String>,
                      var schools: List<Long>? = null,
                      var onlyShowAvailableClass: Boolean? = null) : Query(date)

}
