/*
 * Mutable counts of finished classes against classes that should be finished.
 */
package com.ef.core.datalayer.repository.data.studyplan

class WeeklyClassProgressData {
    var currentFinishedClasses = 0
    var shouldFinishedClasses = 0
}
