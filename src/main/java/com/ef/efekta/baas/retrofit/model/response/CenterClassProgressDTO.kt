/*
 * Holds one center class's progress details. Ids start at zero, strings start empty and both
 * display flags start true until set.
 */
package com.ef.efekta.baas.retrofit.model.response

class CenterClassProgressDTO {

    var classId: Int = 0

    var unitId: Int = 0

    var topCategory: String = ""

    var provider: String = ""

    var status: String = ""

    var statusString: String = ""

    var topic: String = ""

    var schedule: String = ""

    var location: String = ""

    var image: String = ""

    var classLink: String = ""

    var isShowingNoClassSchedule: Boolean = true

    var isClassClickable: Boolean = true
}
