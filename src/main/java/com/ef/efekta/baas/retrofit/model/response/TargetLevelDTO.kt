/*
 * Target level identity; levelId and levelNo start at -1 until assigned.
 */
package com.ef.efekta.baas.retrofit.model.response

class TargetLevelDTO () : ServiceResponse() {
    var levelId = -1
    var levelNo = -1
    var levelName = ""
}
