package okio

import java.util.logging.Logger

/** The okio internals that the stray copy in f.kt calls: its logger. */
internal object c {
  fun a(): Logger = Logger.getLogger("okio.Okio")
}

/** Android's socket close can throw an AssertionError for a failed getsockname. */
internal fun isAndroidGetsocknameError(e: AssertionError): Boolean =
  e.cause != null && e.message?.contains("getsockname failed") == true
