/*
 * Counts finished classes against how many should be finished, both starting at zero.
 */
package com.ef.efekta.baas.retrofit.model.response

class WeeklyClassProgressResponse {
    var currentFinishedClasses: Int = 0
    var shouldFinishedClasses: Int = 0
}
