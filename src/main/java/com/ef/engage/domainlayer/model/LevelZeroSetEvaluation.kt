/*
 * Plain holder pairing an option id with a category string.
 */
package com.ef.engage.domainlayer.model

class LevelZeroSetEvaluation {
    var optionId: Int = 0
    var category: String = ""
}
