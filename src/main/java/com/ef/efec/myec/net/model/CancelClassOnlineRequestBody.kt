/*
 * Holds the parameters for cancelling an online class. The caller builds CancelClassOnlineParam
 * and passes it to the body's constructor, which only stores it. The class id is required. The
 * recommendation transaction id, provider, service type code and service subtype code are
 * optional, and each is kept as given, null included, under a shorter property name.
 */
package com.ef.efec.myec.net.model

class CancelClassOnlineRequestBody(val param: Param) : RequestBody() {

    class CancelClassOnlineParam constructor(recommendationTransactionId : String?,
                                             val classId : Long,
                                             strProvider : String?,
                                             stringServiceTypeCode : String?,
                                             stringServiceSubTypeCode : String?) : Param() {
        val recommendationTransactionId : String? = if(recommendationTransactionId != null) recommendationTransactionId else null
        val provider : String? = if(strProvider != null) strProvider else null
        val serviceTypeCode : String? = if(stringServiceTypeCode != null)stringServiceTypeCode else null
        val serviceSubTypeCode : String? = if(stringServiceSubTypeCode != null)stringServiceSubTypeCode else null
    }


    abstract class Param {}

}
