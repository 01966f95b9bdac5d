/*
 * Nullable category, level and unit fields, referenced from
 * OnboardingTaskTemplateDTO.selfStudyData.
 */
package com.ef.efekta.baas.retrofit.model.response

class OnboardingSelfStudyDTO {
    var classCategoryName: String? = null
    var levelNo: Int? = null
    var unitName: String? = null
    var unitNo: Int? = null
}
