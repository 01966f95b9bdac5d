/*
 * Copies one level-zero recommendation out of its persistence entity into a plain mutable data
 * object, so the layers above read these fields without touching the entity.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroRecommendationEntity

class RecommendationData {
    var image: String = ""
    var progressPercentage: Int = 0
    var unitId: Int = 0
    var unitIcon: String = ""
    var unitName: String = ""
    var itemType: String = ""

    companion object {
        /**
         * Overwrites all six defaults from the entity; only unitId goes through a toInt conversion
         * to fit the Int field, and the other values are assigned as they are.
         */
        fun cloneFrom(recommendationEntity: LevelZeroRecommendationEntity): RecommendationData {
            val data = RecommendationData()
            data.image = recommendationEntity.image
            data.unitIcon = recommendationEntity.unitIcon
            data.unitName = recommendationEntity.unitName
            data.unitId = recommendationEntity.unitId.toInt()
            data.progressPercentage = recommendationEntity.progressPercentage
            data.itemType = recommendationEntity.itemType

            return data
        }
    }
}
