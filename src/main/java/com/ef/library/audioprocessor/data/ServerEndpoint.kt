package com.ef.library.audioprocessor.data

/**
 * Where the score server answers: score and scoreStreaming are base URLs (the scorer appends
 * "/score"), offlineDefinitions is the g2p URL, and analytics holds the events URL with the
 * x-api-key sent when no credentials are set.
 */
data class ServerEndpoint(
    val score: String,
    val scoreStreaming: String,
    val offlineDefinitions: String,
    val analytics: Pair<String, String>
) {
    companion object {
        private const val CN_PRODUCTION_HOST = "http://127.0.0.1:18080"

        @JvmField
        val SERVER_CN_PRODUCTION = ServerEndpoint(
            "$CN_PRODUCTION_HOST/speech",
            "$CN_PRODUCTION_HOST/speech/stream",
            "$CN_PRODUCTION_HOST/speech/g2p",
            Pair("$CN_PRODUCTION_HOST/speech/analytics", "speech-scoring-analytics")
        )
    }
}
