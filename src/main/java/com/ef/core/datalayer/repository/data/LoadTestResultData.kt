/*
 * Turns a test result response into a data object and answers readiness questions from its stage,
 * its questionnaire flag and its questionnaire answers. clone copies the fields, merges the answer
 * map, then may fill an empty stage from those answers, so the getters below see that derived
 * stage.
 */
package com.ef.core.datalayer.repository.data

import android.text.TextUtils
import com.ef.efekta.baas.retrofit.model.response.LoadTestResultResponse

class LoadTestResultData {
    var needQuestionnaire: Boolean? = null
    var stage: String? = null
    var testResult: TestResultData? = null
    /**
     * As a lateinit property it must be assigned, as clone does, before toString or any other
     * read, or Kotlin throws.
     */
    lateinit var himaUrl: String
    var questionnaireResult: Map<String, String> = HashMap()

    val isBeginnerLow: Boolean
        get() = isBeginnerStage && "BeginnerLow".equals(questionnaireResult["classSubtypeName"], ignoreCase = true)

    /**
     * This reduces to a non-empty stage that is not both Beginner and flagged with
     * needQuestionnaire true; for example, stage "beginner" with needQuestionnaire null counts as
     * ready.
     */
    val isReadyForLearning: Boolean
        get() = hasStage() && ((isBeginnerStage && !requireQuestionnaire()) or !isBeginnerStage)

    private val isBeginnerStage: Boolean
        get() = StageBeginner.equals(stage, ignoreCase = true)

    override fun toString(): String {
        return "LoadTestResultData(stage=$stage, needQuestionnaire=$needQuestionnaire, testResult=$testResult, himaUrl='$himaUrl')"
    }

    fun hasStage(): Boolean {
        return !TextUtils.isEmpty(stage)
    }

    /**
     * An empty stage string is neither null nor Beginner, so it yields false.
     */
    fun questionnaireContextRequired(): Boolean {
        return questionnaireResult.isEmpty() && (stage == null || isBeginnerStage)
    }

    fun requireQuestionnaire(): Boolean {
        return needQuestionnaire == true
    }

    companion object {
        const val StageBeginner = "Beginner"

        fun clone(loadTestResultResponse: LoadTestResultResponse): LoadTestResultData {
            val loadTestResultData = LoadTestResultData()
            loadTestResultData.needQuestionnaire = loadTestResultResponse.needQuestionnaire
            loadTestResultData.stage = loadTestResultResponse.stage
            loadTestResultData.testResult = TestResultData.clone(loadTestResultResponse.testResult)
            loadTestResultData.himaUrl = loadTestResultResponse.himaUrl ?: "/ecplatform/mvc/mobile/Hima"
            if (loadTestResultResponse.questionnaireResult != null) {
                loadTestResultData.questionnaireResult = loadTestResultData.questionnaireResult + loadTestResultResponse.questionnaireResult!!
            }
            // This runs after the merge so that answers from the response are visible. A subtype
            // such as "BeginnerLow" with no stage sets stage to Beginner, while an existing stage
            // is kept.
            val bls = loadTestResultData.questionnaireResult["classSubtypeName"]
            bls?.let {
                if (it.contains("Beginner", ignoreCase = true)) {
                    if (loadTestResultData.stage == null || loadTestResultData.stage!!.isEmpty()) {
                        println(">>> stage updated by 'classSubtypeName'")
                        loadTestResultData.stage = StageBeginner
                    }
                }
            }
            return loadTestResultData
        }

    }
}
