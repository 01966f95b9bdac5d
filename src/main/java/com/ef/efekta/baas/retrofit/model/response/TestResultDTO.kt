/*
 * Holds nullable test scores: grammar, listening and reading, each paired with a maximum, plus
 * overall score and maximum.
 */
package com.ef.efekta.baas.retrofit.model.response

class TestResultDTO {
    var grammarMaxScore: Int? = null
    var grammarScore: Int? = null
    var listeningMaxScore: Int? = null
    var listeningScore: Int?  = null
    var maxScore: Int?  = null
    var readingMaxScore: Int? = null
    var readingScore: Int? = null
    var score: Int? = null
}
