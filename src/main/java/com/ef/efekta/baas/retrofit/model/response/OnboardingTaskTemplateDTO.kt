/*
 * Holds a templateType string plus optional self-study and tutorial payloads, each nullable.
 */
package com.ef.efekta.baas.retrofit.model.response

class OnboardingTaskTemplateDTO {
    var selfStudyData: OnboardingSelfStudyDTO? = null
    var templateType: String? = null
    var tutorialData: OnboardingTutorialDTO? = null
}
