/*
 * Sends a questionnaire version and a list of question-answer key pairs as the service payload,
 * set in init.
 */
package com.ef.efekta.baas.retrofit.model.request

class SaveQuestionnaireRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest,
        val version: String,
        val answers: List<QuestionnaireAnswerDTO>
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
