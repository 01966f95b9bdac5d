/*
 * Domain copy of a recommended unit, holding progress, unit id, images, name and item type, built
 * from RecommendationData by cloneFrom.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.RecommendationData

class Recommendation {
    var progressPercentage: Int = 0
    var unitId: Int = 0
    var image: String = ""
    var unitIcon: String = ""
    var unitName: String = ""
    var itemType: String = ""

    companion object {

        /**
         * Overwrites every default field with the source values, so a recommendation built this
         * way never keeps the empty-string or zero defaults unless the source itself holds them.
         */
        fun cloneFrom(recommendationData: RecommendationData): Recommendation {
            return Recommendation().apply {
                image = recommendationData.image
                unitIcon = recommendationData.unitIcon
                unitName = recommendationData.unitName
                unitId = recommendationData.unitId
                progressPercentage = recommendationData.progressPercentage
                itemType = recommendationData.itemType
            }
        }
    }
}
