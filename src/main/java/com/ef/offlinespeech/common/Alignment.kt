package com.ef.offlinespeech.common

import kotlin.math.max

class Alignment {

    companion object {
        const val GAP_PENALTY = -5
        const val MATCH_AWARD = 10
        const val MISMATCH_PENALTY = -5

        // Award for two differing vowels
        const val VOWEL_AWARD = 8

        const val GAP_CHAR = ""
    }

    fun finalize(
        seq1: MutableList<String>,
        seq2: MutableList<String>
    ): List<List<String>> {

        // The traceback collects items from the end backwards, so reversed views give start-to-end
        // order. Both lists have equal length.
        var align1 = seq1.asReversed()
        var align2 = seq2.asReversed()
        for (i in 0 until align1.size) {
            if (align1[i] == align2[i]) {
                //same character, award
                matchScore(align1[i], align2[i])
            } else if (align1[i] != align2[i] && align1[i] != GAP_CHAR && align2[i] != GAP_CHAR) {
                matchScore(align1[i], align2[i])
            } else if (align1[i] == GAP_CHAR) {
                // gap, nothing to score
            } else if (align2[i] == GAP_CHAR) {
                // gap, nothing to score
            }
        }
        val result = arrayListOf<List<String>>()
        result.add(align1)
        result.add(align2)
        return result
    }

    /**
     * Equality is checked first, so two gaps score MATCH_AWARD. The vowel check comes before the
     * gap check.
     */
    fun matchScore(alpha: String, beta: String): Int {
        return when {
            alpha == beta -> MATCH_AWARD
            alpha.isVowel() && beta.isVowel() -> VOWEL_AWARD
            alpha == GAP_CHAR || beta == GAP_CHAR -> GAP_PENALTY
            else -> MISMATCH_PENALTY
        }
    }

    /**
     * Takes as input two lists of phonemes, and aligns them using the Needleman-Wunsch
     * algorithm.  The output is a list of two new lists in which items may be replaced
     * by the gap character (an empty string).
     *
     */
    fun needle(seq1: List<String>, seq2: List<String>): List<List<String>> {
        var m = seq1.size
        var n = seq2.size
        val mm = m + 1
        val nn = n + 1
        // create score matrix of zeros.
        val score = zeros(mm, nn)

        //setup src dest edges
        for (i in 0 until mm) {
            // The first column and first row hold cumulative gap costs, for example score[3][0] =
            // -15.
            score[i][0] = GAP_PENALTY * i
        }
        // Fill by row those scores
        for (i in 0 until nn) {
            score[0][i] = GAP_PENALTY * i
        }

        //fill the matrix
        for (i in 1 until mm) {
            for (j in 1 until nn) {
                val matchValue = score[i - 1][j - 1] + matchScore(seq1[i - 1], seq2[j - 1])
                val delete = score[i - 1][j] + GAP_PENALTY
                val insert = score[i][j - 1] + GAP_PENALTY
                // Each cell is the best of a diagonal pairing, a gap in seq2, or a gap in seq1.
                score[i][j] = max(matchValue, max(delete, insert))
            }
        }

        var i = m
        var j = n
        val preferred = arrayListOf<String>()
        val extra = arrayListOf<String>()
        //trace the max score from right to left
        while (i > 0 && j > 0) {
            //compare three scores
            val match = score[i][j]
            val delete = score[i - 1][j - 1]
            val insert = score[i - 1][j]
            val ins = score[i][j - 1]
            // Ties prefer the diagonal, then a gap in seq2, then a gap in seq1. One branch always
            // holds, because the cell was filled as the max of exactly these three values, so the
            // loop always advances.
            if (match == delete + matchScore(seq1[i - 1], seq2[j - 1])) {
                //highest is match, move diagonally
                preferred.add(seq1[i - 1])
                extra.add(seq2[j - 1])
                i--
                j--
            } else if (match == insert + GAP_PENALTY) {
                preferred.add(seq1[i - 1])
                extra.add(GAP_CHAR)
                i--
            } else if (match == ins + GAP_PENALTY) {
                preferred.add(GAP_CHAR)
                extra.add(seq2[j - 1])
                j--
            }
        }

        //reached the starting of either str1 or str2
        //only need to pad one of the strings with start characters
        while (i > 0) {
            i--
            preferred.add(seq1[i])
            extra.add(GAP_CHAR)
        }
        while (j > 0) {
            preferred.add(GAP_CHAR)
            j--
            extra.add(seq2[j])
        }
        //reverse the lists and add to new lists
        return finalize(preferred, extra)
    }

    fun normalizeScore(align1: List<String>, score: Double): Double {
        require(align1.isNotEmpty()) { "Length of Sample must be non-negative and greater than zero, was " + align1.size }
        val maxScore = align1.size * MATCH_AWARD // Best case
        val minScore = align1.size * minOf(MISMATCH_PENALTY, GAP_PENALTY)// Worst case

        // Maps the score onto [0,1] between all-match and all-penalty. Example: length 4 gives a
        // range of -20 to 40, so a score of 10 maps to 0.5.
        return (score - minScore) / (maxScore - minScore).toDouble()
    }

    fun zeros(len1: Int, len2: Int): MutableList<MutableList<Int>> {
        // needle always passes size + 1, so len1 is at least 1 even for an empty seq1.
        require(len1 > 0) { "Length of sample must be non-negative and greater than 0, was $len1" }
        require(len2 >= 0) { "Length of detected must be non-negative, was $len2" }

        val result = arrayListOf<MutableList<Int>>()
        for (i in 0 until len1) {
            val row = arrayListOf<Int>()
            for (j in 0 until len2) {
                row.add(0)
            }
            result.add(row)
        }
        return result
    }
}
