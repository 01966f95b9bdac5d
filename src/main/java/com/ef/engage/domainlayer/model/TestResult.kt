/*
 * Holds an overall score and grammar, listening and reading scores, each copied over by clone from
 * TestResultData.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.TestResultData

class TestResult {

    /**
     * The scores are nullable and start as null, so a section with no value copied in stays null
     * rather than becoming 0.
     */
    var score: Int? = null
    var grammarScore: Int? = null
    var listeningScore: Int? = null
    var readingScore: Int? = null

    companion object {
        fun clone(testResultData: TestResultData): TestResult {
            val result = TestResult()
            result.score = testResultData.score
            result.grammarScore = testResultData.grammarScore
            result.listeningScore = testResultData.listeningScore
            result.readingScore = testResultData.readingScore
            return result
        }
    }
}
