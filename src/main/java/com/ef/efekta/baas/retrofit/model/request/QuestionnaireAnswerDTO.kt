/*
 * Pairs one question key with its chosen answer key, and both are immutable.
 */
package com.ef.efekta.baas.retrofit.model.request

class QuestionnaireAnswerDTO(val questionKey: String,
                             val answerKey: String)
