/*
 * Pushes sessionState, with destroy switched to true, into classroomViewData when run.
 */
package com.ef.evc.classroom.main

internal class DestroyAction(private val viewModel: ClassroomMainWebViewModel) {

    fun run() {
        viewModel.classroomViewData.value =
            viewModel.sessionState.copy(destroy = true)
    }
}
