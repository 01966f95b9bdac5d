/*
 * Turns an onboarding to-do list from the data layer into domain tasks, converting each entry with
 * OnboardingTask.cloneFrom and keeping their order.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.onboarding.OnboardingToDoListData

class OnboardingToDoList {
    var list: MutableList<OnboardingTask> = mutableListOf()
    var blurbDataMap: MutableMap<Int?, String?>? = hashMapOf()

    companion object {
        fun cloneFrom(onboardingToDoListData: OnboardingToDoListData): OnboardingToDoList {
            val onboardingToDoList = OnboardingToDoList()
            // Starts from a fresh list, so an empty input yields an empty list.
            onboardingToDoList.list = mutableListOf<OnboardingTask>()
            onboardingToDoListData.list.forEach {
                onboardingToDoList.list.add(OnboardingTask.cloneFrom(it))
            }
            return onboardingToDoList
        }
    }
}
