/*
 * Response that adds class-progress and blurb-translation lists, both nullable and starting empty.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroClassProgressResponse : ServiceResponse() {
    var classProgress: List<CenterClassProgressDTO>? = ArrayList()
    var blurbTranslations: List<BlurbTranslationDTO>? = ArrayList()
}
