/*
 * Domain form of an onboarding tutorial that holds only its URL, which cloneFrom copies from the
 * data-layer object, null included.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.onboarding.OnboardingTutorialData

class OnboardingTutorial {
    var url: String? = null

    companion object {
        fun cloneFrom(onboardingTutorialData: OnboardingTutorialData): OnboardingTutorial {
            return OnboardingTutorial().apply {
                url = onboardingTutorialData.url
            }
        }
    }
}
