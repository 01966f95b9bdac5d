/*
 * One onboarding to-do entry, listed by OnboardingToDoListResponse. Its nested template holds the
 * self-study or tutorial details.
 */
package com.ef.efekta.baas.retrofit.model.response

class OnboardingTaskDTO {
    var backgroundImage: String? = null
    var displayName: String? = null
    var id: Int? = null
    var status: String? = null
    var template: OnboardingTaskTemplateDTO? = null
    var trackingName: String? = null
    var type: String? = null
}
