/*
 * Pushes sessionState, with jsReady switched to true, into classroomViewData.
 */
package com.ef.evc.classroom.main

internal class JsReadyHandler(private val viewModel: ClassroomMainWebViewModel) {

    fun run() {
        viewModel.classroomViewData.value = viewModel.sessionState.copy(jsReady = true)
    }
}
