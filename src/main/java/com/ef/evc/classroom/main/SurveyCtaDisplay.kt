/*
 * run pushes providerLayoutState into providerLayoutViewData with displaySurvey set to the (url,
 * title) pair.
 */
package com.ef.evc.classroom.main

internal class SurveyCtaDisplay(
    private val viewModel: ClassroomMainWebViewModel,
    private val url: String,
    private val title: String
) {

    fun run() {
        viewModel.providerLayoutViewData.value =
            viewModel.providerLayoutState.copy(displaySurvey = Pair(url, title))
    }
}
