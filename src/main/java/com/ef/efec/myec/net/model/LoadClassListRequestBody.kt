/*
 * Class-list queries share an abstract Query holding dates and optional filters; OnlineQuery adds
 * teacher and recommendation fields, and CenterQuery adds schools and an availability flag.
 */
package com.ef.efec.myec.net.model

class LoadClassListRequestBody(val query: Query) : RequestBody() {

    /**
     * Subclasses pass only the dates, so every filter starts null and is set afterwards through
     * its var property.
     */
    abstract class Query(
            private val date: List<String>,
            var timeRange: MutableList<TimeRange>? = null,
            var topCategories: List<Any>? = null,
            var onlyShowMe: Boolean? = null,
            var offlineCenterTypes: MutableList<String>? = null,
            var stages: MutableList<Int>? = null) 

    class TimeRange(val start: String, val end: String)
    //OnlineQuery
    class OnlineQuery(date: List<String>, var teacherId: Long? = null, var recommendationTransactionId: String? = null) : Query(date)
    //offlineQuery
    class CenterQuery(date: List<String>, var schools: List<Long>? = null, var onlyShowAvailableClass: Boolean? = null) : Query(date)
}
