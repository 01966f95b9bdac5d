package com.ef.evc.classroom.main

internal class SurveyCtaDisplay(
    private val viewModel: ClassroomMainWebViewModel,
    private val surveyId: String,
    private val lessonId: String
) {

    fun run() {
        // Uses setValue, so run() must be called on the main thread.
        viewModel.providerLayoutViewData.value =
            viewModel.providerLayoutState.copy(displaySurvey = Pair(surveyId, lessonId))
    }
}
