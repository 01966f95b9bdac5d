/*
 * Builds the to-do list data by mapping each task entity of an onboarding entity through
 * OnboardingTaskData.cloneFrom, keeping the order of the entity's list.
 */
package com.ef.core.datalayer.repository.data.onboarding

import com.ef.mobile.persistence.entity.OnboardingEntity

class OnboardingToDoListData {
    var list: MutableList<OnboardingTaskData> = mutableListOf()
    var blurbDataMap: MutableMap<Int, String>? = mutableMapOf()

    companion object {
        fun cloneFrom(onboardingEntity: OnboardingEntity): OnboardingToDoListData {
            val data = OnboardingToDoListData()
            data.list = mutableListOf()

            // An empty entity list gives an empty list. blurbDataMap is not set here and keeps its
            // empty default.
            for (i in onboardingEntity.list) {
                val taskData = OnboardingTaskData.cloneFrom(i)
                data.list.add(taskData)
            }
            return data
        }
    }
}
