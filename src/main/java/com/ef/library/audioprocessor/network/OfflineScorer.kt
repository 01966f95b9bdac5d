/*
 * Builds a lazy Single around G2pRequestCallable that fetches the server's parsed response for a
 * set of phrases. It also rewrites a ScoreResponse's words, using (original, converted) pairs, so
 * that the scored words show the caller's original text.
 */
package com.ef.library.audioprocessor.network

import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.api.ScoreResponse
import com.ef.library.audioprocessor.data.api.ScoreWord
import com.ef.library.audioprocessor.data.g2p.GraphemeToPhonemeRoot

import io.reactivex.Single

import java.util.ArrayList
import java.util.Locale

import okhttp3.OkHttpClient

/**
 * Helper object capable of transforming given phrases from "original" form
 * into offline form.
 */
object OfflineScorer {

    fun getCallable(
        okHttpClient: OkHttpClient,
        phrases: Array<String>,
        authenticationCredentials: AuthenticationCredentials,
        serverUrl: String
    ): Single<GraphemeToPhonemeRoot> {
        return Single.fromCallable(G2pRequestCallable(phrases,
                                                      authenticationCredentials,
                                                      serverUrl,
                                                      okHttpClient))
    }

    /**
     * Helper function to map a ScoreResponse from offline mode
     * back to original phrases.
     */
    internal fun mapResultToOriginalPhrase(originalResult: ScoreResponse,
                                           mappings: List<Pair<String, String>>) = originalResult.copy(
        words = run {
            val words = ArrayList<ScoreWord>()
            // Sorting is by the length of the original text, and the sort is stable. When several
            // pairs share the same converted text, firstOrNull picks the shortest original.
            val sortedMapping = mappings.sortedBy { it.first.length }
            originalResult.words?.forEach { scoreWord ->
                sortedMapping.firstOrNull {
                    val locale = Locale.getDefault()
                    // The comparison ignores case, using the default locale. For example, the pair
                    // ("Hello", "hello") matches the scored word "HELLO", which becomes "Hello".
                    it.second.uppercase(locale) == scoreWord.word.uppercase(locale)
                }?.apply {
                    // Only the word text changes. Score, state, weight, stress hit and category
                    // are copied unchanged.
                    val replacement = ScoreWord(word = first,
                                                score = scoreWord.score,
                                                wordState = scoreWord.wordState,
                                                wordWeight = scoreWord.wordWeight,
                                                wordStressHit = scoreWord.wordStressHit,
                                                wordCategory = scoreWord.wordCategory)
                    words.add(replacement)
                }
                ?: run {
                    // Words without a matching pair are kept as scored. If the response has no
                    // words list, the result holds an empty list instead of null.
                    words.add(scoreWord)
                }
            }
            words
        }
    )
}
