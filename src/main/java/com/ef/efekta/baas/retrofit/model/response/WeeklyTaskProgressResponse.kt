/*
 * Holds weekly study hours, a status blurb format, and lesson and class progress; only
 * classProgress may be null, though it starts with an instance.
 */
package com.ef.efekta.baas.retrofit.model.response

class WeeklyTaskProgressResponse {
    var weeklyStudyHours: Int = 0
    var weeklyStudyStatusBlurbFormat: String = ""
    var lessonProgress: WeeklyClassProgressResponse = WeeklyClassProgressResponse()
    var classProgress: WeeklyClassProgressResponse? = WeeklyClassProgressResponse()
}
