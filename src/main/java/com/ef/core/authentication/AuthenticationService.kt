/*
 * Keeps the current session's AuthInfo in memory as the router's singleton IAuthenticationService
 * and announces each change on the default EventBus. setAuthInfo stores the info and posts
 * AuthenticatedEvent, and invalid clears it and posts AuthInvalidatedEvent.
 */
package com.ef.core.authentication

import android.text.TextUtils
import com.ef.core.basecomponent.event.AuthInvalidatedEvent
import com.ef.core.basecomponent.event.AuthenticatedEvent
import com.ef.core.basecomponent.model.AuthInfo
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.service.IAuthenticationService
import com.sankuai.waimai.router.annotation.RouterService
import org.greenrobot.eventbus.EventBus

@RouterService(singleton = true, interfaces = [IAuthenticationService::class], defaultImpl = true)
class AuthenticationService : IAuthenticationService {
    val bus: EventBus = EventBus.getDefault()
    var authInfo: AuthInfo? = null
        private set

    override fun invalid(reason: InvalidReason) {
        authInfo = null
        bus.post(AuthInvalidatedEvent(reason))
    }

    /**
     * True only when authInfo exists, token, sessionId and dataStore are non-empty, and memberId
     * is not 0. For example, complete strings with memberId 0 still count as unauthenticated, and
     * host and secureHost are never checked.
     */
    override fun isAuthenticated(): Boolean =
        authInfo?.run {
            !TextUtils.isEmpty(token) &&
            !TextUtils.isEmpty(sessionId) &&
            !TextUtils.isEmpty(dataStore) &&
            memberId != 0L
        } ?: false
    override fun setAuthInfo(token: String, sessionId: String, dataStore: String, memberId: Long, host: String, secureHost: String) {
        // Assigned before posting, so a subscriber reading authInfo during the post sees the
        // new value.
        val info = AuthInfo(token, sessionId, dataStore, memberId, host, secureHost)
        authInfo = info
        bus.post(AuthenticatedEvent(info))
    }
}
