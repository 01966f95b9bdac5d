/*
 * Holds the level, unit and class-category details of an onboarding self-study item, which
 * cloneFrom builds from the data-layer form.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.onboarding.OnboardingSelfStudyData

class OnboardingSelfStudy {
    var levelNo: Int? = null
    var unitNo: Int? = null
    var unitName: String? = null
    var classCategoryName: String? = null
    companion object {
        fun cloneFrom(onboardingSelfStudyData: OnboardingSelfStudyData): OnboardingSelfStudy {
            // Every field is copied as is, so a null in the source stays null here.
            return OnboardingSelfStudy().apply {
                levelNo = onboardingSelfStudyData.levelNo
                unitNo = onboardingSelfStudyData.unitNo
                unitName = onboardingSelfStudyData.unitName
                classCategoryName = onboardingSelfStudyData.classCategoryName
            }
        }
    }
}
