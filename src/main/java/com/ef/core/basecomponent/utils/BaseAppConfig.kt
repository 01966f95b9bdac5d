/*
 * Mutable top-level globals: strings start empty, tracking is on, appStarted is false and the
 * header map is empty.
 */
package com.ef.core.basecomponent.utils

var trackingEnable = true
var buildEnvironment: String = ""
var devHttpScheme: String = ""
var appStarted = false
var customHttpHeaders: Map<String, String> = HashMap<String, String>()
