/*
 * Builds an onboarding task's domain template from its data-layer form. It copies the template
 * type and converts the tutorial and self-study sections through their own cloneFrom methods.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.onboarding.OnboardingTaskTemplateData

class OnboardingTaskTemplate {
    var tutorialData: OnboardingTutorial? = null
    var selfStudyData: OnboardingSelfStudy? = null
    var templateType: String? = null

    companion object {
        fun cloneFrom(onboardingTaskTemplateData: OnboardingTaskTemplateData): OnboardingTaskTemplate {
            return OnboardingTaskTemplate().apply {
                templateType = onboardingTaskTemplateData.templateType
                // Both sections must be non-null in the source, or !! throws.
                tutorialData = OnboardingTutorial.cloneFrom(onboardingTaskTemplateData.tutorialData!!)
                selfStudyData = OnboardingSelfStudy.cloneFrom(onboardingTaskTemplateData.selfStudyData!!)
            }
        }
    }
}
