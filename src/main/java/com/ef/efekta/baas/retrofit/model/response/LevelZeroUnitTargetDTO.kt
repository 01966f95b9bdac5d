/*
 * Links a unit id to its category targets; targets starts as null.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroUnitTargetDTO {
    var unitId: Int = 0
    var targets: List<LevelZeroCategoryTargetDTO>? = null
}
