package com.ef.offlinespeech.common

class CalculateScore {

    companion object {
        const val VOWEL_WEIGHT = 1.0
        const val CONSONANT_WEIGHT = 0.8

        const val WORD_CONFUSE_MATCH_AWARD = 0.6
        const val WORD_FULL_MATCH_AWARD = 1.0
        const val WORD_VOWEL_PREFIX_MATCH_AWARD = 0.5
        const val WORD_VOWEL_MATCH_AWARD = 0.2
        const val WORD_PARTIAL_MATCH_AWARD = 0.0
    }

    private val confusionMatrix: ConfusionMatrix = ConfusionMatrix()

    /**
     * Maps a score in the range [0,1] to one of four categories, 0 to 3.
     */
    fun fourCategoryScore(score: Double, singleWord: Boolean = false): Int {
        // Exactly 0 maps to 0, below 0.35 to 1, below 0.7 to 2, and otherwise 3. So 0.35 maps to
        // 2.
        require(score in 0.0..1.0) { "$score should be in range [0,1], check scoring algorithm for possible bug" }
        if (!singleWord) {
            return when {
                score <= 0 -> 0
                score < 0.35 -> 1
                score < 0.7 -> 2
                else -> 3
            }
        } else {
            return when {
                score <= 0 -> 0
                score < 0.35 -> 1
                score < 0.7 -> 2
                else -> 3
            }
        }
    }

    /**
     * Accept word alignment score per word and calculate the total normalized
     * score for the phrase.
     *
     */
    fun sentenceScore(wordScore: List<Pair<String, Double>>): Double {
        // Plain mean of word scores. An empty list gives 0/0, which is NaN.
        return wordScore.sumByDouble { it.second } / wordScore.size
    }

    /**
     * Accept sample, and the alignment of the word.
     * For each word in the sample, return its normalized score of the complete
     * alignment.  Vowels and consonants are weighted differently and awarded
     * depending on their correctness.
     *
     */
    fun wordScore(
        pairedList: List<List<String>>,
        wordMapping: List<Pair<String, List<String>>>
    ): List<Pair<String, Double>> {
        val result = arrayListOf<Pair<String, Double>>()
        val phonemes: ArrayList<String> = arrayListOf()

        // Keeps the detected item opposite each non-gap sample item, so phonemes lines up
        // one-to-one with the sample. Extra detected items opposite sample gaps are dropped.
        pairedList.getOrNull(0)?.forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                pairedList.getOrNull(1)?.getOrNull(index)?.let { phonemes.add(it) }
            }
        }

        // index into the detected phonemes, running across all words
        var localIndex = 0
        (wordMapping.indices).forEach { wordIndex ->
            var accumulateScore = 0.0
            var maxScore = 0.0

            for (s in wordMapping[wordIndex].second) {
                val weight = if (s.isVowel()) VOWEL_WEIGHT else CONSONANT_WEIGHT
                val previousIndex = localIndex
                localIndex++
                val phoneme = phonemes[previousIndex]
                // Checks run from the best award down. A gap in the detected list is empty and
                // scores 0.0.
                val partScore = when {
                    phoneme == s -> WORD_FULL_MATCH_AWARD * weight
                    confusionMatrix.isConfused(s, phoneme) -> WORD_CONFUSE_MATCH_AWARD * weight
                    s.isVowel() && phoneme.isVowel() && s.first() == phoneme.first() -> WORD_VOWEL_PREFIX_MATCH_AWARD * weight
                    s.isVowel() && phoneme.isVowel() -> WORD_VOWEL_MATCH_AWARD * weight
                    phoneme.isNotEmpty() -> WORD_PARTIAL_MATCH_AWARD * weight
                    else -> 0.0
                }
                accumulateScore += partScore
                maxScore += weight
            }
            // Weighted share of the best possible score. Example: a matched vowel plus a confused
            // consonant gives (1.0 + 0.48) / 1.8, about 0.82. A word with no phonemes gives NaN.
            result.add(wordMapping[wordIndex].first to accumulateScore / maxScore)
        }
        return result
    }
}
