/*
 * Lists fully qualified module class names, with only the authentication module listed.
 */
package com.ef.core.basecomponent

object ServiceConfig {
    const val AuthModulePath = "com.ef.core.authentication.AuthApp"

    val modules = listOf(
            AuthModulePath
    )
}
