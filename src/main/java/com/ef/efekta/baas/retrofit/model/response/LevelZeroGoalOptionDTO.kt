/*
 * One selectable goal option, made of an integer id and a name.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroGoalOptionDTO {
    var optionId: Int = 0
    var optionName: String = ""
}
