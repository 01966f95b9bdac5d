/*
 * Stores path and eventId; run pushes resourceState, with both fields replaced, into
 * resourceViewData.
 */
package com.ef.evc.classroom.main

internal class MaterialDownload(
    private val viewModel: ClassroomMainWebViewModel,
    private val path: String,
    private val eventId: String
) {

    fun run() {
        viewModel.resourceViewData.value =
            viewModel.resourceState.copy(path = path, eventId = eventId)
    }
}
