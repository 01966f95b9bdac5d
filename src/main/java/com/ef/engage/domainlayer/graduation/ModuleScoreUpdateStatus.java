package com.ef.engage.domainlayer.graduation;

/**
 * What a module completion did to the stored module score: nothing, a better score, or a first score.
 */
public enum ModuleScoreUpdateStatus {
    NOT_UPDATE,
    UPDATE,
    CREATE
}
