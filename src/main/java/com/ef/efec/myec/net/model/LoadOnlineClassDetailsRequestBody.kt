/*
 * Describes an online class-detail load: the body holds an abstract Query, and its shown subclass
 * carries class, provider, category, service type, time and teacher fields.
 */
package com.ef.efec.myec.net.model

class LoadOnlineClassDetailsRequestBody(val query: Query) : RequestBody() {


    abstract class Query

    class LoadOnlineClassDetailsQuery(
            val recommendationTransactionId: String?,
            val classId: Long,
            strProvider: String,
            strTopCategory: String?,
            stringServiceTypeCode: String?,
            stringServiceSubTypeCode: String?,
            strStartTime: String?,
            strEndTime: String?,
            val teacherId: Long?) : Query() {
        /**
         * Constructor parameters are exposed under shorter property names; among the strings, only
         * provider is non-null.
         */
        val provider = strProvider
        val topCategory = strTopCategory
        val serviceTypeCode = stringServiceTypeCode
        val serviceSubTypeCode = stringServiceSubTypeCode
        val startTime = strStartTime
        val endTime = strEndTime
    }

}
