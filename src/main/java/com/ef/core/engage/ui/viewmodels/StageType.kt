/*
 * Defines the five learning stages, each with a display string in `value`. Each instance maps
 * itself to translated text through `Utils.getStaticTranslation`. The companion's `from` turns a
 * stage name back into a constant without regard to case. Declaration order matters, because
 * `getOrderNum` derives each stage's number from its position.
 */
package com.ef.core.engage.ui.viewmodels

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.utils.Utils
import timber.log.Timber
import java.util.Locale

/**
 * `value` is the exact text that `from` matches, so Advanced is found only by the whole string
 * including the slash.
 */
enum class StageType(val value: String) {
    Beginner("Beginner") ,  //Stage 1
    Elementary("Elementary") ,  //Stage 2
    Intermediate("Intermediate") ,  //Stage 3
    UpperIntermediate("Upper Intermediate") ,  //Stage 4
    Advanced("Advanced/Upper Advanced") // Stage 5
    ;

    fun getLocaleName() : String {
        return when(this) {
            Beginner -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER)
            Elementary -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ELEMENTARY)
            Intermediate -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INTERMEDIATE)
            UpperIntermediate -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPPER_INTERMEDIATE)
            Advanced -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ADVANCED)
        }
    }

    fun getLocaleDescription() : String {
        return when(this) {
            Beginner -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER_TARGET)
            Elementary -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ELEMENTARY_TARGET)
            Intermediate -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_INTERMEDIATE_TARGET)
            UpperIntermediate -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPPER_INTERMEDIATE_TARGET)
            Advanced -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ADVANCED_TARGET)
        }
    }

    /**
     * Only Beginner and Elementary have their own can-do blurb; the other three stages all return
     * the shared assessment-tips blurb.
     */
    fun getCanDoText() : String {
        return when (this) {
            Beginner -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER_CANDO_NORESULT)
            Elementary -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ELEMENTARY_CANDO_NORESULT)
            else -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ASSESSMENT_TIPS)
        }
    }

    /**
     * The ordinal starts at zero, so Beginner gives 1 and Advanced gives 5. Reordering the
     * constants changes these numbers.
     */
    fun getOrderNum() : Int {
        return this.ordinal + 1
    }

    companion object {

        fun from(name: String) : StageType? {

            // Both sides are lowercased with Locale.ENGLISH, so "UPPER INTERMEDIATE" maps to
            // UpperIntermediate. "UpperIntermediate", without the space, falls through to null.
            return when (name.lowercase(Locale.ENGLISH)) {
                Beginner.value.lowercase(Locale.ENGLISH) ->Beginner
                Elementary.value.lowercase(Locale.ENGLISH) ->Elementary
                Intermediate.value.lowercase(Locale.ENGLISH) ->Intermediate
                UpperIntermediate.value.lowercase(Locale.ENGLISH) ->UpperIntermediate
                Advanced.value.lowercase(Locale.ENGLISH) ->Advanced
                else -> {
                    Timber.e(">>> Unknown stage name $name found")
                    // This returns null from `from` itself, after logging the unmatched input.
                    return null
                }
            }
        }

    }

}
