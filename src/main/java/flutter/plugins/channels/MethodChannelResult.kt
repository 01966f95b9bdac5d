/*
 * Holds a success flag with an optional payload that defaults to null.
 */
package flutter.plugins.channels

data class MethodChannelResult(val success: Boolean, val data: Any? = null)
