/*
 * Holds the parameters for booking an online class. BookingBookClassOnlineParam takes the class
 * id, video flag, topic id and language code as required values and exposes them directly. Every
 * other argument is optional and is copied into a nullable property, often under a shorter name:
 * strProvider becomes provider and stringServiceTypeCode becomes serviceTypeCode. A caller builds
 * the param and passes it to the body's constructor, which only stores it in param.
 */
package com.ef.efec.myec.net.model

class BookingBookClassOnlineRequestBody(val param: Param): RequestBody(){

    class BookingBookClassOnlineParam constructor(recommendationTransactionId : String?,
                                                  val classId : Long,
                                                  strProvider : String?,
                                                  strTopCategory : String?,
                                                  stringServiceTypeCode : String?,
                                                  stringServiceSubTypeCode: String?,
                                                  strStartTime : String?,
                                                  strEndTime : String?,
                                                  teacherId : Long?,
                                                  val isVideoClass : Boolean,
                                                  val topicId : Long,
                                                  topic : String?,
                                                  val languageCode : String,
                                                  isBilingualSelected : Boolean?,
                                                  needRecord : Boolean?
    ): Param(){
        /**
         * Each of these properties keeps its argument unchanged, so a null argument leaves the
         * property null instead of giving it a default.
         */
        val recommendationTransactionId : String? = if(recommendationTransactionId != null) recommendationTransactionId else null
        val provider : String? = if(strProvider != null) strProvider else null
        val topCategory : String? = if(strTopCategory != null) strTopCategory else null
        val serviceTypeCode : String? = if(stringServiceTypeCode != null) stringServiceTypeCode else null
        val serviceSubTypeCode : String? = if(stringServiceSubTypeCode != null) stringServiceSubTypeCode else null
        val startTime : String? = if(strStartTime != null) strStartTime else null
        val endTime : String? = if(strEndTime != null) strEndTime else null
        /**
         * teacherId and topic reuse their parameter names. Inside each initializer the name
         * resolves to the constructor parameter, so the property is filled from the argument and
         * does not read itself.
         */
        val teacherId : Long? = if(teacherId != null) teacherId else null
        val topic : String? = if(topic != null) topic else null
        /**
         * Both flags stay three-valued: a null argument stays null, which is distinct from false.
         */
        val isBilingualSelected : Boolean? = if(isBilingualSelected != null) isBilingualSelected else null
        val needRecord : Boolean? = if(needRecord != null) needRecord else null
    }

    abstract class Param{}
}
