/*
 * Holds an option id and a category string, with no conversion from an entity.
 */
package com.ef.core.datalayer.repository.data.levelzero

class LevelZeroSetEvaluationData {
    var optionId = 0
    var category = ""
}
