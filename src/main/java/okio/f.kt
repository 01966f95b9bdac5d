package okio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

private val logger = Logger.getLogger("okio.Okio")

/** Android's socket close can throw an AssertionError for a failed getsockname. */
internal fun isAndroidGetsocknameError(e: AssertionError): Boolean =
  e.cause != null && e.message?.contains("getsockname failed") == true

/**
 * A [Timeout] implementation to allow a socket to be closed if the deadline goes off.
 */
internal class f(private val socket: Socket) : AsyncTimeout() {

  override fun newTimeoutException(cause: IOException?): IOException {
    val result = SocketTimeoutException("timeout")
    // A null cause leaves the timeout exception without a chained cause.
    if (cause != null) {
      result.initCause(cause)
    }
    return result
  }

  override fun timedOut() {
    try {
      socket.close()
    } catch (e: Exception) {
      logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only the getsockname assertion is logged like an ordinary close failure; any other
      // AssertionError is rethrown.
      if (isAndroidGetsocknameError(e)) {
        logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
