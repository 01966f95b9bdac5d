/*
 * Converts one onboarding task from its data-layer form into a domain task. It copies the id,
 * names, image, status and tracking name, and converts the nested template through
 * OnboardingTaskTemplate.cloneFrom, which in turn builds the tutorial and self-study parts.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.onboarding.OnboardingTaskData

class OnboardingTask {
    var id: Int? = null
    var displayName: String? = null
    var backgroundImage: String? = null
    var trackingName: String? = null
    var type:String? =null
    var status: String? = null
    var template: OnboardingTaskTemplate? = null

    companion object {
        fun cloneFrom(onboardingTaskData: OnboardingTaskData): OnboardingTask {
            val onboardingTask = OnboardingTask()
            onboardingTask.id = onboardingTaskData.id
            onboardingTask.backgroundImage = onboardingTaskData.backgroundImage
            onboardingTask.displayName = onboardingTaskData.displayName
            onboardingTask.status = onboardingTaskData.status
            onboardingTask.trackingName = onboardingTaskData.trackingName
            // A null template in the source throws NullPointerException here and fails the whole
            // conversion.
            onboardingTask.template = OnboardingTaskTemplate.cloneFrom(onboardingTaskData.template!!)
            return onboardingTask
        }
    }
}
