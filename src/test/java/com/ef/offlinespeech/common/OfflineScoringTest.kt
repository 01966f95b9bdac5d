/*
 * Runs the offline speech pipeline end to end: text to target phonemes, model class ids to
 * detected phonemes, alignment, then per-word and sentence scoring. It also checks the
 * four-category thresholds and number-to-words conversion.
 */
package com.ef.offlinespeech.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class OfflineScoringTest {

    private val dictionary = mapOf("say" to "say S EY1", "two" to "two T UW1")
    /**
     * Word lookups come from a fixed map, and getValue throws on any missing word. "2" is read
     * through its "two" entry, and the stress digits in the entries ("EY1") are dropped from the
     * output.
     */
    private val convert = ConvertToPhoneme().apply { graphemeGetter = { dictionary.getValue(it) } }

    @Test
    fun alignsAndScoresDetectedPhonemes() {
        val target = convert.graphemeToPhonemes("Say 2!").filter { it != " " }
        assertEquals(listOf("S", "EY", "T", "UW"), target)

        // Model classes: S, EY, word separator, blank, T, OW, and an id past the alphabet.
        val detected = convert.intsToPhonemes(listOf(28, 12, 39, 40, 30, 24, 99))
        assertEquals(listOf("S", "EY", "T", "OW"), detected)

        val aligned = Alignment().needle(target, detected)
        // Equal-length sequences with no gaps come back unchanged, as a target/detected pair.
        assertEquals(listOf(target, detected), aligned)

        val score = CalculateScore()
        val words = score.wordScore(aligned, listOf("say" to listOf("S", "EY"), "two" to listOf("T", "UW")))
        assertEquals(1.0, words[0].second, 1e-9)
        // T matches (0.8); OW is a listed confusion of UW (0.6 x 1.0).
        assertEquals(1.4 / 1.8, words[1].second, 1e-9)
        // The sentence score from these two words falls into the top category, 3.
        assertEquals(3, score.fourCategoryScore(score.sentenceScore(words)))
    }

    @Test
    fun alignmentPutsGapsWhereAPhonemeIsMissing() {
        val aligned = Alignment().needle(listOf("HH", "AH", "L", "OW"), listOf("HH", "L", "OW"))
        // The missing AH is filled with an empty string, so both rows keep the same length.
        assertEquals(listOf("HH", "", "L", "OW"), aligned[1])
        val words = CalculateScore().wordScore(aligned, listOf("hello" to listOf("HH", "AH", "L", "OW")))
        assertEquals(2.6 / 3.6, words[0].second, 1e-9)
    }

    @Test
    fun categoriesAndNumbers() {
        val score = CalculateScore()
        // Thresholds as exercised here: 0.34 maps to 1, 0.35 to 2 and 0.7 to 3. Values above 1 are
        // rejected with IllegalArgumentException.
        assertEquals(listOf(0, 1, 2, 3), listOf(0.0, 0.34, 0.35, 0.7).map { score.fourCategoryScore(it) })
        assertThrows(IllegalArgumentException::class.java) { score.fourCategoryScore(1.2) }
        assertEquals("one thousand five hundred forty two", convert.numericToText(1542))
        assertEquals("minus seven", convert.numericToText(-7))
    }
}
