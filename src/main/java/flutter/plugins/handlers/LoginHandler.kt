package flutter.plugins.handlers

/**
 * Top-level so callers can use it without a LoginHandler instance.
 */
const val CODE_LOGIN_VIA_WEB = 225
