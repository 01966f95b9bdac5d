package com.ef.core.basecomponent.event

import com.ef.core.basecomponent.model.AuthInfo

/**
 * Posted when the app receives auth info; carries that info.
 */
class AuthenticatedEvent(val authInfo: AuthInfo)
