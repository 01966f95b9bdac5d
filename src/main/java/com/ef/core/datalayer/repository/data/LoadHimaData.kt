/*
 * Builds named test steps with completion flags from a LoadHimaResponse and answers whether given
 * categories are finished. clone keeps only complete entries. isComplete looks a category up by
 * name, and allComplete needs three fixed categories.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.LoadHimaResponse

class LoadHimaData {

    val steps: ArrayList<HimaTestStep> = ArrayList()

    companion object {
        fun clone(loadHimaResponse: LoadHimaResponse): LoadHimaData {
            val data = LoadHimaData()
            loadHimaResponse.steps.forEach {
                // A step missing its name or completed flag is skipped, not stored.
                if (it.name != null && it.completed != null) {
                    data.steps.add(
                        HimaTestStep(
                            it.name!!,
                            it.completed!!
                        )
                    )
                }
            }
            return data
        }
    }

    fun allComplete(): Boolean{
        // && stops at the first false, so an incomplete or missing Grammar step ends the check
        // there.
        return isComplete("Grammar") && isComplete("Listening") && isComplete("Reading")
    }

    fun isComplete(category:String): Boolean{
        steps.forEach {
            // The match is exact and case-sensitive, and the first matching step decides. With
            // steps [Grammar true, Grammar false], "Grammar" gives true. A name found in no step
            // gives false.
            if (it.name.equals(category)){
                return it.completed
            }
        }
        return false
    }


    data class HimaTestStep(
        val name: String,
        val completed: Boolean
    )
}
