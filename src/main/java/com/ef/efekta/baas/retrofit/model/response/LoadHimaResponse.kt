/*
 * Response holding a non-null list of HimaStepDTO steps, empty by default.
 */
package com.ef.efekta.baas.retrofit.model.response

class LoadHimaResponse : ServiceResponse() {
    var steps:List<HimaStepDTO> = ArrayList()
}
