/*
 * Holds a nullable level-test pass flag and a nullable test URL.
 */
package com.ef.engage.domainlayer.model

class LevelMoveOnProgress(
    var isPassedLevelTest: Boolean?,
    var levelTestUrl: String?
)
