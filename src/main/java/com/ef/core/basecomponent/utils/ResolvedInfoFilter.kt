/*
 * Decides from an activity's class name and package name whether a resolved activity is accepted.
 */
package com.ef.core.basecomponent.utils

interface ResolvedInfoFilter {

    fun accept(activityName: String, pkgName: String): Boolean
}
