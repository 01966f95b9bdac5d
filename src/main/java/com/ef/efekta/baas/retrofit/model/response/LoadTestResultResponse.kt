/*
 * Carries a test-result reply and works out whether the learner counts as beginner-low, using the
 * stage and the questionnaire answers.
 */
package com.ef.efekta.baas.retrofit.model.response

class LoadTestResultResponse : ServiceResponse() {

    var himaUrl: String? = null

    var needQuestionnaire: Boolean? = null

    var stage: String? = null

    var testResult: TestResultDTO? = null

    var questionnaireResult: Map<String, String>? = HashMap()

    val isBeginnerLow: Boolean
        get() {
            if (this.isBeginner) {
                val questionnaireResult = this.questionnaireResult
                if (questionnaireResult != null) {
                    // True only when stage equals Beginner and classSubtypeName equals
                    // BeginnerLow, ignoring case. A null map or a missing key gives false.
                    return "BeginnerLow".equals(questionnaireResult["classSubtypeName"], ignoreCase = true)
                }
            }
            return false
        }

    private val isBeginner: Boolean
        get() = "Beginner".equals(stage, ignoreCase = true)
}
