/*
 * Screen outcomes: open app settings, or finish with a server code and result.
 */
package com.ef.evc.classroom.rtccheck

sealed class Action() {

    object Settings : Action()

    data class PermissionGranted(val serverCode: String, val result : Int) : Action()

}
