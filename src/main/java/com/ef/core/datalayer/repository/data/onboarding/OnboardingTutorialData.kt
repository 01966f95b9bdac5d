/*
 * Wraps a task entity's tutorial URL in its own holder, created by
 * OnboardingTaskTemplateData.cloneFrom; a null URL stays null.
 */
package com.ef.core.datalayer.repository.data.onboarding

import com.ef.mobile.persistence.entity.OnboardingTaskEntity

class OnboardingTutorialData {
    var url: String? = null

    companion object {
        fun cloneFrom(onboardingTaskEntity: OnboardingTaskEntity): OnboardingTutorialData {
            val data = OnboardingTutorialData()
            data.url = onboardingTaskEntity.tutorialUrl
            return data
        }
    }
}
