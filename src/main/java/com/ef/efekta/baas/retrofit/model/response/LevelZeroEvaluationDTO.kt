/*
 * Evaluations for one unit; evaluation starts as null, not as an empty list.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroEvaluationDTO {
    var evaluation: List<EvaluationDTO>? = null
    var hasSkiped: Boolean = false
    var unitId: Int = 0
}
