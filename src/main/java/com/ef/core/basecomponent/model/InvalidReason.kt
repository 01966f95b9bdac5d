/*
 * The two reasons an AuthInvalidatedEvent can carry.
 */
package com.ef.core.basecomponent.model

enum class InvalidReason {
    LOGOUT,
    TOKEN_EXPIRED
}
