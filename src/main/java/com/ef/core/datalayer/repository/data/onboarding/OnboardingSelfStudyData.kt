/*
 * Pulls the self-study fields of an onboarding task entity into their own nullable holder, which
 * OnboardingTaskTemplateData.cloneFrom builds once per task.
 */
package com.ef.core.datalayer.repository.data.onboarding

import com.ef.mobile.persistence.entity.OnboardingTaskEntity

class OnboardingSelfStudyData {
    var levelNo: Int? = null
    var unitNo: Int? = null
    var unitName: String? = null
    var classCategoryName: String? = null

    companion object {
        /**
         * Each field is copied as it is, so a null on the entity stays null here.
         */
        fun cloneFrom(onboardingTaskEntity: OnboardingTaskEntity): OnboardingSelfStudyData {
            val data = OnboardingSelfStudyData()
            data.levelNo = onboardingTaskEntity.selfStudyLevelNumber
            data.unitNo = onboardingTaskEntity.selfStudyUnitNumber
            data.unitName = onboardingTaskEntity.selfStudyUnitName
            data.classCategoryName = onboardingTaskEntity.selfClassCategoryName
            return data
        }
    }
}
