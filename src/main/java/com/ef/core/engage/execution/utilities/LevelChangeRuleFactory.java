package com.ef.core.engage.execution.utilities;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;

/**
 * The rules screens use to tell a level change.
 */
public final class LevelChangeRuleFactory {

    private LevelChangeRuleFactory() {
    }

    /**
     * Screens outside the level page never see a change.
     */
    public static LevelChangedRule createRuleByDefault() {
        return () -> false;
    }

    /**
     * The level changed when the active level is not the enrolled one; without either there is no change.
     */
    public static LevelChangedRule createRuleByComparingLevel() {
        return () -> {
            AbstractDomainProvider domainProvider = EFDroidApp.get().getDomainProvider();
            Level activeLevel = domainProvider.getActiveLevel();
            EnrollableLevel enrolledLevel = domainProvider.getEnrolledLevel();
            return activeLevel != null && enrolledLevel != null && activeLevel.getLevelId() != enrolledLevel.getLevelId();
        };
    }
}
