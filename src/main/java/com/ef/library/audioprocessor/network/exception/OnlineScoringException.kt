/*
 * Exception carrying a numeric status code and an optional message text from the server.
 */
package com.ef.library.audioprocessor.network.exception

class OnlineScoringException(val code: Int, val networkMessage: String?) : Exception()
