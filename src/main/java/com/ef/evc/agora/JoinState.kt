/*
 * Tags a join attempt with its proxy mode; its mutable state holds STATE_IDLE, STATE_JOINED or
 * STATE_FAILED.
 */
package com.ef.evc.agora

sealed class JoinState(open var state: Int) {
    data class ProxyNone(override var state: Int) : JoinState(state)
    data class ProxyTCP(override var state: Int) : JoinState(state)

    companion object {
        const val STATE_JOINED = 1
        const val STATE_IDLE = 0
        const val STATE_FAILED = -1
    }
}
