/*
 * Holds the nullable url stored in a template's tutorialData.
 */
package com.ef.efekta.baas.retrofit.model.response

class OnboardingTutorialDTO {
    var url: String? = null
}
