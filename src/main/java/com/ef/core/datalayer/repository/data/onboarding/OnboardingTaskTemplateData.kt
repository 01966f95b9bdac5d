/*
 * Groups a task's template type with its tutorial and self-study sub-objects, and reads all of
 * them from the same flat task entity.
 */
package com.ef.core.datalayer.repository.data.onboarding

import com.ef.mobile.persistence.entity.OnboardingTaskEntity

class OnboardingTaskTemplateData {
    var templateType: String? = null
    var tutorialData: OnboardingTutorialData? = null
    var selfStudyData: OnboardingSelfStudyData? = null

    companion object {
        fun cloneFrom(onboardingTaskEntity: OnboardingTaskEntity): OnboardingTaskTemplateData {
            val data = OnboardingTaskTemplateData()
            data.templateType = onboardingTaskEntity.templateType
            // Both sub-objects are always created, even when the entity's fields are null, so
            // callers get non-null holders that may have null contents.
            data.tutorialData = OnboardingTutorialData.cloneFrom(onboardingTaskEntity)
            data.selfStudyData = OnboardingSelfStudyData.cloneFrom(onboardingTaskEntity)
            return data
        }
    }
}
