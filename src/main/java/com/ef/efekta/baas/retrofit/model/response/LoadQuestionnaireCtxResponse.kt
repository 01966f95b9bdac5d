/*
 * Response whose two checks read its nullable flags and count null as false.
 */
package com.ef.efekta.baas.retrofit.model.response

class LoadQuestionnaireCtxResponse : ServiceResponse() {

    /**
     * Passes only when the base check holds and isSuccess is true.
     */
    override fun isOK(): Boolean = super.isOK().and(isSuccess==true)
    fun isQuestionnaireNeeded(): Boolean = needQuestionnaire==true

    var needQuestionnaire: Boolean? = null
    var isSuccess: Boolean? = null
}
