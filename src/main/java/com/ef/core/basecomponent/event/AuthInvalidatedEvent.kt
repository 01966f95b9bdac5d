/*
 * Event carrying why authentication was invalidated, LOGOUT unless given.
 */
package com.ef.core.basecomponent.event

import com.ef.core.basecomponent.model.InvalidReason

class AuthInvalidatedEvent(var reason: InvalidReason = InvalidReason.LOGOUT)
