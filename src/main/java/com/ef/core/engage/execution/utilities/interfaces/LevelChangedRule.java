package com.ef.core.engage.execution.utilities.interfaces;

/**
 * Decides whether the level the learner works on differs from the level the learner is enrolled in.
 */
public interface LevelChangedRule {

    boolean hasLevelChanged();
}
