/*
 * One unit's progress percentage, numbers, name and icon, each starting at zero or empty.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroUnitProgressDTO{
    var progressPercentage: Int = 0
    var unitId: Int =  0
    var unitNo: Int = 0
    var unitName: String =  ""
    var unitIcon: String =  ""
}
