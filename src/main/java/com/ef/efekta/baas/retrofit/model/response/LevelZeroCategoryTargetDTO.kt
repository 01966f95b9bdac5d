/*
 * Mutable category target whose options list starts empty but is nullable, so readers must handle
 * null.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroCategoryTargetDTO {
    var isGoalSet = false
    var category:String = ""
    var title:String = ""
    var description:String = ""
    var options: List<LevelZeroGoalOptionDTO>? = ArrayList()
}
