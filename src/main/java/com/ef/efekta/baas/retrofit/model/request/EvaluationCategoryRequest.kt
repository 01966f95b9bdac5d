/*
 * Plain mutable holder, starting with optionId 0 and an empty category.
 */
package com.ef.efekta.baas.retrofit.model.request

class EvaluationCategoryRequest() {
    var optionId = 0
    var category = ""

}
