package com.ef.library.audioprocessor.data

/**
 * The score server's credentials: a JWT carrying a "speaker_id" claim, sent as the Bearer token,
 * and the API key sent as x-api-key.
 */
data class AuthenticationCredentials(val token: String, val apiKey: String)
