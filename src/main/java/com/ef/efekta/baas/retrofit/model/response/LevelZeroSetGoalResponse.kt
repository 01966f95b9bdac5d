/*
 * Response reporting whether setting a goal succeeded; isSuccess starts false.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroSetGoalResponse : ServiceResponse() {
    var isSuccess: Boolean = false
}
