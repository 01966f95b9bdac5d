/*
 * Response with a non-null list of unit targets and nullable blurb translations.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroUnitTargetsResponse : ServiceResponse() {
    var unitTargets: List<LevelZeroUnitTargetDTO> = ArrayList()
    var blurbTranslations: List<BlurbTranslationDTO>? = ArrayList()
}
