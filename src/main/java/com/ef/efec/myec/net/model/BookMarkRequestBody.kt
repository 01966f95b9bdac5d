/*
 * Builds a bookmark request. createRequest packs the class id, optional start and end times, top
 * category, provider and optional bookmark id into a Query, then nests it as this body inside
 * ServiceRequest inside ECRequest and returns the ECRequest.
 */
package com.ef.efec.myec.net.model

class BookMarkRequestBody(param: Query) : RequestBody() {
    val param: Query = param

    companion object {
        fun createRequest(
            classId: Long,
            startTime: String?,
            endTime: String?,
            topCategory: String,
            provider: String, bookmarkId: Long?
        ): ECRequest {
            return ECRequest(
                ServiceRequest(
                    BookMarkRequestBody(
                        Query(classId, startTime, endTime, topCategory, provider, bookmarkId)
                    )
                )
            )
        }
    }

    /**
     * startTime, endTime and bookmarkId are nullable vars, so they may be null or be reassigned
     * after construction. classId, topCategory and provider are fixed and non-null.
     */
    class Query(
        val classId: Long,
        var startTime: String?,
        var endTime: String?,
        val topCategory: String,
        val provider: String,
        var bookmarkId: Long?
    )
}
