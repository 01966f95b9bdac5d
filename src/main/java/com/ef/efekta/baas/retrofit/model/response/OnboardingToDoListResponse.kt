/*
 * Service reply holding onboarding tasks and blurb translations, both starting as empty lists.
 */
package com.ef.efekta.baas.retrofit.model.response

class OnboardingToDoListResponse() : ServiceResponse() {
    var blurbTranslations: List<BlurbTranslationDTO>? = ArrayList()
    var list: List<OnboardingTaskDTO> = ArrayList()
}
