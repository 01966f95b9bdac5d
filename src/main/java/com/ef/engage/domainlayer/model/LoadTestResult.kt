/*
 * Builds a domain LoadTestResult from its data-layer form. It copies the flag and stage directly
 * and converts the nested result through TestResult.clone.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.LoadTestResultData

class LoadTestResult {
    var needQuestionnaire: Boolean? = null
    var stage: String? = null
    var testResult: TestResult? = null

    companion object {
        fun clone(loadTestResultData: LoadTestResultData): LoadTestResult {
            val loadTestResult = LoadTestResult()
            loadTestResult.needQuestionnaire = loadTestResultData.needQuestionnaire
            loadTestResult.stage = loadTestResultData.stage
            // The source testResult must be non-null, or the !! operator throws
            // NullPointerException.
            loadTestResult.testResult = TestResult.clone(loadTestResultData.testResult!!)
            return loadTestResult
        }
    }
}
