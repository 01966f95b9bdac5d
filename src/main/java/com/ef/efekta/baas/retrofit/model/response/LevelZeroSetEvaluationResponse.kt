/*
 * Response with a single success flag that starts false.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroSetEvaluationResponse : ServiceResponse() {
    var isSuccess: Boolean = false
}
