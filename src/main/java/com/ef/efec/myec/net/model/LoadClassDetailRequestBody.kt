/*
 * Describes a class-detail load: the body holds an abstract Query, and its one shown subclass
 * carries a list of ClassDetails entries.
 */
package com.ef.efec.myec.net.model

class LoadClassDetailRequestBody(val query: Query) : RequestBody() {
    abstract class Query
    class LoadClassDetailsECQuery() : Query() {
        val classList = mutableListOf<ClassDetails>()
        /**
         * Starts from the empty list and adds exactly one entry.
         */
        constructor(classId: Long, provider: String,recommendationTransactionId: String?) : this() {
            this.classList.add(ClassDetails(classId,provider,recommendationTransactionId))
        }
    }

    class ClassDetails(
            val classId: Long,
            val provider: String,
            val recommendationTransactionId:String?
    )

}
