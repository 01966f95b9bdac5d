/*
 * Recommended unit entry with image, type, icon, id, name and progress. Strings default to empty
 * and numbers to zero.
 */
package com.ef.efekta.baas.retrofit.model.response

class RecommendationDTO() {
    var image: String = ""
    var itemType: String = ""
    var unitIcon: String = ""
    var unitId: Int = 0
    var unitName: String = ""
    var progressPercentage: Int = 0
}
