/*
 * Turns one onboarding task entity into a data object and hands the template part to
 * OnboardingTaskTemplateData.cloneFrom, which builds tutorial and self-study holders from the same
 * entity. OnboardingToDoListData calls this once for each entity in its list.
 */
package com.ef.core.datalayer.repository.data.onboarding

import com.ef.mobile.persistence.entity.OnboardingTaskEntity

class OnboardingTaskData {
    var id: Int? = null
    var backgroundImage: String? = null
    var displayName: String? = null
    var status: String? = null
    var type: String? = null
    var trackingName: String? = null
    var template: OnboardingTaskTemplateData? = null

    companion object {
        fun cloneFrom(onboardingTaskEntity: OnboardingTaskEntity): OnboardingTaskData {
            val data = OnboardingTaskData()
            // taskId is converted with toInt to fit the nullable Int id.
            data.id = onboardingTaskEntity.taskId.toInt()
            data.backgroundImage = onboardingTaskEntity.backgroundImage
            data.displayName = onboardingTaskEntity.displayName
            data.status = onboardingTaskEntity.status
            data.trackingName = onboardingTaskEntity.trackingName
            data.template = OnboardingTaskTemplateData.cloneFrom(onboardingTaskEntity)
            return data
        }
    }
}
