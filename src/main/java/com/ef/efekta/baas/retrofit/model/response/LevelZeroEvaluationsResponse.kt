/*
 * Response carrying evaluation and blurb-translation lists, both nullable and empty by default.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroEvaluationsResponse : ServiceResponse() {
    var evaluations: List<LevelZeroEvaluationDTO>? = ArrayList()
    var blurbTranslations: List<BlurbTranslationDTO>? = ArrayList()
}
