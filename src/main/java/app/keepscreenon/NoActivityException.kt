package app.keepscreenon

/**
 * Thrown when the screen flag is asked for while no activity shows the Flutter pages.
 */
class NoActivityException : RuntimeException("No activity is attached to the keep-screen-on plugin")
