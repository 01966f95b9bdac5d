/*
 * Contract for tracking a key with a map whose values are never null.
 */
package com.ef.core.basecomponent.service

interface ILogService {
    fun track(key: String, body: Map<String, Any>)
}
