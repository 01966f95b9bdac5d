/*
 * Holds a test's total, grammar, listening and reading scores with their maximums and turns each
 * score and maximum pair into a whole-number percentage. The maximums are private, so only clone
 * can set them from a TestResultDTO. Each percent getter passes its pair to the same private
 * helper.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.TestResultDTO

class TestResultData {
    var score: Int? = null
    private var maxScore: Int? = null
    var grammarScore: Int? = null
    private var grammarMaxScore: Int? = null
    var listeningScore: Int? = null
    private var listeningMaxScore: Int? = null
    var readingScore: Int? = null
    private var readingMaxScore: Int? = null

    companion object {
        /**
         * Returns null for a null DTO; otherwise copies all eight fields as they are, nulls
         * included.
         */
        fun clone(testResultDTO: TestResultDTO?): TestResultData? {
            if (testResultDTO == null) {
                return null
            }
            val testResultData = TestResultData()
            testResultData.apply {
                score = testResultDTO.score
                grammarScore = testResultDTO.grammarScore
                listeningScore = testResultDTO.listeningScore
                readingScore = testResultDTO.readingScore
                maxScore = testResultDTO.maxScore
                grammarMaxScore = testResultDTO.grammarMaxScore
                listeningMaxScore = testResultDTO.listeningMaxScore
                readingMaxScore = testResultDTO.readingMaxScore

            }
            return testResultData
        }
    }

    private fun getScorePercentageValue(value: Int?, max: Int?): Int {
        // A null, zero or negative score or maximum gives 0, so no division by zero can happen.
        if (value == null || value <= 0 || max == null || max <= 0) {
            return 0
        }
        // Integer division truncates, so 7 of 9 gives 700 / 9 = 77. A score above its maximum
        // yields more than 100.
        return value * 100 / max
    }

    fun getGrammarScorePercent(): Int {
        return getScorePercentageValue(grammarScore, grammarMaxScore)
    }

    fun getListeningScorePercent(): Int {
        return getScorePercentageValue(listeningScore, listeningMaxScore)
    }

    fun getReadingScorePercent(): Int {
        return getScorePercentageValue(readingScore, readingMaxScore)
    }

    fun getTotalScorePercent(): Int {
        return getScorePercentageValue(score, maxScore)
    }

    override fun toString(): String {
        return "TestResultData(score=$score, maxScore=$maxScore, grammarScore=$grammarScore, grammarMaxScore=$grammarMaxScore, listeningScore=$listeningScore, listeningMaxScore=$listeningMaxScore, readingScore=$readingScore, readingMaxScore=$readingMaxScore)"
    }


}
