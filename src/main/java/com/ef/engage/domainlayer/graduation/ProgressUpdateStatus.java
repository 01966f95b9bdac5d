package com.ef.engage.domainlayer.graduation;

/**
 * The highest course item a graduation passed: none, the module, its lesson, unit or level.
 */
public enum ProgressUpdateStatus {
    UPDATE_NONE,
    UPDATE_MODULE,
    UPDATE_LESSON,
    UPDATE_UNIT,
    UPDATE_LEVEL
}
